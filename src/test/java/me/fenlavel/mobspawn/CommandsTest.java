/*
 * Drives each /mobspawnchange subcommand through a TestServer by typing text commands and
 * asserting on the returned output, the files under TestServer.DATA and the entity and inventory
 * listings. Each test opens its own server through server(...) in try-with-resources, seeded with
 * mob files, and closes it when the test ends. Order matters within a test: players are joined and
 * given permissions before the "as" lines that rely on them, and reload runs before checks that
 * need newly written files to be loaded. Expected texts are the plugin's Vietnamese messages,
 * matched as substrings by assertHas or counted with count.
 */
package me.fenlavel.mobspawn;

import static me.fenlavel.mobspawn.TestServer.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Every /mobspawnchange subcommand, typed at the stand-in console and by players. */
class CommandsTest {
	/**
	 * Prefix of each help line; the tests count it, expecting 13 for the full list, to tell that a
	 * command fell back to help instead of running.
	 */
	static final String HELP = "[MobSpawnChange] /mobspawnchange ";
	/**
	 * A SKELETON entry with a red display name, an iron helmet worn every time (appearchance 1.0),
	 * Speed 1, 30 max health and glowing; the spawn test reads each of these back from the entity
	 * listing.
	 */
	static final String KNIGHT = "namecustom: '&cKnight'\nequipments:\n  HEAD:\n    item:\n      ==: org.bukkit.inventory.ItemStack\n"
			+ "      type: IRON_HELMET\n    appearchance: 1.0\npotions:\n- SPEED#1\nattributes:\n- GENERIC_MAX_HEALTH:30.0\n"
			+ "options:\n  GLOWING: true\n";

	/** A wiped server started on the given files (path, text, path, text...). */
	static TestServer server(String... files) throws Exception {
		return TestServer.fresh(TestServer.QUIET, files);
	}

	/**
	 * Each part is checked on its own with contains, so the parts may come in any order and
	 * anywhere in out; a failure prints the whole output.
	 */
	static void assertHas(String out, String... parts) {
		for (String p : parts)
			assertTrue(out.contains(p), "no <" + p + "> in:\n" + out);
	}

	@Test
	void helpListsEveryCommandAndPermissionsRefuse() throws Exception {
		try (TestServer s = server()) {
			// The alias and the full command name give the same 13 help lines to the console.
			assertEquals(13, count(s.run("msc"), HELP));
			assertEquals(13, count(s.run("mobspawnchange"), HELP));
			// a wrong argument count falls back to the help list; an unknown subcommand says nothing
			assertEquals(13, count(s.run("msc reload now"), HELP));
			assertEquals("", s.run("msc nosuch"));
			s.run("join bob");
			// bob has no permission yet, so even the bare command is refused, and the reply is
			// addressed to him.
			assertEquals("[to bob] [MobSpawnChange] Không có quyền !", s.run("as bob msc"));
			assertHas(s.run("as bob msc listtype"), "Không có quyền !");
			// One node opens only its own subcommand: listtype works afterwards, but reload is
			// still refused.
			s.run("perm bob mobspawnchange.admin.listtype");
			assertHas(s.run("as bob msc listtype"), "[to bob] - ZOMBIE");
			assertHas(s.run("as bob msc reload"), "Không có quyền !");
			// admin.* opens every subcommand and the bare command's help list
			s.run("perm bob mobspawnchange.admin.*");
			assertHas(s.run("as bob msc reload"), "[to bob] [MobSpawnChange] Reload thành công !");
			assertEquals(13, count(s.run("as bob msc"), "[to bob] " + HELP));
			// An op player gets the full help list without any perm line.
			s.run("join admin op");
			assertEquals(13, count(s.run("as admin msc"), "[to admin] " + HELP));
		}
	}

