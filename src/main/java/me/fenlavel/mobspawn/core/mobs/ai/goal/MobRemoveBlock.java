/*
 * Registers one block-breaking goal per configured block, with getItems mapping each Material to
 * that goal's priority. apply converts each Material to the server block by field name. canUse
 * answers false for every entity type.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIItem;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class MobRemoveBlock extends VanillaAIItem implements PredicateCheck {

    String fenlavel="My waifu is Kafuu Chino";

    @Override
    public boolean isBlock(){
        return true;
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.REMOVE_BLOCK;
    }

    @Override
    public void apply(Object selector, Object creature) {
        // An empty map adds no goal.
        if(getItems().isEmpty()) return;
        try{
            Method m = getMethod(selector);
            Constructor<?> con = getAIClass().getConstructor(Util.getNMSClass("Block"), NMS.EntityCreature,double.class,int.class);
            Class<?> blocks = Util.getNMSClass("Blocks");
            for(Map.Entry<Material,Integer> e : getItems().entrySet()){
                String name = e.getKey().name();
                // The Material name must match a static field on Blocks, e.g. Material STONE is
                // read from a field named STONE. A missing field throws, and because the catch
                // sits outside the loop, the remaining entries are skipped.
                Object block = blocks.getField(name).get(null);
                // Priority comes from the map value, not getPriority(); the speed is 0.9, and 4
                // fills the int argument.
                m.invoke(selector,e.getValue(),con.newInstance(block,creature,0.9,4));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob sẽ đập block xung quanh (nếu có)";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public boolean canUse(EntityType type) {
        return false;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalRemoveBlock";
    }

}
