/*
 * Adds a goal that makes a mob follow mobs of other kinds, through reflection, on servers at 1.12
 * or newer. The goal is built with speed 0.95 and float distances 2.5 and 9.0, and failures are
 * printed rather than thrown.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.entity.EntityType;

public class FollowEntity extends VanillaAINormal implements PredicateCheck {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.FOLLOW_ENTITY;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // Arguments follow the constructor order: entity, double 0.95, then the floats 2.5F
            // and 9.0F. A missing constructor ends in the catch.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient, double.class, float.class, float.class).newInstance(creature, 0.95, 2.5F, 9.0F));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob đi theo mob khác loài";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public boolean canUse(EntityType type) {
        // The entity type is ignored, so every mob qualifies on 1.12 and up and none below.
        return !MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_12);
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalFollowEntity";
    }

}
