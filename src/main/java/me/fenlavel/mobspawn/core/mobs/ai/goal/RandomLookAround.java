/*
 * Registers the random look-around goal on a mob by reflection, at a default priority of 6,
 * building it from the creature alone.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class RandomLookAround extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.RANDOM_LOOK_AROUND;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The constructor takes an insentient entity. If the class or constructor cannot be
            // found, the exception is printed and no goal is added.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient).newInstance(creature));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob ngẫu nhiên nhìn xung quanh thế giới";
    }

    @Override
    public int getDefaultPriority() {
        return 6;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalRandomLookaround";
    }

}
