/*
 * Lets a goal decide whether an entity type may use it.
 */
package me.fenlavel.mobspawn.core.mobs.ai;

import org.bukkit.entity.EntityType;

public interface PredicateCheck {

    boolean canUse(EntityType type);

}
