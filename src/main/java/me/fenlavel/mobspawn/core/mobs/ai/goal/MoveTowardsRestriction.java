/*
 * Adds the move-towards-restriction goal to a mob via reflection, building it from the creature
 * and a speed, at priority 4 unless changed.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class MoveTowardsRestriction extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOVE_TOWARDS_RESTRICTION;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The int 1 is widened to the double speed parameter, giving 1.0. Errors are printed
            // and no goal is registered.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature,double.class).newInstance(creature,1));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Hạn chế mob chạy theo đường thẳng";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalMoveTowardsRestriction";
    }

}
