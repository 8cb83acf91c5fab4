/*
 * Adds the sit goal, which is built from a tameable animal, to a mob through reflection, at
 * priority 4 by default.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class MobSit extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOB_SIT;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The constructor takes NMS.EntityTameableAnimal, so a creature of another class makes
            // newInstance throw. The exception is printed and no goal is added.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityTameableAnimal).newInstance(creature));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Làm cho mob thuần hoá biết ngồi";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalSit";
    }

}
