// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
	int getEntityId();

	UUID getUniqueId();

	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void remove();

	boolean isDead();

	boolean isValid();

	Entity getVehicle();

	boolean isInsideVehicle();

	boolean setPassenger(Entity passenger);

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	void setGlowing(boolean flag);

	void setSilent(boolean flag);

	boolean isInvulnerable();

	void setInvulnerable(boolean flag);

	void setGravity(boolean gravity);

	int getFireTicks();

	void setFireTicks(int ticks);

	void setFallDistance(float distance);
}
