/*
 * Adds a sun-avoiding goal to a creature's goal selector through reflection, with default priority
 * 2. The goal constructor takes the NMS creature and a double speed, and failures are caught and
 * printed.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class FleeSun extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.FLEE_SUN;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // Reflection widens the int 1 to the double speed parameter, giving 1.0. A missing
            // constructor or a creature of the wrong type makes this fail into the catch.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature, double.class).newInstance(creature, 1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob sẽ tìm kiếm chỗ để tránh bị ánh sáng mặt trời thiêu đốt.";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalFleeSun";
    }

}
