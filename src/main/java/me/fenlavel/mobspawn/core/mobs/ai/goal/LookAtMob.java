/*
 * Adds look-at goals for chosen mob types through reflection, one goal per entry in the target
 * map. getClassNameMob turns each entry's EntityType into a class, and the entry's Integer value
 * becomes that goal's priority. All the goals share the look distance, 8 by default. isTarget
 * returns false.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;
import java.util.Map;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIMob;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.EntityType;

public class LookAtMob extends VanillaAIMob {

    private float distance = 8F;

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.LOOK_AT_MOB;
    }

    /**
     * Narrows the given range to float for the goal constructor, so 12.5 becomes 12.5F.
     */
    public void setDistance(double dis) {
        this.distance = (float) dis;
    }

    @Override
    public void apply(Object selector, Object creature) {
        // With no targets there is nothing to add, so the method returns before looking up the add
        // method.
        if (this.getTargets().isEmpty()) {
            return;
        }
        try {
            Method m = getMethod(selector);
            for (Map.Entry<EntityType, Integer> e : this.getTargets().entrySet()) {
                // An exception on any entry ends the loop, so goals for the remaining entries are
                // not added.
                m.invoke(selector, e.getValue(),
                        getAIClass().getConstructor(NMS.EntityInsentient, Class.class, float.class)
                                .newInstance(creature, getClassNameMob(e.getKey()), distance));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Làm cho mob nhìn thẳng mob khác ở gần đó.";
    }

    @Override
    public int getDefaultPriority() {
        return 6;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalLookAtPlayer";
    }

    @Override
    public boolean isTarget() {
        return false;
    }

}
