/*
 * Adds a nearest-attackable-target goal for each configured entity type to mobs that are not
 * Bukkit creatures, using the insentient-based goal class. The two-argument constructor is looked
 * up once when the object is built and reused for every goal. apply walks getTargets() and
 * registers each goal at that entry's priority. canUse limits this variant to non-creature types,
 * and only where getAIClass() yields a class.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIMob;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;

@SuppressWarnings("rawtypes")
public class NearTargetInsentient extends VanillaAIMob implements PredicateCheck {

    private Constructor constructor;

    public NearTargetInsentient() {
        this.constructor = getConstructor(this.getAIClass());
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.NEAR_TARGET_INSENTIENT;
    }

    @Override
    public void apply(Object selector, Object creature) {
        // No targets means no goal and no lookup of the selector method.
        if (getTargets().isEmpty()) {
            return;
        }
        try {
            Method method = this.getMethod(selector);
            for (Map.Entry<EntityType, Integer> e : getTargets().entrySet()) {
                // Unlike NearTarget, no sight flag is passed, because this constructor takes only
                // the entity and the target class.
                method.invoke(selector, e.getValue(), this.constructor.newInstance(creature, this.getClassNameMob(e.getKey())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Tấn công mục tiêu gần nhất (dành cho mob không phải EntityCreature)";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    private Constructor getConstructor(Class clazz) {
        try {
            return clazz.getConstructor(NMS.EntityInsentient, Class.class);
        } catch (Exception e) {
            // A missing signature leaves constructor null, and apply then fails on newInstance and
            // only prints the exception.
            return null;
        }
    }

    @Override
    public boolean canUse(EntityType type) {
        try {
            if (Creature.class.isAssignableFrom(type.getEntityClass())) {
                return false;
            }
            Class clazz = getAIClass();
            if (clazz != null) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalNearestAttackableTargetInsentient";
    }

    @Override
    public boolean isTarget() {
        return true;
    }

}
