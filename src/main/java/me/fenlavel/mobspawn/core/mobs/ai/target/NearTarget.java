/*
 * Adds one nearest-attackable-target goal for each configured entity type, each registered at that
 * type's own priority from getTargets(). The constructor resolves the goal constructor once. It
 * prefers a creature-based signature and falls back to an insentient-based one, and the fallback
 * also sets useInsentient. That flag widens canUse from creatures to any living entity. checkSight
 * is passed as the third constructor argument of every goal built.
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
import org.bukkit.entity.LivingEntity;

@SuppressWarnings("rawtypes")
public class NearTarget extends VanillaAIMob implements PredicateCheck {

    private Constructor constructor;
    /**
     * Written only inside getConstructor, so it reflects whichever signature was found when this
     * object was built.
     */
    private boolean useInsentient = false;
    private boolean checkSight = true;

    public NearTarget() {
        this.constructor = getConstructor(this.getAIClass());
    }

    public void setCheckSight(boolean checkSight) {
        this.checkSight = checkSight;
    }

    @Override
    public void apply(Object selector, Object creature) {
        // With an empty target map no goal is added and getMethod is never called.
        if (getTargets().isEmpty()) {
            return;
        }
        try {
            Method method = this.getMethod(selector);
            for (Map.Entry<EntityType, Integer> e : getTargets().entrySet()) {
                // For example, targets {ZOMBIE=2, SKELETON=5} give two goals at priorities 2 and
                // 5, each aimed at the class getClassNameMob returns for that type.
                method.invoke(selector, e.getValue(), this.constructor.newInstance(creature, this.getClassNameMob(e.getKey()), this.checkSight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Constructor getConstructor(Class clazz) {
        try {
            return clazz.getConstructor(NMS.EntityCreature, Class.class, boolean.class);
        } catch (Exception ex) {
            try {
                // Fall back to the insentient constructor, which any living entity can use
                this.useInsentient = true;
                return clazz.getConstructor(NMS.EntityInsentient, Class.class, boolean.class);
            } catch (Exception ex1) {
                // If neither signature exists the field stays null, and apply's newInstance then
                // throws inside its try, where the exception is printed.
                return null;
            }
        }
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.NEAR_TARGET;
    }

    @Override
    public String getDescription() {
        return "Tấn công mục tiêu gần nhất.";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public boolean canUse(EntityType type) {
        if (LivingEntity.class.isAssignableFrom(type.getEntityClass()) && this.useInsentient) {
            return true;
        }
        return Creature.class.isAssignableFrom(type.getEntityClass());
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalNearestAttackableTarget";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
