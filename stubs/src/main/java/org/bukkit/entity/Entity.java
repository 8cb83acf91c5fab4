// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

import java.util.List;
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

	List<Entity> getPassengers();

	String getCustomName();

	void setCustomName(String name);

	boolean isCustomNameVisible();

	void setCustomNameVisible(boolean flag);

	boolean isGlowing();

	void setGlowing(boolean flag);

	boolean isSilent();

	void setSilent(boolean flag);

	boolean isInvulnerable();

	void setInvulnerable(boolean flag);

	boolean hasGravity();

	void setGravity(boolean gravity);

	int getFireTicks();

	void setFireTicks(int ticks);

	float getFallDistance();

	void setFallDistance(float distance);
}
