/*
 * Adds a random-target goal for untamed animals, one for each configured entity type, at that
 * type's priority. apply looks up the four-argument tameable-animal constructor on every pass and
 * passes the target class, false and a null predicate. An exception on any entry ends the loop, so
 * later entries get no goal.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import com.google.common.base.Predicate;

import java.lang.reflect.Method;
import java.util.Map;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIMob;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.EntityType;

@SuppressWarnings("rawtypes")
public class TargetNonTamed extends VanillaAIMob {

    public TargetNonTamed() {
        
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method method = getMethod(selector);
            // Here getMethod is called before this emptiness check, so the lookup happens even
            // when no goal will be added.
            if (getTargets().isEmpty()) {
                return;
            }
            for (Map.Entry<EntityType, Integer> e : getTargets().entrySet()) {
                method.invoke(selector, e.getValue(), getAIClass().getConstructor(NMS.EntityTameableAnimal, Class.class, boolean.class, Predicate.class)
                        .newInstance(creature, getClassNameMob(e.getKey()), false, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.TARGET_NON_TAMED;
    }

    @Override
    public String getDescription() {
        return "Tấn công mục tiêu lúc mob chưa được thuần hóa.";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalRandomTargetNonTamed";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
