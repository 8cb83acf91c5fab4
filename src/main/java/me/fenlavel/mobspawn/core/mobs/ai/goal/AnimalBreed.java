/*
 * Registers the breeding goal on an animal at the saved priority. The goal is built with the
 * (EntityAnimal, double) constructor.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class AnimalBreed extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.ANIMAL_BREED;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // The int literal 1 is unboxed and widened to the double parameter by reflection, so
            // the goal receives 1.0.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityAnimal, double.class).newInstance(creature, 1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Làm cho động vật có thể giao phối nếu được cho ăn.";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalBreed";
    }


}
