/*
 * Adds the move-towards-target goal to a mob via reflection, building it from the creature, a
 * speed and a float distance-style argument, at priority 4 by default.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class MoveTowardsTarget extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOVE_TOWARDS_TARGET;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The arguments are the creature, speed 1 widened to 1.0, and 16f for the float
            // parameter. A failure anywhere in lookup or invocation is printed and skipped.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature,double.class,float.class).newInstance(creature,1,16f));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob sẽ đi thẳng tới mục tiêu khi tấn công";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalMoveTowardsTarget";
    }

}
