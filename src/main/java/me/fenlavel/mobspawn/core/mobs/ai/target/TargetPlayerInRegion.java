/*
 * Declares an empty class with no fields, methods or goal logic.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

public class TargetPlayerInRegion {
}
