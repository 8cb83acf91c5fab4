/*
 * Attaches the raid goal to raider mobs. canUse limits it to a fixed list of raider entity types
 * and to servers at 1.14 or later. apply builds the goal reflectively and registers it at the
 * configured priority.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.entity.EntityType;

public class MobRaid extends VanillaAINormal implements PredicateCheck {

    /**
     * These names are compared case-insensitively against EntityType.name() in canUse.
     */
    private String[] raiderTypes = new String[]{
            "EVOKER",
            "ILLUSIONER",
            "PILLAGER",
            "RAVAGER",
            "VINDICATOR",
            "WITCH"
    };

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOB_RAID;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The goal's one constructor takes the raider, whose class differs between versions.
            m.invoke(selector, getPriority(), getAIClass().getConstructors()[0].newInstance(creature));
        }catch (Exception ex){
            // Reflection errors, such as the constructor refusing the creature's class, are
            // printed and the goal is skipped.
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob sẽ tham gia cuộc đột kích (raid) nếu có";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public boolean canUse(EntityType type) {
        // Servers below 1.14 reject every type before the name check runs.
        if(MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)){
            return false;
        }
        String name = type.name();
        // Linear match: PILLAGER returns true, while ZOMBIE falls through to false.
        for(String c : raiderTypes){
            if(c.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalRaid";
    }

}