	@Test
	void listtypeListsTypesAndEntries() throws Exception {
		// The empty tinyml.yml still loads as a ZOMBIE entry.
		try (TestServer s = server("mobs/SKELETON/knight.yml", KNIGHT, "mobs/ZOMBIE/tinyml.yml", "")) {
			String out = s.run("msc listtype");
			assertHas(out, "Những type mob mà bạn đã tạo", "- ZOMBIE", "- SKELETON");
			assertHas(s.run("msc listtype SKELETON"), "Những mob mà bạn đã tạo (SKELETON)", "- knight");
			// only the literal ".yml" is cut from a file name
			assertHas(s.run("msc listtype ZOMBIE") + s.run("msc spawn ZOMBIE tinyml world,0,64,0") + s.run("entities"),
					"- tinyml", "=ZOMBIE/tinyml}");
			// A type with no entries gives the help list instead of an empty listing.
			assertEquals(13, count(s.run("msc listtype WITHER"), HELP));
		}
	}

	@Test
	void addWritesTemplateThatLoadsAtHalfChanceAfterReload() throws Exception {
		try (TestServer s = server()) {
			// The type is typed in lower case, but the file lands under mobs/ZOMBIE, as the read
			// below shows.
			assertHas(s.run("msc add zombie tank"), "Tạo thành công ! Hãy dùng command /mobspawnchange reload");
			String file = TestServer.read("mobs/ZOMBIE/tank.yml");
			assertHas(file, "enable: true", "percent: 50.0", "spawnreasons: DEFAULT", "usespawnreason: true");
			// The duplicate check ignores case on the type: ZOMBIE matches the zombie just added.
			assertHas(s.run("msc add ZOMBIE tank"), "Mob đã tạo sẵn rồi !");
			assertHas(s.run("msc add PLAYER steve"), "Không thể thêm mob là người chơi vào được !");
			assertHas(s.run("msc add NOTAMOB x"), "Có lỗi khi sử dụng command !");
			// The PLAYER refusal leaves no folder behind.
			assertFalse(Files.exists(TestServer.DATA.resolve("mobs/PLAYER")));
			s.run("join admin op");
			assertHas(s.run("as admin msc add cow bessie"), "[to admin] [MobSpawnChange] Tạo thành công !");
			assertTrue(Files.exists(TestServer.DATA.resolve("mobs/COW/bessie.yml")));
			// A new file is not loaded until reload, so spawn cannot find tank yet.
			assertHas(s.run("msc spawn ZOMBIE tank world,0,64,0"), "Không có tank trong type ZOMBIE Config !");
			s.run("msc reload");
			// the template: DEFAULT spawns become this entry at 50 %
			int tanks = 0;
			// At 50 % about 150 of 300 spawns should become tanks, with a standard deviation near
			// 8.7, so the bounds of 100 and 200 sit more than five deviations away.
			for (int i = 0; i < 300; i++)
				s.run("spawn ZOMBIE 0 64 0 DEFAULT");
			for (String line : s.run("entities").split("\n"))
				if (line.contains("MOB_SPAWN_CHANGE=ZOMBIE/tank"))
					tanks++;
			assertTrue(tanks > 100 && tanks < 200, tanks + " of 300");
		}
	}

	@Test
	void removeDeletesTheFile() throws Exception {
		try (TestServer s = server("mobs/SKELETON/knight.yml", KNIGHT)) {
			// The lower-case type is accepted here too.
			assertHas(s.run("msc remove skeleton knight"), "Xoá thành công ! Reload plugin này bằng /mobspawnchange reload");
			assertFalse(Files.exists(TestServer.DATA.resolve("mobs/SKELETON/knight.yml")));
			// A second remove of the same entry reports the file as missing.
			assertHas(s.run("msc remove SKELETON knight"), "File không tồn tại hoặc ghi sai !");
			// An unknown type gets a different message from a missing file.
			assertHas(s.run("msc remove NOTAMOB knight"), "Lỗi khi dùng lệnh !");
			assertEquals(13, count(s.run("msc remove SKELETON"), HELP));
		}
	}

