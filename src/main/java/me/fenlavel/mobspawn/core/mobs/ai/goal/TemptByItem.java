/*
 * Adds one tempt goal per configured item, each at its own priority taken from the getItems map.
 * The object constructor picks one of two goal signatures once, and isuseitem records which one
 * applies: the item itself, or an ingredient built from it. apply converts each Material to a
 * server item through CraftMagicNumbers before building the goal.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIItem;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;

public class TemptByItem extends VanillaAIItem{

    /**
     * Stays null when neither signature exists.
     */
    private Constructor<?> con = null;

    private boolean isuseitem = true;

    String fenlavel ="My waifu is Kafuu Chino !";

    public TemptByItem(){
        Class<?> clazz = getAIClass();
        try{
            // The signature taking a plain server Item is tried first; if it is absent, the
            // RecipeItemStack form is used instead.
            con = clazz.getConstructor(NMS.EntityCreature,double.class, Util.getNMSClass("Item"),boolean.class);
        }catch (Exception ex){
            try{
                con = clazz.getConstructor(NMS.EntityCreature,double.class, NMS.RecipeItemStack,boolean.class);
                isuseitem = false;
            }catch (Exception ex2){
                ex.printStackTrace();
                ex2.printStackTrace();
                // Both lookups failed, so con stays null. Each later apply with items then throws
                // inside its try and only prints the error.
                return;
            }
        }
        if(con != null) con.setAccessible(true);
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.TEMPT_BY_ITEM;
    }

    @Override
    public void apply(Object selector, Object creature) {
        if(getItems().isEmpty()) return;
        try{
            Method m = getMethod(selector);
            Class<?> cmn = Util.getOBCClass("util.CraftMagicNumbers");
            for(Map.Entry<Material,Integer> e : getItems().entrySet()){
                // getItem is static, so the Class passed as the receiver is ignored.
                Object item = cmn.getMethod("getItem", Material.class).invoke(cmn, e.getKey());
                Object use;
                if(!isuseitem){
                    // newer versions take a RecipeItemStack built from an IMaterial array
                    // The item goes into slot 0 of NMS.Array_IMaterial, and static method "a"
                    // builds the ingredient from that array.
                    Object materials = NMS.Array_IMaterial;
                    // The shared array's slot 0 is overwritten for each map entry.
                    Array.set(materials,0,NMS.IMaterial.cast(item));
                    use = NMS.RecipeItemStack.getMethod("a", materials.getClass()).invoke(null,materials);
                }else{
                    use = item;
                }
                // Speed is 0.95, the last flag is false, and the priority comes from the map value
                // rather than getPriority().
                m.invoke(selector,e.getValue(),con.newInstance(creature,0.95,use,false));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Thu hút mob bằng vật phẩm trên tay";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public boolean isBlock() {
        return false;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalTempt";
    }

}
