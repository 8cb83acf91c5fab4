/*
 * Declares a class with no members or behaviour.
 */
package me.fenlavel.mobspawn.core.mobs.ai.custom;

public class BreakNearBlockTest {

}
