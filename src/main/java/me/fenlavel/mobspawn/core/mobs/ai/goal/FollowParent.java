/*
 * Adds a goal that makes young animals follow their parents, through reflection, with default
 * priority 3. The constructor takes the NMS animal and a double speed of 0.95.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class FollowParent extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.FOLLOW_PARENT;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // A creature that is not an NMS animal, or a missing constructor, throws here. The
            // catch prints the error and the goal is not added.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityAnimal, double.class).newInstance(creature, 0.95));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob động vật con sẽ đi theo bố mẹ";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalFollowParent";
    }
}
