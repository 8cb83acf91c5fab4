package me.fenlavel.mobspawn;

import static me.fenlavel.mobspawn.TestServer.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** What SpawnListener does to the mobs it changed: death, damage, healing and the option rules. */
class MobRulesTest {
	private static final String HELMET = "equipments:\n  HEAD:\n    item:\n      ==: org.bukkit.inventory.ItemStack\n"
			+ "      type: LEATHER_HELMET\n    dropchance: 1.0\n";
	private static final String[] OPTIONS = { "CAN_RENAMING", "CAN_MILKING", "CAN_PICKUP_MOB", "UNTARGETABLE",
			"IS_SUN_BURN", "CAN_TELEPORT", "SLIME_CAN_SPLIT", "CAN_INTERACT_BLOCK", "CAN_LEASH", "CAN_TAME" };

	/** drops: with cleardrops, one BREAD item, the given commands and a SkillAPI exp of 3, each at chance. */
	private static String drops(boolean clear, int chance, String... commands) {
		StringBuilder sb = new StringBuilder("drops:\n  cleardrops: " + clear + "\n  items:\n    '0':\n      item:\n"
				+ "        ==: org.bukkit.inventory.ItemStack\n        type: BREAD\n      chance: " + chance + "\n");
		sb.append("  expskillapi:\n    '0':\n      min: 3\n      max: 3\n      chance: " + chance + "\n  commands:\n");
		for (int i = 0; i < commands.length; i++)
			sb.append("    '" + i + "':\n      cmd: " + commands[i] + "\n      chance: 100\n");
		return sb.toString();
	}

	private static String options(boolean value) {
		StringBuilder sb = new StringBuilder("options:\n");
		for (String o : OPTIONS)
			sb.append("  " + o + ": " + value + "\n");
		return sb.toString();
	}

	/** A new server on these mob files (mobs/TYPE/name, then its text), config lines, and admin online. */
	private static TestServer start(String config, String... files) throws IOException {
		String[] paths = files.clone();
		for (int i = 0; i < paths.length; i += 2)
			paths[i] = "mobs/" + paths[i] + ".yml";
		TestServer s = TestServer.fresh(TestServer.QUIET + config, paths);
		s.run("join admin op");
		return s;
	}

	/** Spawns an entry (TYPE/name) by msc spawn at 0 64 0; its id as the entity list shows it. */
	private static String spawn(TestServer s, String entry) {
		String[] p = entry.split("/");
		s.run("msc spawn " + p[0] + " " + p[1] + " world,0,64,0");
		return last(s.run("entities"), "(#\\d+) .*MOB_SPAWN_CHANGE=" + entry + "[,}]");
	}

	private static String last(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		String found = null;
		while (m.find())
			found = m.group(1);
		assertNotNull(found, regex + " in\n" + text);
		return found;
	}

	private static String hp(TestServer s, String id) {
		return last(s.run("entities"), "(?m)^" + id + " .* hp=(\\S+)");
	}

	private static boolean blocked(TestServer s, String line) {
		String out = s.run(line);
		return out.contains("cancelled") && !out.contains("not cancelled");
	}

	@Test
	void deathDropsItemsRunsCommandsGivesSkillApiExpAndSetsTheExp() throws IOException {
		try (TestServer s = start("", "ZOMBIE/boss", HELMET + drops(true, 100, "say %name% died at %x% %y% %z% in %world%",
				"say %player% killed it") + "dropexps:\n  enable: true\n  value: 7-7\n")) {
			String id = spawn(s, "ZOMBIE/boss");
			String out = s.run("damage " + id + " 100 ENTITY_ATTACK admin");
			assertTrue(out.contains("[CONSOLE] ZOMBIE died at 0.0 64.0 0.0 in world"), out);
			assertTrue(out.contains("[CONSOLE] admin killed it"), out);
			assertTrue(out.contains("[SkillAPI] admin gained 3.0 class exp from MOB"), out);
			assertTrue(out.contains(id + " died; drops: [LEATHER_HELMET x1, BREAD x1]; exp: 7"), out);
		}
	}

