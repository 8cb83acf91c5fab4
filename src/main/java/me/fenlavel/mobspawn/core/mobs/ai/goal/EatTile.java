/*
 * Adds a grass-eating goal to an entity's goal selector through reflection, with default priority
 * 5. The goal is built from a constructor that takes only the insentient entity, and any
 * reflection error is printed rather than thrown.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

public class EatTile extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.EAT_TILE;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // The selector's add method gets the priority first and the new goal second.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Làm Mob ngẫu nhiên ăn cỏ (như con cừu)";
    }

    @Override
    public int getDefaultPriority() {
        return 5;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalEatTile";
    }

}