	@Test
	void reloadRereadsConfigRulesMobsAndAutospawners() throws Exception {
		try (TestServer s = server()) {
			s.run("join admin op");
			s.run("setblock 5 63 5 STONE");
			s.run("look admin 5 63 5");
			// The autospawner is made before reload so that its delay of 7 can be checked after
			// reload.
			s.run("as admin msc autospawn add sp ZOMBIE noob_zombie");
			s.run("as admin msc autospawn setdelay sp 7");
			// Before reload the PIG spawn goes through, which makes the cancellation below come
			// from the edited config.
			assertHas(s.run("spawn PIG 0 64 0"), "spawned PIG");
			// The config is edited on disk: a new egg name, disabling turned on, and a rule for
			// PIG NATURAL spawns in world.
			String config = TestServer.read("config.yml").replace("Spawn_Egg_Name: '&a&lMobSpawnChange Spawn Egg'",
					"Spawn_Egg_Name: '&eTrứng mới'").replace("Enable_Disable_Spawn: false", "Enable_Disable_Spawn: true")
					+ "Disable-Spawn:\n  Disable-List-In-World:\n    world:\n    - PIG NATURAL\n";
			TestServer.write("config.yml", config);
			TestServer.write("mobs/COW/bessie.yml", "namecustom: Bessie\n");
			assertHas(s.run("msc reload"), "[MobSpawnChange] Reload thành công !");
			assertHas(s.run("msc listtype"), "- COW");
			// The spawn that passed before is now cancelled by the reloaded rule.
			assertHas(s.run("spawn PIG 0 64 0"), "spawn of PIG cancelled");
			s.run("msc give ZOMBIE noob_zombie admin");
			// The egg carries the reloaded Spawn_Egg_Name.
			assertHas(s.run("inv admin"), "ZOMBIE_SPAWN_EGG x1 name=\"Trứng mới\"");
			assertHas(s.run("as admin msc autospawn info sp"), "Loại mob: ZOMBIE/noob_zombie", "Thời gian sinh: 7 giây");
		}
	}

	@Test
	void spawnAppliesTheEntryAndReportsEachError() throws Exception {
		try (TestServer s = server("mobs/SKELETON/knight.yml", KNIGHT)) {
			// A lower-case type works, and a successful console spawn prints no plugin message;
			// the -2.5 coordinate is kept unrounded in the listing.
			assertFalse(s.run("msc spawn skeleton knight world,3,64,-2.5").contains("[MobSpawnChange]"));
			String out = s.run("entities");
			assertHas(out, "SKELETON world 3 64 -2.5 hp=30/30 name=\"Knight\" meta={MOB_SPAWN_CHANGE=SKELETON/knight}",
					"gear={HEAD=IRON_HELMET x1}", "effects=[SPEED:1", "attrs={GENERIC_MAX_HEALTH=30}", "glowing");
			s.run("join admin op");
			assertHas(s.run("as admin msc spawn SKELETON knight world,0,64,0"), "[to admin] [MobSpawnChange] Spawn thành công !");
			// A bad number and an unknown world give the same message.
			assertHas(s.run("msc spawn SKELETON knight world,0,sixty,0"), "Tọa độ bạn chọn không chính xác !");
			assertHas(s.run("msc spawn SKELETON knight nether,0,64,0"), "Tọa độ bạn chọn không chính xác !");
			assertHas(s.run("msc spawn SKELETON nobody world,0,64,0"), "Không có nobody trong type SKELETON Config !");
			// A known type without entries and a name that is no entity type get different
			// messages.
			assertHas(s.run("msc spawn CREEPER knight world,0,64,0"), "Không có CREEPER trong Config !");
			assertHas(s.run("msc spawn NOTAMOB knight world,0,64,0"), "Không thể Spawn Mob cho người chơi !");
			assertEquals(13, count(s.run("msc spawn SKELETON knight"), HELP));
			// Only the two successful spawns left knights.
			assertEquals(2, count(s.run("entities"), "=SKELETON/knight}"));
		}
	}