	@Test
	void deathRulesChanceKillerCustomNameClearDropsAndGear() throws IOException {
		try (TestServer s = start("", "ZOMBIE/boss", drops(true, 100, "say %name% died", "say %player% killed it"),
				"ZOMBIE/named", "namecustom: Boss\n" + drops(true, 0, "say %name% died"),
				"ZOMBIE/kept", HELMET + drops(false, 0), "ZOMBIE/bare", HELMET + drops(true, 0))) {
			// At chance 0 neither the item nor the SkillAPI exp comes; without cleardrops the vanilla
			// drops (the gear, by its drop chance) and exp stay.
			String out = s.run("damage " + spawn(s, "ZOMBIE/kept") + " 100 ENTITY_ATTACK admin");
			assertTrue(out.contains("died; drops: [LEATHER_HELMET x1]; exp: 5") && !out.contains("class exp"), out);
			// cleardrops clears them, and the gear still drops by its chance though no other drop came up.
			out = s.run("damage " + spawn(s, "ZOMBIE/bare") + " 100 ENTITY_ATTACK admin");
			assertTrue(out.contains("died; drops: [LEATHER_HELMET x1]; exp: 5"), out);
			String list = s.run("entities");
			assertEquals(2, count(list, "item=LEATHER_HELMET"), list);
			assertFalse(list.contains("BREAD"), list);
			// %name% is the custom name when there is one.
			assertTrue(s.run("damage " + spawn(s, "ZOMBIE/named") + " 100 FALL").contains("[CONSOLE] Boss died"));
			// No player killed it: the %player% command and the SkillAPI exp are skipped, the rest runs.
			out = s.run("damage " + spawn(s, "ZOMBIE/boss") + " 100 FALL");
			assertTrue(out.contains("[CONSOLE] ZOMBIE died") && !out.contains("killed it") && !out.contains("class exp"), out);
			assertEquals(1, count(s.run("entities"), "item=BREAD"));
		}
	}

	private static final String SCALED = "attributes:\n- DODGE_CHANCE:0\nscale:\n  damage:\n    FALL: 1.5\n"
			+ "    DROWNING: 0\n    FIRE: -1\n  heal:\n    REGEN: 2\n    MAGIC: 0\n    EATING: -1\n";

	@Test
	void damageIsScaledByItsCause() throws IOException {
		try (TestServer s = start("", "ZOMBIE/scaled", SCALED)) {
			String id = spawn(s, "ZOMBIE/scaled");
			assertTrue(s.run("damage " + id + " 4 FALL").contains(id + " took 6 damage, hp=14/20"));
		}
	}

	@Test
	void damageRulesZeroCancelsBelowZeroHealsCappedAndDodging() throws IOException {
		try (TestServer s = start("", "ZOMBIE/scaled", SCALED, "ZOMBIE/dodger", "attributes:\n- DODGE_CHANCE:1\n")) {
			String id = spawn(s, "ZOMBIE/scaled");
			s.run("damage " + id + " 6 LAVA");
			assertEquals("14/20", hp(s, id));
			assertTrue(blocked(s, "damage " + id + " 4 DROWNING"));
			assertEquals("14/20", hp(s, id));
			assertTrue(blocked(s, "damage " + id + " 4 FIRE"));
			assertEquals("18/20", hp(s, id));
			s.run("damage " + id + " 4 FIRE");
			assertEquals("20/20", hp(s, id));
			// DODGE_CHANCE 0 never dodges; 1 dodges melee, sweep and projectile hits, nothing else.
			assertTrue(s.run("damage " + id + " 4 ENTITY_ATTACK").contains("took 4 damage"));
			String dodger = spawn(s, "ZOMBIE/dodger");
			for (String cause : new String[] { "ENTITY_ATTACK", "ENTITY_SWEEP_ATTACK", "PROJECTILE" })
				assertTrue(blocked(s, "damage " + dodger + " 4 " + cause), cause);
			assertTrue(s.run("damage " + dodger + " 4 FALL").contains("took 4 damage"));
		}
	}

