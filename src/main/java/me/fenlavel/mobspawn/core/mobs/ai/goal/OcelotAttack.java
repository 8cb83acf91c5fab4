/*
 * Registers the ocelot attack goal on a mob by reflection, at priority 2 by default, building it
 * from the creature alone.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class OcelotAttack extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.OCELOT_ATTACK;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The single constructor argument must be an insentient entity. Any mismatch or lookup
            // failure is printed and the goal is left out.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient).newInstance(creature));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob sẽ tấn công theo kiểu của con mèo";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalOcelotAttack";
    }

}
