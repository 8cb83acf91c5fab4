/*
 * Adds a leap-at-target goal to an entity's goal selector through reflection, with default
 * priority 2. The goal is built from a constructor that takes the insentient entity and a float
 * leap value of 0.4.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class LeapAtTarget extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.LEAP_AT_TARGET;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // 0.4F is a float literal, so it matches the float parameter exactly. On failure the
            // error is printed and the selector stays unchanged.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient, float.class).newInstance(creature, 0.4F));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob nhảy xổ vào mục tiêu khi tấn công.";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalLeapAtTarget";
    }

}