	@Test
	void healingIsScaledByItsReason() throws IOException {
		try (TestServer s = start("", "ZOMBIE/scaled", SCALED)) {
			String id = spawn(s, "ZOMBIE/scaled");
			s.run("damage " + id + " 10 LAVA");
			assertTrue(s.run("heal " + id + " 2 REGEN").contains("healed, hp=14/20"));
		}
	}

	@Test
	void healingRulesZeroOrBelowCancelsAndDealsTheAmount() throws IOException {
		try (TestServer s = start("", "ZOMBIE/scaled", SCALED)) {
			String id = spawn(s, "ZOMBIE/scaled");
			s.run("damage " + id + " 10 LAVA");
			assertTrue(blocked(s, "heal " + id + " 2 MAGIC"));
			assertEquals("10/20", hp(s, id));
			assertTrue(blocked(s, "heal " + id + " 2 EATING"));
			assertEquals("8/20", hp(s, id));
			assertTrue(s.run("heal " + id + " 2 SATIATED").contains("healed, hp=10/20"));
		}
	}

	@Test
	void eachOptionOffStopsWhatOnAllows() throws IOException {
		String[] files = new String[20];
		String[] types = { "ZOMBIE", "COW", "AXOLOTL", "SLIME", "WOLF" };
		for (int i = 0; i < 10; i++)
			files[i * 2] = types[i / 2] + (i % 2 == 0 ? "/off" : "/on");
		for (int i = 0; i < 10; i++)
			files[i * 2 + 1] = options(i % 2 == 1);
		try (TestServer s = start("", files)) {
			String skeleton = last(s.run("spawn SKELETON 5 64 5"), "(#\\d+)");
			// type, a line to run first, the act; UNTARGETABLE on is what stops its act.
			String[][] cases = { { "ZOMBIE", "hold admin NAME_TAG", "interact admin %s" },
					{ "COW", "hold admin BUCKET", "interact admin %s" },
					{ "AXOLOTL", "hold admin WATER_BUCKET", "interact admin %s" },
					{ "ZOMBIE", "", "target " + skeleton + " %s", "inverted" }, { "ZOMBIE", "", "combust %s" },
					{ "ZOMBIE", "", "teleport %s 5 64 5" }, { "SLIME", "", "split %s 2" },
					{ "ZOMBIE", "setblock 1 63 1 FARMLAND", "trample %s 1 63 1" }, { "ZOMBIE", "", "leash admin %s" },
					{ "WOLF", "", "tame %s admin" } };
			for (String[] c : cases) {
				for (String state : new String[] { "off", "on" }) {
					String id = spawn(s, c[0] + "/" + state);
					s.run(c[1]);
					String line = String.format(c[2], id);
					assertEquals(state.equals("off") != (c.length > 3), blocked(s, line), state + ": " + line);
				}
			}
			// Without IS_SUN_BURN fire from blocks and entities still burns; the bucket and name tag
			// rules only hold for a cow, a bucketable mob and a changed mob.
			String off = spawn(s, "ZOMBIE/off");
			assertTrue(s.run("combust " + off + " block").contains("set on fire"));
			assertTrue(s.run("combust " + off + " entity").contains("set on fire"));
			s.run("hold admin BUCKET");
			assertFalse(blocked(s, "interact admin " + off));
			s.run("hold admin WATER_BUCKET");
			assertFalse(blocked(s, "interact admin " + off));
			s.run("hold admin NAME_TAG");
			assertFalse(blocked(s, "interact admin " + skeleton));
			// Reasons such as FORGOT_TARGET pass by UNTARGETABLE.
			assertFalse(blocked(s, "target " + skeleton + " " + spawn(s, "ZOMBIE/on") + " FORGOT_TARGET"));
		}
	}

	@Test
	void untargetableWhenInvisibleStopsTargetingInvisibleEntities() throws IOException {
		for (boolean on : new boolean[] { true, false }) {
			try (TestServer s = start("UnTargetable_When_Invisible: " + on + "\n")) {
				String skeleton = last(s.run("spawn SKELETON 5 64 5"), "(#\\d+)");
				assertFalse(blocked(s, "target " + skeleton + " admin"));
				s.run("effect admin INVISIBILITY");
				assertEquals(on, blocked(s, "target " + skeleton + " admin"));
			}
		}
	}
}
