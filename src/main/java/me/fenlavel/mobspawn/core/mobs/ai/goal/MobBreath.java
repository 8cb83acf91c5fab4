/*
 * Adds a breathing goal to a creature's goal selector through reflection, with default priority 4.
 * canUse ignores the entity type and only checks that getAIClass returns a class. The goal is
 * therefore offered for every mob once that class resolves.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.EntityType;

public class MobBreath extends VanillaAINormal implements PredicateCheck {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOB_BREATH;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // The constructor takes only the NMS creature, and failures are caught and printed.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob sẽ trồi lên mặt nước nếu có ít oxi !";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public boolean canUse(EntityType type) {
        // Any exception from getAIClass is swallowed and treated like a null class, so canUse
        // returns false.
        try {
            Class<?> clazz = getAIClass();
            if (clazz != null) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalBreath";
    }

}