	@Test
	void giveHandsOutTaggedEggs() throws Exception {
		try (TestServer s = server()) {
			// Without a player argument the console has nobody to give to.
			assertHas(s.run("msc give ZOMBIE noob_zombie"), "Bạn không phải là người chơi !");
			s.run("join admin op");
			assertHas(s.run("msc give zombie noob_zombie admin 3"), "[MobSpawnChange] Give thành công !");
			assertHas(s.run("as admin msc give ZOMBIE noob_zombie"), "[to admin] [MobSpawnChange] Give thành công !");
			// The console's 3 eggs and the player's own 1 stack in slot 0 as x4; the lore lines
			// and the tag match what GiveItemSpawnEgg writes.
			assertHas(s.run("inv admin"), "0: ZOMBIE_SPAWN_EGG x4 name=\"MobSpawnChange Spawn Egg\" lore=[Loại mob: ZOMBIE, "
					+ "Tên: noob_zombie, Tên hiển thị: Noob Zombie] tags={mobspawnchange:mob-spawn-change=ZOMBIE/noob_zombie}");
			assertHas(s.run("msc give ZOMBIE noob_zombie bob"), "Lỗi không có Player tên : bob");
			assertHas(s.run("msc give ZOMBIE nobody admin"), "Không có nobody trong type ZOMBIE Config !");
			assertHas(s.run("msc give CREEPER noob_zombie admin"), "Không có CREEPER trong Config !");
			assertEquals(13, count(s.run("msc give ZOMBIE"), HELP));
		}
	}

	@Test
	void killRemovesTheTypeOrOneEntryWithMountsAndKillallAll() throws Exception {
		// rider always gets a SPIDER mount, because mountpercent is 100.
		try (TestServer s = server("mobs/ZOMBIE/rider.yml", "mounttype: SPIDER\nmountpercent: 100.0\n",
				"mobs/SKELETON/knight.yml", KNIGHT, "mobs/ZOMBIE/brute.yml", "")) {
			s.run("world mine");
			s.run("msc spawn ZOMBIE rider world,0,64,0");
			s.run("msc spawn ZOMBIE rider mine,0,64,0");
			s.run("msc spawn ZOMBIE brute world,4,64,0");
			s.run("msc spawn SKELETON knight world,6,64,0");
			s.run("msc spawn SKELETON knight mine,6,64,0");
			s.run("spawn COW 8 64 0");
			// Two riders in two worlds plus their two spiders make 4 tagged entities, so the
			// mounts carry the tag too.
			assertEquals(4, count(s.run("entities"), "ZOMBIE/rider"));
			// kill with a name works across both worlds and removes the mounts with their riders.
			assertHas(s.run("msc kill ZOMBIE rider"), "Đã xóa thành công 4 mobs đang tồn tại !");
			String out = s.run("entities");
			assertFalse(out.contains("rider") || out.contains("SPIDER"), out);
			// With only the type, kill removes the remaining ZOMBIE entry, brute.
			assertHas(s.run("msc kill zombie"), "Đã xóa thành công 1 mobs đang tồn tại !");
			assertHas(s.run("msc kill NOTAMOB"), "Lỗi khi dùng lệnh !");
			// killall removes both knights and leaves the plain COW.
			assertHas(s.run("msc killall"), "Đã xoá thành công 2 mobs đang tồn tại !");
			out = s.run("entities");
			assertTrue(out.contains("COW") && !out.contains("SKELETON"), out);
		}
	}

