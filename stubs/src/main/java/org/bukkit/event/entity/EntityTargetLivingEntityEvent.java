// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityTargetLivingEntityEvent extends EntityTargetEvent {

	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target, TargetReason reason) {
		super(entity, target, reason);
	}

	@Override
	public LivingEntity getTarget() {
		return (LivingEntity) super.getTarget();
	}

	/** Only a living entity, or null, may be the new target. */
	@Override
	public void setTarget(Entity target) {
		if (target == null || target instanceof LivingEntity)
			super.setTarget(target);
	}
}
