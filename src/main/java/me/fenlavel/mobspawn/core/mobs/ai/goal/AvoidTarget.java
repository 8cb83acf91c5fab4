/*
 * Makes a mob flee configured entity types. One avoid goal is registered per target entry, at that
 * entry's own priority. Each goal is passed the target's NMS class from getClassNameMob.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;
import java.util.Map;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIMob;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.EntityType;

public class AvoidTarget extends VanillaAIMob {

    /**
     * Defaults are a distance of 16 and a speed of 1 until the setters are called.
     */
    private float distance = 16F;
    private double speed = 1;

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.AVOID_TARGET;
    }

    public void setDistance(double distance) {
        this.distance = (float) distance;
    }

    /**
     * Stores the run-to-move ratio. For example, 0.25 and 0.5 give 2.0. A speedmove of 0 gives
     * infinity or NaN through double division.
     */
    public void setSpeed(double speedmove, double speedrun) {
        speed = speedrun / speedmove;
    }

    @Override
    public void apply(Object selector, Object creature) {
        // With no targets, nothing is registered and getMethod is not called.
        if(getTargets().isEmpty()) return;
        try {
            Method m = getMethod(selector);
            for (Map.Entry<EntityType, Integer> e : getTargets().entrySet()) {
                // The second speed is 90% of the first, so 2.0 gives 1.8.
                m.invoke(selector, e.getValue(),
                        getAIClass().getConstructor(NMS.EntityCreature, Class.class, float.class, double.class, double.class).newInstance(creature,
                                getClassNameMob(e.getKey()), distance, speed, speed * 0.9));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Làm cho mob tránh xa khỏi mục tiêu (sợ mục tiêu)";
    }


    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalAvoidTarget";
    }

    @Override
    public boolean isTarget() {
        return false;
    }

}