	@Test
	void loadSplitsTheOldSpawnWithAddSection() throws Exception {
		try (TestServer s = server()) {
			// Blank and all-space lines between entries end nothing.
			String config = TestServer.read("config.yml") + "Spawn_With_Add:\n  SKELETON:\n    archer:\n"
					+ "      namecustom: Archer\n      options:\n        GLOWING: true\n\n   \n    scout:\n      percent: 20.0\n";
			// A split that fails (WITHER's folder is taken by a file) keeps the section.
			TestServer.write("mobs/WITHER", "");
			TestServer.write("config.yml", config + "  WITHER:\n    x:\n      percent: 5.0\n");
			s.run("msc load");
			// The test polls up to 200 times 25 ms for the last written file, then waits 200 ms
			// more before reading config.yml.
			for (int i = 0; i < 200 && !TestServer.DATA.resolve("mobs/SKELETON/scout.yml").toFile().exists(); i++)
				Thread.sleep(25);
			Thread.sleep(200);
			// With WITHER failing, the section is still in config.yml even though the SKELETON
			// files were written.
			assertTrue(TestServer.read("config.yml").contains("\nSpawn_With_Add:"));
			// Removing the blocking file lets the next load finish.
			java.nio.file.Files.delete(TestServer.DATA.resolve("mobs/WITHER"));
			assertHas(s.run("msc load"), "Load tất cả mob thành công, hãy dùng lại /mobspawnchange reload");
			config = "";
			// Polls until the section is gone and Spawner_Name is present again, so a config.yml
			// caught half written is not taken as the result.
			for (int i = 0; i < 200 && (config.contains("\nSpawn_With_Add:") || !config.contains("Spawner_Name")); i++) {
				Thread.sleep(25);
				config = TestServer.read("config.yml");
			}
			assertFalse(config.contains("\nSpawn_With_Add:"), config);
			// Each entry becomes its own file with its keys moved one level out; blank lines are
			// not carried over.
			assertEquals("namecustom: Archer\noptions:\n  GLOWING: true\n", TestServer.read("mobs/SKELETON/archer.yml"));
			assertEquals("percent: 20.0\n", TestServer.read("mobs/SKELETON/scout.yml"));
			s.run("msc reload");
			s.run("msc spawn SKELETON archer world,0,64,0");
			// After reload, the entry split out of the config spawns with its name and glowing.
			assertHas(s.run("entities"), "name=\"Archer\" meta={MOB_SPAWN_CHANGE=SKELETON/archer}", "glowing");
		}
	}

	@Test
	void editOpensTheEditorForPlayersOnly() throws Exception {
		try (TestServer s = server()) {
			// The console is refused, since the editor is an inventory view.
			assertHas(s.run("msc edit"), "Không thể mở gui edit, vì bạn không phải là người chơi !");
			s.run("join admin op");
			s.run("as admin msc edit");
			// The editor view lists one egg per type, named after the type.
			assertHas(s.run("inv admin"), "open view: \"Mobs: \"", "ZOMBIE_SPAWN_EGG x1 name=\"ZOMBIE\"");
		}
	}

	@Test
	void spawnerGivesTaggedSpawnersAndEditsTheHeldOne() throws Exception {
		try (TestServer s = server()) {
			s.run("join admin op");
			assertHas(s.run("msc spawner give zombie noob_zombie admin 2"), "Give spawner thành công !");
			// The spawner carries the entry tag and a second tag of six numbers joined by colons.
			assertHas(s.run("inv admin"), "0: SPAWNER x2 name=\"MobSpawnChange Spawner\" lore=[Tên: Noob Zombie] tags={"
					+ "mobspawnchange:mob-spawn-change=ZOMBIE/noob_zombie, mobspawnchange:mob-spawn-change-spawner=200:800:4:4:8:16}");
			// No player argument from the console and an unknown player give the same message.
			assertHas(s.run("msc spawner give ZOMBIE noob_zombie"), "Không có người chơi nào để give");
			assertHas(s.run("msc spawner give ZOMBIE noob_zombie bob"), "Không có người chơi nào để give");
			assertHas(s.run("msc spawner give ZOMBIE nobody admin"), "Không có loại mob ZOMBIE với tên nobody");
			assertHas(s.run("msc spawner edit"), "Bạn phải là người chơi thì mới dùng lệnh này");
			assertHas(s.run("as admin msc spawner edit"), "Đang mở Gui edit lồng spawner !");
			// The editor lists named fields such as MINSPAWNDELAY and REQUIREDPLAYERRANGE with
			// their values.
			assertHas(s.run("inv admin"), "open view: \"Spawner\"", "name=\"MINSPAWNDELAY\"", "Giá trị: 800",
					"name=\"REQUIREDPLAYERRANGE\"");
			String out = s.run("msc spawner other");
			assertHas(out, "/mobspawnchange spawner give <EntityType> <Name_Mob> [Player] <Amount>");
			// An unknown spawner subcommand prints the two spawner lines plus the 13-line main
			// help.
			assertEquals(13 + 2, count(out, HELP));
			// spawner help prints only the two spawner lines.
			assertEquals(2, count(s.run("msc spawner help"), "/mobspawnchange spawner "));
		}
	}

