/*
 * Adds a hurt-by retaliation goal to a creature and copes with two constructor shapes of the goal
 * class. The constructor reads the arity of the class's first public constructor once. apply then
 * either passes the alert flag to a three-argument constructor, or builds the goal with two
 * arguments and, when alerting is on, calls a on it. setAlertOthers has to be called before apply
 * to have any effect.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

@SuppressWarnings("rawtypes")
public class HurtByTarget extends VanillaAINormal {

    private boolean alertOthers;
    /**
     * Overwritten in the constructor, and any value other than 3 takes the two-argument path.
     */
    private int parameterCount = 2;
    
    public HurtByTarget() {
        loadConstructor();
    }

    public void setAlertOthers(boolean alertOthers) {
        this.alertOthers = alertOthers;
    }
    
    // The goal's constructor arity decides how the alert flag is passed
    private void loadConstructor(){
        Class clazz = getAIClass();
        // Only element 0 of getConstructors() is read, so for a class with several public
        // constructors the result depends on the order reflection returns them in.
        this.parameterCount = clazz.getConstructors()[0].getParameterCount();
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Class clazz = getAIClass();
            Method method = getMethod(selector);
            Object goal = null;
            if (parameterCount == 3){
                goal = clazz.getConstructor(NMS.EntityCreature, boolean.class, Class[].class).newInstance(creature, alertOthers, new Class[0]);
            }else {
                Object newGoal = clazz.getConstructor(NMS.EntityCreature, Class[].class).newInstance(creature, new Class[0]);
                goal = newGoal;
                if (alertOthers){
                    // What a returns, not newGoal, is what gets registered below.
                    goal = newGoal.getClass().getMethod("a", Class[].class).invoke(newGoal, new Object[]{new Class[0]});
                }
            }
            method.invoke(selector, getPriority(), goal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.HURT_BY_TARGET;
    }

    @Override
    public String getDescription() {
        return "Tấn công mục tiêu vừa đánh mình.";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalHurtByTarget";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
