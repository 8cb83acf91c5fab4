/*
 * Declares an empty class with no fields or methods.
 */
package me.fenlavel.mobspawn.core.config.mob;

public class MobData {
}
