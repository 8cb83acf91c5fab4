/*
 * Adds the owner-hurt-target goal to a tameable animal by building it reflectively from the animal
 * alone and registering it at getPriority(). Any failure is printed instead of thrown, including a
 * creature that does not match the tameable constructor.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

@SuppressWarnings("rawtypes")
public class OwnerAttackTarget extends VanillaAINormal {

    public OwnerAttackTarget() {
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.OWNER_ATTACK_TARGET;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method method = getMethod(selector);
            method.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityTameableAnimal).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Tấn công mục tiêu mà chủ nhân đã đánh.";
    }

    @Override
    public int getDefaultPriority() {
        // Default 1, while OwnerAttackedByTarget defaults to 0 for the matching owner-defence
        // goal.
        return 1;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalOwnerHurtTarget";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
