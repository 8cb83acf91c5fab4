/*
 * Links the plugin's per-mob SpawnChange entries to live server events. Mobs, spawner blocks and
 * spawner states are marked with "MOB_SPAWN_CHANGE" metadata holding an entry's path name, and the
 * private lookups at the end resolve that name through Util.getSpawnChange. Most handlers then
 * cancel or rescale an event according to the entry's options and attributes. Spawning runs on
 * several paths: per-world filtering of every entity spawn, a delayed mob-manager pass on creature
 * spawns, and direct application of an entry from spawners, player-used spawn eggs and dispensed
 * eggs. Spawner placement and breaking keep the data config in step with the block metadata, and
 * plugin-disable events are turned into a single ServerUnLoadEvent per reload or stop.
 */
package me.fenlavel.mobspawn.listener;

import java.util.HashSet;

import me.fenlavel.mobspawn.core.DataSpawn.SpawnChange;
import me.fenlavel.mobspawn.core.DisableSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.DefaultConfig;
import me.fenlavel.mobspawn.core.event.ServerUnLoadEvent;
import me.fenlavel.mobspawn.core.gui.SpawnerGui;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Enums.Attribute;
import me.fenlavel.mobspawn.core.util.Enums.OptionsMob;
import me.fenlavel.mobspawn.core.util.Enums.TypeUnload;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.NBTTags;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;
import me.fenlavel.mobspawn.core.util.updateplugin.CheckUpdate;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.entity.SlimeSplitEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class SpawnListener implements Listener {

	/**
	 * Plugin instance; it owns the metadata values and scheduled tasks set here, and gives access
	 * to config, data config and the mob manager.
	 */
	private MobSpawnChange main = null;

	public SpawnListener(MobSpawnChange main) {
		this.main = main;
	}

	/**
	 * Target reasons matched by enum name, ignoring case; onMobTargetCheck returns early for
	 * these, so the UNTARGETABLE option never cancels a target change with one of these reasons.
	 */
	private String[] ignoretarget = new String[] { "FORGOT_TARGET", "TARGET_DIED", "FOLLOW_LEADER", "TEMPT", "UNKNOWN" };
	/**
	 * Damage causes, matched by enum name, for which onDamage rolls the DODGE_CHANCE attribute.
	 */
	private String[] dodgedamagetype = new String[] { "ENTITY_ATTACK", "ENTITY_SWEEP_ATTACK", "PROJECTILE" };

	/**
	 * Only the first held-item match is checked, in the order name tag, bucket, water bucket. So a
	 * player holding a name tag in one hand and a bucket in the other is only tested against
	 * CAN_RENAMING. Each cancel is followed by updateInventory so the client's view of the held
	 * item is resent.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onUseNameTag(PlayerInteractEntityEvent event) {
		Player p = event.getPlayer();
		Entity e = event.getRightClicked();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (p.getInventory().getItemInMainHand().getType() == Material.NAME_TAG
					|| p.getInventory().getItemInOffHand().getType() == Material.NAME_TAG) {
				if (!sc.getOption(OptionsMob.CAN_RENAMING)) {
					event.setCancelled(true);
					p.updateInventory();
				}
			} else if (p.getInventory().getItemInMainHand().getType() == Material.BUCKET
					|| p.getInventory().getItemInOffHand().getType() == Material.BUCKET) {
				// A substring test, so any entity type whose name contains COW counts as milkable
				// here.
				if (e.getType().name().contains("COW")) {
					if (!sc.getOption(OptionsMob.CAN_MILKING)) {
						event.setCancelled(true);
						p.updateInventory();
					}
				}
			} else if (p.getInventory().getItemInMainHand().getType() == Material.WATER_BUCKET
					|| p.getInventory().getItemInOffHand().getType() == Material.WATER_BUCKET) {
				// Util decides which types a water bucket can pick up; other types never reach the
				// CAN_PICKUP_MOB check.
				if (Util.canPickUpByWaterBukket(e.getType())) {
					if (!sc.getOption(OptionsMob.CAN_PICKUP_MOB)) {
						event.setCancelled(true);
						p.updateInventory();
					}
				}
			}
		}
	}

	/**
	 * Applies to every mob, tagged or not, once the config switch is on: a target with the
	 * invisibility effect is dropped and the targeting cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onTargetToOther(EntityTargetLivingEntityEvent event) {
		LivingEntity target = event.getTarget();
		if (target == null || event.getEntity() == null)
			return;
		if (!MobSpawnChange.getInstance().getDefaultConfig().ignoreTargetHasInvisible()) {
			return;
		}
		if (target.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
			event.setCancelled(true);
			event.setTarget(null);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onMobTargetCheck(EntityTargetEvent event) {
		// The target is looked up, not the attacker, so UNTARGETABLE on a tagged mob stops others
		// from targeting it; a null target gives a null entry and nothing happens.
		Entity e = event.getTarget();
		TargetReason reason = event.getReason();
		for (String name : ignoretarget) {
			if (reason.name().equalsIgnoreCase(name)) { 
				return;
			}
		}
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (sc.getOption(OptionsMob.UNTARGETABLE)) {
				event.setCancelled(true);
				event.setTarget(null);
			}
		}

	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPreventSunburn(EntityCombustEvent event) {
		Entity e = event.getEntity();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (!sc.getOption(OptionsMob.IS_SUN_BURN)) {
				// Combustion caused by an entity or a block still applies; only the plain combust
				// event, as from sunlight, is cancelled when IS_SUN_BURN is off.
				if (event instanceof EntityCombustByEntityEvent)
					return;
				if (event instanceof EntityCombustByBlockEvent)
					return;
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onTeleport(EntityTeleportEvent event) {
		Entity e = event.getEntity();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (!sc.getOption(OptionsMob.CAN_TELEPORT))
				event.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onSlimeSplit(SlimeSplitEvent event) {
		Entity e = event.getEntity();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (!sc.getOption(OptionsMob.SLIME_CAN_SPLIT)) {
				// The child count is zeroed as well as the event cancelled, so no split slimes
				// appear.
				event.setCount(0);
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityInteract(EntityInteractEvent event) {
		Entity e = event.getEntity();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (!sc.getOption(OptionsMob.CAN_INTERACT_BLOCK))
				event.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onLeash(PlayerLeashEntityEvent event) {
		Entity e = event.getEntity();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			if (!sc.getOption(OptionsMob.CAN_LEASH))
				event.setCancelled(true);
		}
	}

	/**
	 * The whole-type and percentage rules (isCancelled) apply to every spawn of the type. Only a
	 * CreatureSpawnEvent carries a spawn reason, so any other entity spawn passes the reason rules
	 * unfiltered. When the reason is configured, a false RandomToSpawn cancels that spawn.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onEntitySpawn(EntitySpawnEvent event) {
		Location loc = event.getLocation();
		EntityType type = event.getEntityType();
		// Only worlds that have their own spawn settings are filtered; all spawns in other worlds
		// pass.
		if (main.IsitDisableWorldSpawn(loc.getWorld())) {
			DisableSpawn disableSpawn = main.GetSettingSpawn(loc.getWorld());
			if (disableSpawn.hasTypeSettingsSpawn(type)) {
				DisableSpawn.SettingsSpawn settings = disableSpawn.getTypeSettingsSpawn(type);
				if (settings.isCancelled()) {
					event.setCancelled(true);
					return;
				}
				if (event instanceof CreatureSpawnEvent) {
					SpawnReason reason = ((CreatureSpawnEvent) event).getSpawnReason();
					if (settings.HasReason(reason)) {
						if (!settings.RandomToSpawn(reason, loc)) {
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		// Both the plugin switch and the change switch must be on, or creature spawns are left
		// untouched.
		if (!main.getDefaultConfig().isUsedPlugin() || !main.getDefaultConfig().isEnableChange()) {
			return;
		}
		final LivingEntity e = event.getEntity();
		final SpawnReason reason = event.getSpawnReason();
		// The entity and reason are captured for a task two ticks later. If MOB_SPAWN_CHANGE
		// metadata has been put on the mob by then, the task does nothing, so the mob manager is
		// not applied on top of it.
		Bukkit.getServer().getScheduler().runTaskLater(main, () -> {
			if (e.hasMetadata("MOB_SPAWN_CHANGE")) {
				return;
			}
			main.getMobManager().SetTheEntity(e, reason);
		}, 2L);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onSpawnerSpawn(SpawnerSpawnEvent event) {
		CreatureSpawner c = event.getSpawner();
		// The entry comes from the metadata key that onBlockSpawnerPlace and onClickSpawnEntity
		// put on the spawner block; untagged spawners spawn normal mobs.
		SpawnChange sc = getSpawnChangeFromSpawner(c);
		if (sc != null) {
			// Non-living spawns are skipped because ChangeDataEntity takes a LivingEntity.
			if (event.getEntity() instanceof LivingEntity) {
				LivingEntity e = (LivingEntity) event.getEntity();
				sc.ChangeDataEntity(e);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDeath(EntityDeathEvent event) {
		if (!main.getDefaultConfig().isUsedPlugin()) {
			return;
		}
		LivingEntity e = event.getEntity();
		// The tag is read directly, not through getSpawnChangeFromEntity, because that helper
		// returns null for dead entities and the mob is dead here.
		SpawnChange spawnchange = getSpawnChangeFromTag(e);
		if (spawnchange == null) {
			return;
		}
		// Vanilla drops are cleared first when configured, then dropsItem runs in every case, and
		// the dropped experience is replaced only when a custom range is set.
		if (spawnchange.isClearDrops()) {
			event.getDrops().clear();
		}
		spawnchange.dropsItem(e);
		if (spawnchange.isCustomDropExp()) {
			event.setDroppedExp(spawnchange.randomDropExpCustom());
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		if (!main.getDefaultConfig().isUsedPlugin()) {
			return;
		}
		// The update check runs only for operators, and only while the update checker is enabled
		// in config.
		if (DefaultConfig.isUpdateChecker()) {
			if (p.isOp()) {
				new CheckUpdate(p);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onTame(EntityTameEvent event) {
		Entity e = event.getEntity();
		SpawnChange sc = getSpawnChangeFromEntity(e);
		if (sc != null) {
			// Taming is blocked only for tagged, living mobs whose entry turns CAN_TAME off.
			if (!sc.getOption(OptionsMob.CAN_TAME)) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onDamage(EntityDamageEvent event) {
		if (!main.getDefaultConfig().isUsedPlugin()) {
			return;
		}
		Entity e = event.getEntity();
		SpawnChange spawnchange = getSpawnChangeFromEntity(e);
		if (spawnchange == null) {
			return;
		}
		DamageCause dc = event.getCause();
		boolean dodged = false;
		for (String name : dodgedamagetype) {
			if (dc.name().equalsIgnoreCase(name)) {
				dodged = true;
				break;
			}
		}
		// Math.random() gives a value in [0,1), so a chance of 0.25 dodges about a quarter of
		// hits, 1.0 or more dodges every hit and 0 or less never dodges. A dodge ends the handler
		// before any scaling.
		if (dodged) {
			if (spawnchange.hasAttribute(Attribute.DODGE_CHANCE)) {
				double chance = spawnchange.getAttribute(Attribute.DODGE_CHANCE);
				if (Math.random() < chance) {
					event.setCancelled(true);
					MSCDebug.sendDebugLog("Mob {0} đang né đòn !", spawnchange.toPathName());
					return;
				}
			}
		}
		// The scale depends on the cause. For example 4.0 damage at scale 0.5 becomes 2.0, scale 0
		// cancels the hit, and scale -1 turns it into healing.
		double damage = event.getDamage() * spawnchange.getScaleDamage(dc);
		if (damage == 0.0) {
			event.setCancelled(true);
		} else if (damage < 0.0) {
			if (e instanceof LivingEntity) {
				LivingEntity living = (LivingEntity) e;
				damage = Math.abs(damage);
				// Negative damage heals instead, capped at max health; for example 4.0 at scale -1
				// on a mob with 10 of 20 health sets it to 14. A mob at 18 would stop at 20.
				double total = damage + living.getHealth();
				living.setHealth(total >= living.getMaxHealth() ? living.getMaxHealth() : total);
			}
			event.setCancelled(true);
		} else {
			event.setDamage(damage);
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onHeal(EntityRegainHealthEvent event) {
		if (!main.getDefaultConfig().isUsedPlugin()) {
			return;
		}
		Entity e = event.getEntity();
		SpawnChange spawnchange = getSpawnChangeFromEntity(e);
		if (spawnchange == null) {
			return;
		}
		// The regain amount is scaled per regain reason; for example 2.0 at scale 1.5 heals 3.0.
		double heal = event.getAmount() * spawnchange.getScaleHeal(event.getRegainReason());
		// A zero or negative result cancels the heal and damages the mob by its absolute value,
		// for example 2.0 at scale -1.5 deals 3.0; at exactly zero the mob is damaged by 0.
		if (heal <= 0.0) {
			event.setCancelled(true);
			if (e instanceof LivingEntity) {
				heal = Math.abs(heal);
				((LivingEntity) e).damage(heal);
			}
		} else {
			event.setAmount(heal);
		}
	}

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onBlockDispense(BlockDispenseEvent event) {
		if (!main.getDefaultConfig().isUsedPlugin()) {
			return;
		}
		ItemStack item = event.getItem();
		Block b = event.getBlock();
		// Only dispensers are handled; other dispensing blocks keep vanilla behaviour.
		if (b.getType() != Material.DISPENSER) {
			return;
		}
		// Both material name spellings of spawn eggs are accepted; only eggs that carry a
		// SpawnChange entry in their NBT are taken over.
		if (item != null && (item.getType().name().contains("MONSTER_EGG")
				|| item.getType().name().contains("SPAWN_EGG"))) {
			SpawnChange sc = NBTTags.getSpawnChange(item);
			if (sc != null) {
				Location block = getFaceLocation(b);
				// The mob is placed in the block in front of the dispenser, found by
				// getFaceLocation, with 0.5 added on each axis to centre it.
				Entity e = block.getWorld().spawnEntity(block.add(0.5, 0.5, 0.5), sc.getEntityType());
				if (e instanceof LivingEntity) {
					sc.ChangeDataEntity((LivingEntity) e);
				}
				// Cancelling stops the vanilla egg from spawning a second, unchanged mob. A
				// cancelled dispense leaves the egg in the dispenser, so the task two ticks later
				// removes one egg by hand.
				event.setCancelled(true);
				Bukkit.getServer().getScheduler().runTaskLater(main, () -> {
					Dispenser dis = (Dispenser) b.getState();
					Inventory in = dis.getInventory();
					// The first slot whose stack is similar to the dispensed item loses one egg,
					// and the slot is emptied when that was the last one.
					for (int i = 0; i < in.getSize(); i++) {
						ItemStack slotItem = in.getItem(i);
						if (slotItem != null && slotItem.getType() != Material.AIR) {
							if (slotItem.isSimilar(item)) {
								int amount = slotItem.getAmount() - 1;
								if (amount <= 0) {
									in.setItem(i, null);
								} else {
									slotItem.setAmount(amount);
								}
								break; // only 1 egg per dispense
							}
						}
					}
					b.getState().update();
				}, 2L);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onClickSpawnEntity(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if (!main.getDefaultConfig().isUsedPlugin()) {
			return;
		}
		// Only right-click actions with an item in hand go further; left clicks and empty hands
		// are ignored.
		if (!event.hasItem() || event.getItem() == null || !event.getAction().name().contains("RIGHT")) {
			return;
		}
		ItemStack item = event.getItem();
		EquipmentSlot es = event.getHand();
		if (item.getType().name().contains("MONSTER_EGG") || item.getType().name().contains("SPAWN_EGG")) {
			Block block = event.getClickedBlock();
			// Eggs without lore are skipped before the NBT lookup, so plain spawn eggs keep
			// vanilla behaviour.
			if (item.hasItemMeta()) {
				if (item.getItemMeta().hasLore()) {
					SpawnChange sc = NBTTags.getSpawnChange(item);
					if (sc != null) {
						// The vanilla use is cancelled once an entry is found, so every later path
						// either spawns the mob itself or does nothing.
						event.setCancelled(true);
						// Clicking a spawner block with a tagged egg retypes that spawner instead
						// of spawning a mob, if the config allows it.
						if (block != null && block.getType() == GuiItem.fromName("MOB_SPAWNER", "SPAWNER")) {
							if (!main.getDefaultConfig().spawnEggApplyToSpawner()) {
								Util.sendMessage(p, "&cKhông thể cho trứng spawn mob vào lồng spawner", false);
								return;
							}
							MSCDebug.sendDebugLog("Đang đặt trứng {0} vào block spawner", sc.getName());
							CreatureSpawner cs = (CreatureSpawner) block.getState();
							cs.setSpawnedType(sc.getEntityType());
							// The spawner is tagged and saved in the data config, so
							// onSpawnerSpawn applies this entry to what it spawns; the egg is
							// consumed except in creative mode.
							block.setMetadata("MOB_SPAWN_CHANGE", new FixedMetadataValue(main, sc.toPathName()));
							Util.sendMessage(p, "&aCho trứng spawn mob vào lồng spawner thành công", false);
							main.getDataConfig().saveSpawnBlock(block, sc);
							cs.update();
							if (p.getGameMode() != GameMode.CREATIVE) {
								subtractAmountItem(item, p, es, 1);
							}
							return;
						}
						Entity e = null;
						if (block != null) {
							// The mob spawns in the block next to the clicked face, centred by the
							// 0.5 offsets.
							e = block.getWorld()
									.spawnEntity(block.getRelative(event.getBlockFace()).getLocation().add(0.5, 0.5, 0.5),
											sc.getEntityType());
						} else {
							// With no clicked block, the player's line of sight is used, up to 5
							// blocks. Nothing spawns and no egg is used when only air is found; else the
							// mob stands on top of the block found.
							Block check = p.getTargetBlock((HashSet) null, 5);
							if (check != null && check.getType() != Material.AIR) {
								e = check.getWorld().spawnEntity(check.getLocation().clone().add(0.5, 1, 0.5),
										sc.getEntityType());
							} else {
								return;
							}
						}
						// When configured, the mob joins the scoreboard team the player is an
						// entry of, keyed by the mob's UUID string; players on no team give no
						// team.
						Team team = null;
						if (main.getDefaultConfig().isSetPlayerTeamWhenSpawn()) {
							Scoreboard sb = p.getScoreboard();
							MSCDebug.sendDebugLog("Kiểm tra xem người chơi có scoreboard: {0}",
									p.getScoreboard() != null);
							if (sb != null) {
								MSCDebug.sendDebugLog("Số team hiện có: {0}", sb.getTeams().size());
								Team t = sb.getEntryTeam(p.getName());
								MSCDebug.sendDebugLog("Kiểm tra xem người chơi có thuộc team scoreboard: {0}",
										t != null);
								if (t != null) {
									team = t;
								}
							}
						}
						// Entry data is applied before the team entry is added and before the egg
						// is consumed.
						if (e instanceof LivingEntity) {
							sc.ChangeDataEntity((LivingEntity) e);
						}
						if (team != null) {
							MSCDebug.sendDebugLog("Set team scoreboard cho mob !");
							team.addEntry(e.getUniqueId().toString());
						}
						MSCDebug.sendDebugLog("Đang sinh mob {0} từ item spawn egg của người chơi {1}", sc.getName(),
								p.getName());
						if (p.getGameMode() != GameMode.CREATIVE) {
							subtractAmountItem(item, p, es, 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Set after the DISABLE event has been fired; every later plugin-disable event is then
	 * ignored.
	 */
	private boolean isStop = false;
	/**
	 * The reload count seen when this listener was created, raised each time a RELOAD event is
	 * fired.
	 */
	private int reloadcount = NMS.getReloadCount();

	/**
	 * This runs once per plugin that disables, so a reload or stop triggers it many times. On
	 * reload the first call that sees a higher NMS count fires RELOAD and stores the count; for
	 * example, stored 0 and current 1 fires once, and the later calls see 1 equal to 1 and skip.
	 * When the server is no longer running, DISABLE is fired once and isStop blocks the rest.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPluginDisable(PluginDisableEvent event) {
		if (isStop)
			return;
		int reloadcount = NMS.getReloadCount();
		boolean isRunning = NMS.isServerRunning();
		if (isRunning) {
			if (this.reloadcount < reloadcount) {
				ServerUnLoadEvent unloadEvent = new ServerUnLoadEvent(TypeUnload.RELOAD);
				Bukkit.getPluginManager().callEvent(unloadEvent);
				this.reloadcount = reloadcount;
			}
		} else {
			ServerUnLoadEvent unloadEvent = new ServerUnLoadEvent(TypeUnload.DISABLE);
			Bukkit.getPluginManager().callEvent(unloadEvent);
			this.isStop = true;
		}
	}

	@EventHandler
	public void onBlockSpawnerPlace(BlockPlaceEvent event) {
		if (event.getBlock().getType() != GuiItem.fromName("MOB_SPAWNER", "SPAWNER")) {
			return;
		}
		ItemStack item = event.getItemInHand();
		if (item == null || item.getType() == Material.AIR) {
			return;
		}
		// Spawner items need both a SpawnChange entry and spawner data; otherwise the placed
		// spawner stays vanilla.
		SpawnChange from = NBTTags.getSpawnChange(item);
		if (from == null)
			return;
		int[] data = SpawnerGui.getDataSpawner(item);
		if (data == null)
			return;
		Block b = event.getBlock();
		if (!(b.getState() instanceof CreatureSpawner)) {
			return;
		}
		CreatureSpawner cs = (CreatureSpawner) b.getState();
		b.setMetadata("MOB_SPAWN_CHANGE", new FixedMetadataValue(main, from.toPathName()));
		cs.setSpawnedType(from.getEntityType());
		// Each data index is mapped to a spawner setting by its slot number; indices with no
		// setting are skipped.
		for (int i = 0; i < data.length; i++) {
			Enums.SpawnerSettings slotSettings = Enums.SpawnerSettings.getSpawnerSettingsBySlot(i);
			if (slotSettings == null) {
				continue;
			}
			NBTTags.setBlockSpawnerSettings(b, slotSettings, cs, data[i]);
		}
		// The state is written back after all settings are applied, then the block, entry and raw
		// data are saved together.
		cs.update();
		main.getDataConfig().saveSpawnBlock(b, from, data);
	}

	@EventHandler
	public void onBlockSpawnerBreak(BlockBreakEvent event) {
		if (event.getBlock().getType() != GuiItem.fromName("MOB_SPAWNER", "SPAWNER")) {
			return;
		}
		Block b = event.getBlock();
		// Only spawners tagged by this plugin have their metadata and saved data removed.
		if (!b.hasMetadata("MOB_SPAWN_CHANGE")) {
			return;
		}
		b.removeMetadata("MOB_SPAWN_CHANGE", main);
		main.getDataConfig().removeSpawnBlock(b);
	}

	/**
	 * Turns the block's data value into the neighbouring block location: values 8 to 13 move one
	 * block along Y, Z or X, and any other value moves one block up. For example, data 12 at x=100
	 * gives x=99.
	 */
	public Location getFaceLocation(Block b) {
		Location location = b.getLocation();
		if (b.getData() == 8) {
			location.setY(location.getY() - 1.0);
		} else if (b.getData() == 9) {
			location.setY(location.getY() + 1.0);
		} else if (b.getData() == 10) {
			location.setZ(location.getZ() - 1.0);
		} else if (b.getData() == 11) {
			location.setZ(location.getZ() + 1.0);
		} else if (b.getData() == 12) {
			location.setX(location.getX() - 1.0);
		} else if (b.getData() == 13) {
			location.setX(location.getX() + 1.0);
		} else {
			location.setY(location.getY() + 1.0);
		}
		return location;
	}

	/**
	 * Subtracts i from the stack; when none would be left, the hand slot is cleared through Util
	 * instead of setting a zero amount. For example, one egg minus 1 clears the hand.
	 */
	public void subtractAmountItem(ItemStack item, Player p, EquipmentSlot hand, int i) {
		int amount = item.getAmount() - i;
		if (amount <= 0) {
			Util.clearItemInHand(p, hand);
		} else {
			item.setAmount(amount);
		}
	}

	/**
	 * Null and dead entities give null, so every handler that uses this skips dead mobs.
	 */
	private SpawnChange getSpawnChangeFromEntity(Entity e) {
		if (e == null)
			return null;
		if (e.isDead())
			return null;
		return getSpawnChangeFromTag(e);
	}

	/** The entry named by the entity's MOB_SPAWN_CHANGE tag, dead or alive; null when untagged. */
	private SpawnChange getSpawnChangeFromTag(Entity e) {
		if (!e.hasMetadata("MOB_SPAWN_CHANGE"))
			return null;
		// Only the first metadata value under the key is read, and its string is resolved as a
		// path name.
		return Util.getSpawnChange(e.getMetadata("MOB_SPAWN_CHANGE").get(0).asString());
	}

	private SpawnChange getSpawnChangeFromSpawner(CreatureSpawner c) {
		if (!c.hasMetadata("MOB_SPAWN_CHANGE"))
			return null;
		// Same lookup as for entities, read from the spawner's block state.
		return Util.getSpawnChange(c.getMetadata("MOB_SPAWN_CHANGE").get(0).asString());
	}

}
