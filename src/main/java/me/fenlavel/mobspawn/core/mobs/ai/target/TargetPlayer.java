/*
 * Adds a nearest-player targeting goal to mobs that are not Bukkit creatures. apply builds the
 * goal from the mob alone through an insentient-typed constructor and registers it at
 * getPriority(). canUse rejects every entity type whose Bukkit class is a Creature.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;

@SuppressWarnings("rawtypes")
public class TargetPlayer extends VanillaAINormal implements PredicateCheck {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.TARGET_PLAYER;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method method = getMethod(selector);
            // Only one goal is built, at getPriority(), with no per-entity-type targets.
            method.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob sẽ tấn công người chơi (dành cho mob không phải EntityCreature)";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public boolean canUse(EntityType type) {
        try {
            // For example, a zombie type maps to a Creature subtype and returns false here, while
            // a slime type does not and goes on to the class check.
            if (Creature.class.isAssignableFrom(type.getEntityClass())) {
                return false;
            }
            // The check only confirms the getAINameClass class resolves on the running server,
            // and any exception counts as unusable.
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
        return "PathfinderGoalTargetNearestPlayer";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
