/*
 * Declares a class for mob data that has no fields or methods.
 */
package me.fenlavel.mobspawn.core.mobs.data;

public class MobData {

}
