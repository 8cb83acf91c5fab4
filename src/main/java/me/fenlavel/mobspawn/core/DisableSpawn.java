/*
 * Builds the spawn rules for one world from the string list under
 * Disable-Spawn.Disable-List-In-World.<world>, then answers lookups on them. The constructor
 * parses the list once. Callers check hasTypeSettingsSpawn, fetch the SettingsSpawn for an entity
 * type, and roll against its stored percentages with isCancelled or RandomToSpawn. Two- and
 * three-token lines for the same type add to one shared SettingsSpawn, while a one-token line
 * replaces it.
 */
package me.fenlavel.mobspawn.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class DisableSpawn {
	private MobSpawnChange main;

	/**
	 * Keyed by entity type; each value holds every rule read for that type in this world.
	 */
	private Map<EntityType, SettingsSpawn> typeentityspawn; // danh sach

	private String world;

	public DisableSpawn(MobSpawnChange main, FileConfiguration fc, String world) {
		this.main = main;
		this.world = world;
		typeentityspawn = new HashMap<>();
		loadTypeEntitySpawn(main, fc, world);
	}

	public MobSpawnChange getMobSpawnChange() {
		return main;
	}

	public String getWorldName() {
		return world;
	}

	public boolean hasTypeSettingsSpawn(EntityType type) {
		return typeentityspawn.containsKey(type);
	}

	public SettingsSpawn getTypeSettingsSpawn(EntityType type) {
		return typeentityspawn.get(type);
	}

	@SuppressWarnings("deprecation")
	private void loadTypeEntitySpawn(MobSpawnChange main, FileConfiguration fc, String world) {
		// Chia ra lam 4 truong hop
		// 1 : Disable spawn 1 mob truc tiep
		// 2: Disable spawn theo ly do
		// 3: Disable spawn theo ly do rieng
		// 4: Set ti le doi voi mob
		for (String line : fc.getStringList("Disable-Spawn.Disable-List-In-World." + world)) {
			try {
				// The token count chooses the rule form, and a line of more than three tokens
				// matches no branch and is skipped without a message.
				String[] args = line.split(" ");
				if (args.length == 1) { // Mobs dinh dang : NOTPIG
					EntityType e = EntityType.valueOf(args[0].toUpperCase());
					SettingsSpawn sts = new SettingsSpawn();
					// put replaces any entry built from earlier lines, so a bare type line placed
					// after reason lines discards them; placed before them, later lines add to
					// this always-cancelled entry.
					typeentityspawn.put(e, sts);
					Bukkit.getServer().getLogger()
							.info("Disable Spawn thành công mob " + e.name() + " trong World: " + this.world);

				} else if (args.length == 2) {
					// Mobs (Loai chu the hoac ti le phan tram ) dinh dang la : NOTPIG NATURAL va
					// NOTPIG 50
					EntityType e = EntityType.valueOf(args[0].toUpperCase());
					if (!typeentityspawn.containsKey(e)) {
						SettingsSpawn sts = new SettingsSpawn(false);
						typeentityspawn.put(e, sts);
					}
					SettingsSpawn sts2 = typeentityspawn.get(e);
					// A numeric second token sets the overall spawn percentage, as in "PIG 50";
					// anything else is read as a spawn reason.
					if (Util.isDouble(args[1])) {
						double d = Double.parseDouble(args[1]);
						sts2.SetDoublePerSpawn(d);
						Bukkit.getServer().getLogger().info("Set Spawn thành công mob " + e.name() + " trong World: "
								+ this.world + " với tỉ lệ spawn " + d + " %");
					} else {
						// Unlike the entity name, the reason is not upper-cased, so it must match
						// the constant's case exactly; an unknown name throws and is caught below.
						SpawnReason spawnreason = SpawnReason.valueOf(args[1]);
						sts2.AddReason(spawnreason, 0);
						Bukkit.getServer().getLogger().info("Disable Spawn thành công mob " + e.name() + " trong World: "
								+ this.world + " với kiểu Spawn: " + spawnreason.name());
					}

				} else if (args.length == 3) {
					EntityType e = EntityType.valueOf(args[0].toUpperCase());
					SpawnReason spawnreason = SpawnReason.valueOf(args[1]);
					double per = Double.parseDouble(args[2]);
					if (!typeentityspawn.containsKey(e)) {
						SettingsSpawn sts = new SettingsSpawn(false);
						typeentityspawn.put(e, sts);
					}
					SettingsSpawn sts2 = typeentityspawn.get(e);
					sts2.AddReason(spawnreason, per);
					Bukkit.getServer().getLogger()
							.info("Set thành công mob " + e.name() + " trong World: " + this.world + " với kiểu Spawn: "
									+ spawnreason.name() + " và tỉ lệ spawn " + per + " %");
				}
			} catch (Exception ex) {
				// A bad line is printed and skipped, and the remaining lines still load.
				ex.printStackTrace();
			}
		}

	}

	public class SettingsSpawn {

		protected LinkedHashMap<SpawnReason, Cuboid> disable_spawn_cuboid = new LinkedHashMap<>();
		private LinkedHashMap<SpawnReason, Double> disablereason;
		private double percentspawn = 100;
		private boolean iscancelled = false;

		public SettingsSpawn() { // set Cancell Spawn nam giu =))
			this(true);
		}

		public SettingsSpawn(boolean b) {
			iscancelled = b;
			disablereason = new LinkedHashMap<>();
		}

		public boolean isCancelled() {
			if (iscancelled)
				return true;
			// Rolls a value in [0,100) against percentspawn: with the default of 100 it never
			// cancels, and with 50 a roll of 70 cancels while 30 does not.
			return (Math.random() * 100) > percentspawn;
		}

		public void SetDoublePerSpawn(double d) {
			percentspawn = d;
		}

		public void AddReason(SpawnReason sr, double per) {
			disablereason.put(sr, per);
		}

		public boolean HasReason(SpawnReason sr) {
			return disablereason.containsKey(sr);
		}

		public boolean RandomToSpawn(SpawnReason sr, Location loc) {
			// Unboxing needs a stored value, so callers must see HasReason(sr) true first; a
			// percentage of 0 or less always gives false.
			double i = disablereason.get(sr);
			if (i <= 0)
				return false;
			if (disable_spawn_cuboid.containsKey(sr)) {
				if (!disable_spawn_cuboid.get(sr).containsLoc(loc))
					return false;
			}
			// True when the roll is at or below the reason's percentage: with 30, a roll of 25
			// gives true and 40 gives false.
			return (Math.random() * 100) <= disablereason.get(sr);
		}
	}

	// ------------- Cac ham Disable ca the
	// ----------------------------------------------
	public Set<EntityType> getEntityTypeDisable() {
		// Returns the map's live key view, not a copy.
		return typeentityspawn.keySet();
	}

}