	static int zombies(TestServer s) {
		// The autospawner set on the looked-at block 5,63,5 spawns at the centre of the block
		// above it.
		return count(s.run("entities"), "ZOMBIE world 5.5 64 5.5");
	}

	@Test
	void autospawnSpawnsTheEntryOnItsDelayUpToItsLimit() throws Exception {
		try (TestServer s = server()) {
			// autospawn needs a player, even for list.
			assertHas(s.run("msc autospawn list"), "Bạn phải là người chơi thì mới dùng lệnh này");
			s.run("join admin op");
			s.run("setblock 5 63 5 STONE");
			s.run("look admin 5 63 5");
			String me = "as admin msc autospawn ";
			assertHas(s.run(me + "add sp ZOMBIE noob_zombie"), "Thêm spawners tên sp thành công");
			assertHas(s.run(me + "add sp ZOMBIE noob_zombie"), "Đã có sẵn spawners tên sp rồi !");
			assertHas(s.run(me + "add sp2 ZOMBIE nobody"), "Không có nobody trong type ZOMBIE");
			assertHas(s.run(me + "setdelay sp 2"), "Chỉnh thời gian spawn thành 2 s của spawners tên sp thành công !");
			assertHas(s.run(me + "setdelay sp soon"), "Lỗi khi dùng command !");
			assertHas(s.run(me + "setlimitmob sp 2"), "Chỉnh giới hạn số lượng mob thành 2 của spawners tên sp thành công !");
			// A negative limit is refused.
			assertHas(s.run(me + "setlimitmob sp -1"), "Con số không thể nhỏ hơn 0 !");
			// Spawners start switched off: 100 ticks pass with no zombie.
			s.run("tick 100");
			assertEquals(0, zombies(s));
			assertHas(s.run(me + "toggle sp"), "Bật spawners tên sp thành công !");
			// runs once a second: two seconds of waiting, then a spawn on the third
			s.run("tick 30");
			assertEquals(0, zombies(s));
			s.run("tick 20");
			assertEquals(1, zombies(s));
			assertHas(s.run("entities"), "name=\"Noob Zombie\" meta={MOB_SPAWN_CHANGE=ZOMBIE/noob_zombie}");
			// After 300 more ticks the count stops at 2, the limit set above.
			s.run("tick 300");
			assertEquals(2, zombies(s));
			assertHas(s.run(me + "toggle sp"), "Tắt spawners tên sp thành công !");
			assertHas(s.run(me + "showflame sp"), "Tắt hiệu ứng lửa của spawners tên sp thành công !");
			assertHas(s.run(me + "settpfaraway sp"), "Bật khả năng mob tp khi đi quá xa của spawners tên sp thành công !");
			s.run("setblock 9 70 9 STONE");
			s.run("look admin 9 70 9");
			// The new location is the block above the looked-at block 9,70,9, which info shows as
			// world,9,71,9.
			assertHas(s.run(me + "setlocation sp"), "Đặt lại toạ độ block theo block bạn nhìn thành công !");
			assertHas(s.run(me + "info sp"), "Tên: sp", "Loại mob: ZOMBIE/noob_zombie", "Toạ độ: world,9,71,9",
					"Thời gian sinh: 2 giây", "Giới hạn mob sinh ra: 2 con", "Trạng thái: Tắt", "Hiệu ứng lửa: Không",
					"Mob dịch chuyển lại khi đi quá xa: Có");
			assertHas(s.run(me + "list"), "[to admin] - sp");
			assertHas(s.run(me + "toggle nope"), "Không có sẵn spawners tên nope !");
			String help = s.run(me + "dance");
			// An unknown autospawn subcommand prints the 10-line autospawn help.
			assertEquals(10, count(help, "/mobspawnchange autospawn "));
			assertHas(help, "setlimitmob [Name] <Number> - Đặt lại giới hạn số lượng mob", "setdelay [Name] <Number> - Đặt lại thời gian");
			assertHas(s.run(me + "remove sp"), "Loại bỏ spawners tên sp thành công");
			assertFalse(s.run(me + "list").contains("- sp"));
		}
	}

