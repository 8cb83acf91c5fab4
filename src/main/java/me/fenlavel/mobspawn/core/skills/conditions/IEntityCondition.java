package me.fenlavel.mobspawn.core.skills.conditions;

/**
 * Empty class with no fields or methods, so instances carry no state.
 */
public class IEntityCondition
{
}
