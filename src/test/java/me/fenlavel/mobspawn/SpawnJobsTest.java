/*
 * Checks spawn-time behaviour on a live server: applying an entry's name, gear, effects,
 * attributes, mount and options two ticks after the spawn, choosing an entry by reason, world,
 * biome, percent and enable, letting listeners cancel the change, and per-world disable-spawn
 * rules. Its static helpers are shared with SpawnItemsTest: start writes config.yml from BASE and
 * places mob files under mobs/, spawn spawns and ticks, and id and line pick one entity out of the
 * entities output.
 */
package me.fenlavel.mobspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.event.EntityChangeDataInSpawn;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/**
 * Spawn-time jobs through the real plug-in: natural spawns changed by an entry, the way an entry
 * is chosen, and the disable-spawn rules of config.yml.
 */
class SpawnJobsTest {
	/** Absent switches read as off on a reload, so a rewritten config.yml names them. */
	static final String BASE = TestServer.QUIET + "Use-Plugin: true\nEnable_Spawn_With_Add: true\n";

	/** A server on a wiped folder with this config and these mob files (path, text, ...). */
	static TestServer start(String config, String... files) throws Exception {
		// Cloned so the caller's array keeps its bare paths; only even indices are paths and odd
		// ones are texts, so "PIG/a.yml", text becomes "mobs/PIG/a.yml", text.
		String[] paths = files.clone();
		for (int i = 0; i < paths.length; i += 2)
			paths[i] = "mobs/" + paths[i];
		return TestServer.fresh(BASE + config, paths);
	}

	/** Spawns (the verb's arguments), ticks past the plug-in's 2-tick delay, returns the entity's line. */
	static String spawn(TestServer s, String args) {
		String id = id(s.run("spawn " + args));
		s.run("tick 3");
		return line(s, id);
	}

	/** The first entity id ("#3") in a console output. */
	static String id(String out) {
		Matcher m = Pattern.compile("#\\d+").matcher(out);
		// With no id in the output (for example a cancelled spawn) the whole output is returned,
		// so it reaches assertion messages instead of an empty string.
		return m.find() ? m.group() : out;
	}

	/** The entities line of one entity id ("#3"), or "" when it is gone. */
	static String line(TestServer s, String id) {
		for (String l : s.run("entities").split("\n"))
			if (l.startsWith(id + " "))
				return l;
		return "";
	}

	@Test
	void naturalSpawnIsChangedTwoTicksLaterByItsEntry() throws Exception {
		try (TestServer s = start("", "PIG/fancy.yml", """
				spawnreasons: NATURAL
				useworld: true
				worlds: world
				namecustom: '&cFancy'
				equipments:
				  HEAD:
				    item:
				      ==: org.bukkit.inventory.ItemStack
				      type: LEATHER_HELMET
				    dropchance: 0.0
				    appearchance: 1.0
				potions:
				- SPEED#1
				attributes:
				- GENERIC_MAX_HEALTH:30.0
				mounttype: COW
				mountpercent: 100
				options:
				  GLOWING: true
				""")) {
			String id = id(s.run("spawn PIG 0 64 0"));
			String out = s.run("entities");
			// Right after the spawn the entity has no tag yet, which shows the change is delayed.
			assertFalse(out.contains("MOB_SPAWN_CHANGE"), "changed only two ticks later");
			// The tick output is appended so the error printed while the change runs can be
			// searched for.
			out += s.run("tick 3");
			// No net.minecraft on the stand-in: the AI goals end in their own catch, the rest applies.
			assertTrue(out.contains("[LỖI] Không thể áp dụng hành vi/mục tiêu cho mob !"), out);
			// id scans from "vehicle=" onward, so it picks the mount's id rather than the pig's
			// own id at the start of the line.
			String pig = line(s, id), mount = id(pig.substring(pig.indexOf("vehicle=")));
			for (String part : new String[] { "hp=30/30", "name=\"Fancy\"", "meta={MOB_SPAWN_CHANGE=PIG/fancy}",
					"HEAD=LEATHER_HELMET", "SPEED:1x", "GENERIC_MAX_HEALTH=30", "flags: glowing" })
				assertTrue(pig.contains(part), part + " in " + pig);
			// A partial options: section leaves the other options at their defaults.
			assertFalse(pig.matches(".*(noai|nocollide|nogravity|persistent).*"), pig);
			// The mount is tagged with the rider's entry under MOUNT_MOB, not with an entry of its
			// own.
			assertTrue(line(s, mount).matches(".* COW .*MOUNT_MOB=PIG/fancy.*"), line(s, mount));
			// Another reason or another world: unchanged.
			assertFalse(spawn(s, "PIG 5 64 5 SPAWNER").contains("MOB_SPAWN_CHANGE"));
			s.run("world other");
			assertFalse(spawn(s, "PIG 5 64 5 NATURAL other").contains("MOB_SPAWN_CHANGE"));
		}
	}

