/*
 * Adds the move-through-village goal. Because the goal's first public constructor differs across
 * server versions, apply chooses between two argument lists. The constructor itself is resolved
 * once, when this object is built.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;

public class MoveThroughVillage extends VanillaAINormal{

    /**
     * Holds the cached first public constructor of the goal class; it is null when the lookup
     * failed.
     */
    private Constructor<?> constructor;

    public MoveThroughVillage(){
        try{
            // If the lookup throws, constructor stays null and every apply call ends in its own catch.
            constructor = getAIClass().getConstructors()[0];
        }catch (Exception e){

        }
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOVE_THROUGH_VILLAGE;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            Object goal;
            // A three-parameter constructor receives the creature, speed 1.05 and false.
            if(constructor.getParameterCount() == 3) {
                goal = constructor.newInstance(creature,1.05,false);
            }else{
                // Otherwise five arguments are passed: the same three, plus 4 and a
                // BooleanSupplier that always returns false. A constructor of any other arity
                // makes newInstance throw, and the error is printed.
                BooleanSupplier test = () -> false;
                goal = constructor.newInstance(creature,1.05,false,4,test);
            }
            m.invoke(selector, getPriority(),goal);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob di chuyển quanh ngôi làng, có thể tìm đến cửa.";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalMoveThroughVillage";
    }

}
