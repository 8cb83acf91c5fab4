/*
 * Registers the owner-hurt-by goal on a tameable animal. apply builds it through the goal class's
 * tameable-animal constructor and adds it at getPriority() through the selector method from
 * getMethod. No constructor is declared, so the default one is used, and any reflective failure is
 * printed instead of thrown.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

@SuppressWarnings("rawtypes")
public class OwnerAttackedByTarget extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.OWNER_ATTACKED_BY_TARGET;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method method = this.getMethod(selector);
            method.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityTameableAnimal).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Tấn công mục tiêu đã đánh chủ nhân.";
    }

    @Override
    public int getDefaultPriority() {
        // Default 0, the lowest default among these target goals.
        return 0;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalOwnerHurtByTarget";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