	@Test
	void entryChoiceFollowsPercentBiomeAndTheConfigSwitches() throws Exception {
		try (TestServer s = start("", "PIG/full.yml", "usespawnreason: false\nnamecustom: Full\n",
				"COW/zero.yml", "percent: 0.0\nusespawnreason: false\nnamecustom: Zero\n",
				"CHICKEN/whole.yml", "percent: 0\nusespawnreason: false\nnamecustom: Whole\n",
				"SHEEP/desert.yml", "usespawnreason: false\nusebiome: true\nbiomes: DESERT\nnamecustom: Dry\n",
				"HORSE/off.yml", "enable: false\nusespawnreason: false\n")) {
			s.run("biome 10 10 DESERT");
			// Every case below must hold with the random fallback both off and on.
			for (String fallback : new String[] { "false", "true" }) {
				TestServer.write("config.yml", BASE + "RandomFallback_Spawn_With_Add: " + fallback + "\n");
				s.run("msc reload");
				// usespawnreason false makes the EGG reason irrelevant, and an absent percent
				// still lets the entry apply.
				assertTrue(spawn(s, "PIG 0 64 0 EGG").contains("name=\"Full\""), fallback);
				// Percent written as 0.0 or as 0 keeps the entry from applying, even with the
				// fallback on.
				assertFalse(spawn(s, "COW 0 64 0").contains("MOB_SPAWN_CHANGE"), fallback);
				assertFalse(spawn(s, "CHICKEN 0 64 0").contains("MOB_SPAWN_CHANGE"), fallback);
				assertFalse(spawn(s, "SHEEP 0 64 0").contains("MOB_SPAWN_CHANGE"), fallback);
				// Only the column at 10 10 was set to desert, so the biome-bound entry applies
				// there and not at 0 0.
				assertTrue(spawn(s, "SHEEP 10 64 10").contains("name=\"Dry\""), fallback);
				assertFalse(spawn(s, "HORSE 0 64 0").contains("MOB_SPAWN_CHANGE"), fallback);
			}
			for (String on : new String[] { "Use-Plugin: true", "Enable_Spawn_With_Add: true" }) {
				// Each pass turns one master switch off while the other stays on, showing that
				// either one alone stops every change.
				TestServer.write("config.yml", BASE.replace(on, on.replace("true", "false")));
				s.run("msc reload");
				assertFalse(spawn(s, "PIG 0 64 0").contains("MOB_SPAWN_CHANGE"), on);
			}
		}
	}

	public static class Veto implements Listener {
		@EventHandler
		public void on(EntityChangeDataInSpawn e) {
			// Cancels exactly when the entry's name is "vetoed", the name of the vetoed.yml file,
			// so the cow's entry goes through.
			e.setCancelled(e.getDataChange().getName().equals("vetoed"));
		}
	}

	@Test
	void listenersSeeAndCanCancelTheChangeEvent() throws Exception {
		try (TestServer s = start("", "PIG/vetoed.yml", "usespawnreason: false\nnamecustom: V\n",
				"COW/kept.yml", "usespawnreason: false\nnamecustom: K\n")) {
			// Registered on the plug-in's own instance after start, so it hears the event for the
			// spawns that follow.
			Bukkit.getPluginManager().registerEvents(new Veto(), MobSpawnChange.getInstance());
			assertFalse(spawn(s, "PIG 0 64 0").contains("MOB_SPAWN_CHANGE"));
			assertTrue(spawn(s, "COW 0 64 0").contains("name=\"K\""));
		}
	}

