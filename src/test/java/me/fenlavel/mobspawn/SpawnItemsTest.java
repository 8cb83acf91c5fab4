/*
 * Drives spawn eggs, dispensers, placed spawner items, auto-spawners and saved mobs through a live
 * server, each test building it with SpawnJobsTest.start and reading state back from the entities
 * console output. The count and first helpers filter that output line by line, while
 * SpawnJobsTest.id and line pick out one entity by its "#n" id. The tests depend on timing: they
 * tick the server past the plug-in's delayed change, or poll data.yml, whose update can land after
 * the console command returns.
 */
package me.fenlavel.mobspawn;

import static me.fenlavel.mobspawn.SpawnJobsTest.BASE;
import static me.fenlavel.mobspawn.SpawnJobsTest.id;
import static me.fenlavel.mobspawn.SpawnJobsTest.line;
import static me.fenlavel.mobspawn.SpawnJobsTest.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.block.CreatureSpawner;
import org.junit.jupiter.api.Test;

/**
 * Spawn eggs, dispensers, spawner blocks and auto-spawners, and the plug-in's mobs kept across a
 * stop and a reload, through the real plug-in.
 */
class SpawnItemsTest {
	/**
	 * Shared mob file: it changes NATURAL spawns, sets max health 30 and, with mountpercent 100,
	 * seats the mob on a cow, which shows up as a vehicle= field on the entity's line.
	 */
	static final String RIDER = "spawnreasons: NATURAL\nnamecustom: Rider\nattributes:\n- GENERIC_MAX_HEALTH:30.0\n"
			+ "mounttype: COW\nmountpercent: 100\n";

	/** How many entities lines hold text. */
	static long count(TestServer s, String text) {
		// Runs the entities command afresh on each call, so the count reflects the server at that
		// moment; text is a plain substring, so callers pad it (" PIG ") to avoid matching other
		// fields.
		return Arrays.stream(s.run("entities").split("\n")).filter(l -> l.contains(text)).count();
	}

	/** The first entities line holding text. */
	static String first(TestServer s, String text) {
		// Returns "" rather than null when nothing matches, so callers can chain it into contains
		// or SpawnJobsTest.id without a null check.
		return Arrays.stream(s.run("entities").split("\n")).filter(l -> l.contains(text)).findFirst().orElse("");
	}

	@Test
	void spawnEggSpawnsItsEntryJoinsTheTeamAndAppliesToSpawners() throws Exception {
		try (TestServer s = start("Set_Player_Team_When_Spawn: true\n", "PIG/rider.yml", RIDER)) {
			s.run("join admin op");
			s.run("team admin red");
			s.run("as admin msc give PIG rider admin 3");
			// The vanilla egg spawn is cancelled and the plug-in spawns its own pig one block east
			// of the clicked block, centred at 1.5 63.5 0.5, already named, mounted and on the
			// player's red team.
			String out = s.run("use admin 0 63 0 EAST");
			assertTrue(out.contains("cancelled"), out);
			String pig = first(s, " PIG ");
			assertTrue(pig.matches(".* PIG world 1.5 63.5 0.5 .*name=\"Rider\".*vehicle=#\\d+ team=red.*"), pig);
			// Three eggs were given and one spawn succeeded, so survival mode takes exactly one
			// egg per spawn.
			assertTrue(s.run("inv admin").contains("PIG_SPAWN_EGG x2"));
			// In the air the looked-at block is used; looking at air spawns nothing and keeps the egg.
			s.run("look admin 3 63 3");
			s.run("use admin");
			assertTrue(s.run("inv admin").contains("PIG_SPAWN_EGG x2"));
			s.run("setblock 3 63 3 STONE");
			// With stone now at the looked-at block, the same use spawns a second Rider, bringing
			// the count to 2.
			s.run("use admin");
			assertEquals(2, count(s, "name=\"Rider\""));
			// Creative keeps the egg; a spawner refuses it unless Spawn_Egg_Can_Apply_Spawner is on.
			s.run("gamemode admin creative");
			s.run("setblock 10 63 10 SPAWNER");
			assertTrue(s.run("use admin 10 63 10").contains("Không thể cho trứng spawn mob vào lồng spawner"));
			// The switch takes effect only after the rewrite plus msc reload; the earlier attempt
			// with it off left the eggs untouched.
			TestServer.write("config.yml", BASE + "Spawn_Egg_Can_Apply_Spawner: true\n");
			s.run("msc reload");
			assertTrue(s.run("use admin 10 63 10").contains("Cho trứng spawn mob vào lồng spawner thành công"));
			// The spawner's link is keyed in data.yml by world and block coordinates, with the
			// entry written as TYPE/file.
			assertTrue(TestServer.read("data.yml").contains("world,10,63,10:\n    spawnchange: PIG/rider"));
			// Even in creative, applying the egg to a spawner takes one, going from x2 to x1.
			assertTrue(s.run("inv admin").contains("PIG_SPAWN_EGG x1"));
			// The spawner command makes the block spawn once; the new entity's id in its output
			// must carry the Rider name after three ticks.
			out = s.run("spawner 10 63 10");
			s.run("tick 3");
			assertTrue(line(s, id(out)).contains("name=\"Rider\""), out);
		}
	}

