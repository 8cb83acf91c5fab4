/*
 * Adds the server's panic goal to a mob through reflection, building it from the creature and a
 * speed value, at priority 2 unless configured otherwise.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class MobPanic extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOB_PANIC;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // Reflection widens the int 1 to the double parameter, so the goal gets speed 1.0.
            // Failures are printed and nothing is registered.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature,double.class).newInstance(creature,1));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob sẽ chạy xung quanh nếu bị tấn công (bị hoảng sợ).";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalPanic";
    }

}
