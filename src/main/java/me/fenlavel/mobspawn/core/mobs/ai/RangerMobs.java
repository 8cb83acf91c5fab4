/*
 * Lets callers set a ranged goal's distance and tick count before it is applied.
 */
package me.fenlavel.mobspawn.core.mobs.ai;

public interface RangerMobs {

    void setDistance(double distance);

    void setTick(int ticks);

}