	@Test
	void dispenserFiresATaggedEggInFrontAndTakesOneEgg() throws Exception {
		try (TestServer s = start("", "PIG/rider.yml", RIDER)) {
			s.run("join admin op");
			s.run("as admin msc give PIG rider admin 1");
			s.run("setblock 30 64 30 DISPENSER 5");
			s.run("fill admin 30 64 30");
			// The plug-in cancels the vanilla dispense and fires the tagged egg itself, landing
			// the pig one block along +x at 31.5 64.5 30.5; the three ticks let the delayed change
			// apply.
			assertTrue(s.run("dispense 30 64 30").contains("cancelled"));
			s.run("tick 3");
			assertTrue(s.run("entities").matches("(?s).* PIG world 31.5 64.5 30.5 .*name=\"Rider\".*"));
			// Only one egg was loaded, so an empty dispenser on the second try shows the plug-in
			// removed the egg it fired.
			assertTrue(s.run("dispense 30 64 30").contains("is empty"));
		}
	}

	@Test
	void placedSpawnerItemIsRecordedSpawnsItsEntryAndIsForgottenWhenBroken() throws Exception {
		try (TestServer s = start("", "PIG/rider.yml", RIDER)) {
			s.run("join bob op");
			s.run("as bob msc spawner give PIG rider");
			s.run("place bob 20 64 20");
			CreatureSpawner cs = (CreatureSpawner) s.server.getWorld("world").getBlockAt(20, 64, 20).getState();
			// The placed item sets min and max delay 200 and 800, spawn count 4, spawn range 4,
			// max nearby entities 8 and required player range 16, joined in that order.
			assertEquals("PIG 200 800 4 4 8 16", cs.getSpawnedType() + " " + cs.getMinSpawnDelay() + " "
					+ cs.getMaxSpawnDelay() + " " + cs.getSpawnCount() + " " + cs.getSpawnRange() + " "
					+ cs.getMaxNearbyEntities() + " " + cs.getRequiredPlayerRange());
			// The same six values are stored colon-joined under data, which is what lets the
			// spawner be rebuilt after a reload.
			assertTrue(TestServer.read("data.yml").contains("spawnchange: PIG/rider\n    data: 200:800:4:4:8:16"));
			// The record brings the spawner back after a reload (block metadata does not survive it).
			s.run("reload");
			String out = s.run("spawner 20 64 20");
			s.run("tick 3");
			assertTrue(line(s, id(out)).contains("name=\"Rider\""), out);
			s.run("break bob 20 64 20");
			// Polls up to 40 times at 50 ms, two seconds in all, because the record's removal
			// reaches data.yml after the break command returns.
			for (int i = 0; i < 40 && TestServer.read("data.yml").contains("spawnchange"); i++)
				Thread.sleep(50);
			assertFalse(TestServer.read("data.yml").contains("spawnchange"));
		}
		// A record whose block is no longer a spawner is dropped at the next start.
		TestServer.write("data.yml", "Spawner:\n  world,5,64,5:\n    spawnchange: PIG/rider\n");
		TestServer.start().close();
		assertFalse(TestServer.read("data.yml").contains("spawnchange"));
	}