	@Test
	void tabCompletesEachPositionSorted() throws Exception {
		// archyml sorts before brute and keeps its full name in completions.
		try (TestServer s = server("mobs/SKELETON/knight.yml", KNIGHT, "mobs/ZOMBIE/brute.yml", "percent: 10.0\n",
				"mobs/ZOMBIE/archyml.yml", "percent: 10.0\n", "mobs/ZOMBIE/noob_zombie.yml", "")) {
			s.run("join bob");
			s.run("join admin op");
			s.run("setblock 5 63 5 STONE");
			s.run("look admin 5 63 5");
			s.run("as admin msc autospawn add sp ZOMBIE brute");
			// First-word completions are sorted alphabetically.
			assertEquals("[tab] add, autospawn, edit, give, info, kill, killall, listtype, load, reload, remove, spawn, spawner",
					s.run("tab mobspawnchange "));
			// Matching ignores case: KI gives kill and killall.
			assertEquals("[tab] kill, killall", s.run("tab mobspawnchange KI"));
			// Type completions list only types that have entries, not every entity type.
			for (String cmd : new String[] { "listtype", "give", "spawn", "remove", "kill" })
				assertEquals("[tab] SKELETON, ZOMBIE", s.run("tab mobspawnchange " + cmd + " "), cmd);
			assertEquals("[tab] ZOMBIE", s.run("tab mobspawnchange spawn z"));
			for (String cmd : new String[] { "give", "spawn", "remove", "kill" })
				assertEquals("[tab] archyml, brute, noob_zombie", s.run("tab mobspawnchange " + cmd + " ZOMBIE "), cmd);
			assertEquals("[tab] admin, bob", s.run("tab mobspawnchange give ZOMBIE brute "));
			// add completes from all entity types, since it makes a new entry.
			assertEquals("[tab] ZOGLIN, ZOMBIE, ZOMBIE_HORSE, ZOMBIE_VILLAGER, ZOMBIFIED_PIGLIN", s.run("tab mobspawnchange add zo"));
			assertEquals("[tab] add, help, info, list, remove, setdelay, setlimitmob, setlocation, settpfaraway, showflame, "
					+ "toggle", s.run("tab mobspawnchange autospawn "));
			assertEquals("[tab] setdelay, setlimitmob, setlocation, settpfaraway", s.run("tab mobspawnchange autospawn set"));
			// toggle completes the names of existing autospawners.
			assertEquals("[tab] sp", s.run("tab mobspawnchange autospawn toggle "));
			// After a new autospawner name, completion offers types and then that type's entries.
			assertEquals("[tab] SKELETON, ZOMBIE", s.run("tab mobspawnchange autospawn add new "));
			assertEquals("[tab] archyml, brute, noob_zombie", s.run("tab mobspawnchange autospawn add new ZOMBIE "));
			assertEquals("[tab] edit, give", s.run("tab mobspawnchange spawner "));
			assertEquals("[tab] SKELETON, ZOMBIE", s.run("tab mobspawnchange spawner give "));
			assertEquals("[tab] knight", s.run("tab mobspawnchange spawner give SKELETON "));
			assertEquals("[tab] admin, bob", s.run("tab mobspawnchange spawner give SKELETON knight "));
			// reload takes no argument, so nothing is offered.
			assertEquals("[tab] ", s.run("tab mobspawnchange reload "));
			assertEquals("[tab] add, autospawn, edit, give, info, kill, killall, listtype, load, reload, remove, spawn, spawner",
					s.run("as admin tab mobspawnchange "));
			// the first word needs admin.*; later words need admin.* or the command's own node
			s.run("perm bob mobspawnchange.admin.listtype");
			assertEquals("[tab] ", s.run("as bob tab mobspawnchange "));
			assertEquals("[tab] SKELETON, ZOMBIE", s.run("as bob tab mobspawnchange listtype "));
			// The listtype node does not open the completions of spawn.
			assertEquals("[tab] ", s.run("as bob tab mobspawnchange spawn "));
		}
	}
}
