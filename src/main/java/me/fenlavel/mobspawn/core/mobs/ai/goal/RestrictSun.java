/*
 * Adds the restrict-sun goal to a mob by reflection, at priority 2 by default, building it from
 * the creature alone.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class RestrictSun extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.RESTRICT_SUN;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The only constructor argument is an EntityCreature. Any reflection error is printed
            // and the selector is left without this goal.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature).newInstance(creature));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob chỉ di chuyển dưới block che nắng lúc ban ngày";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalRestrictSun";
    }

}