	@Test
	void autoSpawnerKeepsSpawningPullsBackFarMobsAndIsKeptAcrossReloadAndStop() throws Exception {
		try (TestServer s = start("", "PIG/plain.yml", "namecustom: Auto\n")) {
			s.run("join bob op");
			s.run("setblock 2 63 2 STONE");
			s.run("look bob 2 63 2");
			// Creates a1 on the looked-at stone for PIG/plain, with a 1-tick delay and a cap of 2,
			// then switches it on, turns on pulling far mobs back and flips the flame display,
			// which ends as false in data.yml; each step's name is passed so a failure shows which
			// one.
			for (String c : new String[] { "add a1 PIG plain", "setdelay a1 1", "setlimitmob a1 2", "toggle a1",
					"settpfaraway a1", "showflame a1" })
				assertTrue(s.run("as bob msc autospawn " + c).contains("thành công"), c);
			s.run("tick 60");
			// A 1-tick delay over 60 ticks would spawn far more, but the cap holds the count at 2,
			// each at the stone's top centre.
			assertEquals(2, count(s, " PIG world 2.5 64 2.5 "));
			String first = id(first(s, " PIG "));
			// After a 200-block move and 20 ticks, the far-away setting has put the mob back on
			// the spawner's spot.
			s.run("teleport " + first + " 200 64 200");
			s.run("tick 20");
			assertTrue(line(s, first).contains(" 2.5 64 2.5 "), line(s, first));
			// From another world too.
			s.run("world other");
			s.run("teleport " + first + " 0 64 0 other");
			s.run("tick 20");
			assertTrue(line(s, first).contains(" world 2.5 64 2.5 "), line(s, first));
			// A reload saves it (its mobs are removed) and brings it back with its settings.
			s.run("reload");
			// The reload removed the spawner's mobs, so the old id matches no line, and 60 more
			// ticks fill the restored spawner back up to 2.
			assertTrue(line(s, first).isEmpty());
			s.run("tick 60");
			assertEquals(2, count(s, "name=\"Auto\""));
			// Its chunk unloaded, it neither loads the chunk nor spawns.
			s.run("damage " + id(first(s, " PIG ")) + " 100 ENTITY_ATTACK");
			// Killing one mob frees a slot; with the chunk holding block 2,2 unloaded, 60 ticks
			// bring no replacement and the chunk stays unloaded.
			s.run("unload 2 2");
			s.run("tick 60");
			assertEquals(1, count(s, "name=\"Auto\""));
			assertFalse(s.server.getWorld("world").isChunkLoaded(0, 0));
		}
		// After the stop, data.yml holds every setting made above; maxcooldown 1 comes from
		// setdelay.
		String data = TestServer.read("data.yml");
		for (String key : new String[] { "limitmob: 2", "enable: true", "maxcooldown: 1", "showflame: false",
				"tpwhenfaraway: true", "location: world,2.5,64.0,2.5" })
			assertTrue(data.contains(key), key + " in " + data);
		try (TestServer s = TestServer.start()) {
			s.run("join bob op");
			String info = s.run("as bob msc autospawn info a1");
			assertTrue(info.contains("Giới hạn mob sinh ra: 2 con") && info.contains("Trạng thái: Bật"), info);
			s.run("tick 30");
			assertEquals(1, count(s, "name=\"Auto\""));
		}
	}

	@Test
	void mobsAreSavedOnStopRespawnedOnStartAndFoundAgainOnReload() throws Exception {
		try (TestServer s = start("", "PIG/rider.yml", RIDER, "COW/steed.yml", "usespawnreason: false\n")) {
			String pig = id(s.run("spawn PIG 0 64 0"));
			s.run("tick 3");
			s.run("damage " + pig + " 5 FALL");
			assertTrue(line(s, pig).contains("MOB_SPAWN_CHANGE=PIG/rider"));
		}
		// The mount is removed, not saved as a mob of its own.
		String data = TestServer.read("data.yml");
		// Split gives one more piece than there are matches, so exactly one mob was saved: the
		// pig, not its cow mount, although steed.yml matches cows.
		assertEquals(1, data.split("type: ").length - 1, data);
		// The pig took 5 damage from 30, so the saved 25 shows that current health, not max, is
		// stored, along with the fact that it rode a mount.
		assertTrue(data.contains("currentheal: 25.0") && data.contains("vehicle: true"), data);
		try (TestServer s = TestServer.start()) {
			String pig = first(s, " PIG ");
			// On start the pig is respawned one block higher, at 0 65 0, with its health, name and
			// tag restored and a new mount, making two entities in world.
			assertTrue(pig.contains(" PIG world 0 65 0 hp=25/30 name=\"Rider\" meta={MOB_SPAWN_CHANGE=PIG/rider} vehicle="), pig);
			assertEquals(2, count(s, " world "));
			s.run("tick 3");
			// The reload must find the existing mobs again instead of duplicating them: the count
			// stays 2 and the same id keeps its data.
			s.run("reload");
			assertEquals(2, count(s, " world "));
			assertTrue(line(s, id(pig)).contains("hp=25/30 name=\"Rider\" meta={MOB_SPAWN_CHANGE=PIG/rider} vehicle="), s.run("entities"));
		}
	}
}