	@Test
	void disableSpawnRulesStopOrThinSpawnsPerWorld() throws Exception {
		// A rule is a mob, an optional spawn reason and an optional number; the cases below show
		// that a bare mob blocks every reason, that 0 blocks the spawn and that 100 lets it
		// through.
		String rules = """
				Disable-Spawn:
				  Disable-List-In-World:
				    world:
				    - PIG
				    - PIG NATURAL
				    - COW 0
				    - HORSE 100
				    - CHICKEN NATURAL
				    - SHEEP NATURAL 100
				    - WOLF NATURAL 0
				""";
		try (TestServer s = start("Enable_Disable_Spawn: true\n" + rules)) {
			s.run("world other");
			String[][] cases = { { "PIG 0 64 0", "cancelled" }, { "PIG 0 64 0 SPAWNER", "cancelled" },
					{ "PIG 0 64 0 NATURAL other", "spawned" }, { "COW 0 64 0", "cancelled" },
					{ "HORSE 0 64 0", "spawned" }, { "CHICKEN 0 64 0", "cancelled" }, { "CHICKEN 0 64 0 EGG", "spawned" },
					{ "SHEEP 0 64 0", "spawned" }, { "WOLF 0 64 0", "cancelled" }, { "WOLF 0 64 0 BREEDING", "spawned" },
					{ "FOX 0 64 0", "spawned" } };
			for (String[] c : cases) {
				String out = s.run("spawn " + c[0]);
				// "Could not pass" would mean a listener threw while handling the spawn, which
				// must not happen for any rule.
				assertTrue(out.contains(c[1]) && !out.contains("Could not pass"), c[0] + " " + c[1] + ": " + out);
			}
			// A reason line after a bare line for the same mob loads too.
			assertTrue(s.run("msc reload").contains("mob PIG trong World: world với kiểu Spawn: NATURAL"));
			// Switched off, no rule acts.
			TestServer.write("config.yml", BASE + "Enable_Disable_Spawn: false\n" + rules);
			s.run("msc reload");
			assertTrue(s.run("spawn PIG 0 64 0").contains("spawned"));
		}
	}

	@Test
	void mobFileKeepsEnableAndBossBarThroughASave() throws Exception {
		// Both files go through the plug-in's own saveToConfig and a reload, to check that a save
		// keeps enable: false and the boss bar.
		try (TestServer s = start("", "COW/off.yml", "enable: false\nusespawnreason: false\nnamecustom: Off\n",
				"SHEEP/boss.yml", "usespawnreason: false\nbossbar:\n  title: Boss\n  range: 40.0\n  color: BLUE\n"
						+ "  style: SOLID\n  flag: ''\n")) {
			java.io.PrintStream err = System.err;
			java.io.ByteArrayOutputStream trace = new java.io.ByteArrayOutputStream();
			try {
				// Standard error is captured so that an exception trace naming MobBossBar during
				// the save or reload fails the test; the finally block always restores it.
				System.setErr(new java.io.PrintStream(trace, true));
				var mm = MobSpawnChange.getInstance().getMobManager();
				assertTrue(mm.getDataSpawn(org.bukkit.entity.EntityType.COW).getData("off").saveToConfig());
				assertTrue(mm.getDataSpawn(org.bukkit.entity.EntityType.SHEEP).getData("boss").saveToConfig());
				s.run("msc reload");
			} finally {
				System.setErr(err);
			}
			assertFalse(trace.toString().contains("MobBossBar"), trace.toString());
			// The disabled cow entry still does not apply after being saved.
			assertFalse(spawn(s, "COW 0 64 0").contains("MOB_SPAWN_CHANGE"));
			String boss = TestServer.read("mobs/SHEEP/boss.yml");
			assertTrue(boss.contains("color: BLUE") && boss.contains("range: 40.0") && boss.contains("title: Boss"), boss);
		}
	}
}
