/*
 * Drives a simulated server (TestServer) with text commands to test the mob editor and the spawner
 * editor. Each test writes mob files, has the op "admin" open the editor, and walks its menus. It
 * clicks slots, answers chat prompts, and reads the "inv admin" listing to check labels. Slot 49
 * of the entry menu saves, and saved() then reads BOSS back from disk to check the stored keys.
 * Each command acts on whatever view the previous one left open, so the order of clicks within a
 * test is part of what it checks.
 */
package me.fenlavel.mobspawn;

import static me.fenlavel.mobspawn.TestServer.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenlavel.mobspawn.core.gui.GuiHolder;
import me.fenlavel.mobspawn.core.util.Enums.Attribute;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The mob editor (msc edit) and the spawner editor (msc spawner edit), walked by clicks and chat
 * answers as an admin does, on mob files written here.
 */
class GuiEditTest {
	/**
	 * Path under TestServer.DATA: the test servers get the file at this path, and saved() reads it
	 * back.
	 */
	static final String BOSS = "mobs/ZOMBIE/boss.yml";
	/**
	 * A small entry that only sets percent 40, NATURAL as the spawn reason and a colour-coded
	 * name; tests that start from it check only the keys they change.
	 */
	static final String PLAIN = "percent: 40.0\nspawnreasons: NATURAL\nnamecustom: '&cBoss'\n";
	/** Every part the editor saves, except enable and the boss bar. */
	static final String FULL = "enable: true\npercent: 12.5\nusespawnreason: false\nusebiome: true\nuseworld: true\n"
			+ "spawnreasons: NATURAL,SPAWNER\nbiomes: PLAINS,DESERT\nworlds: world\nnamecustom: '&cBoss'\n"
			+ "equipments:\n  HEAD:\n    item:\n      ==: org.bukkit.inventory.ItemStack\n      type: DIAMOND_HELMET\n"
			+ "    dropchance: 0.6\n    appearchance: 0.25\npotions:\n- SLOW#2\nattributes:\n- MAX_HEALTH:30.5\n"
			+ "drops:\n  cleardrops: true\n  items:\n    '0':\n      item:\n        ==: org.bukkit.inventory.ItemStack\n"
			+ "        type: GOLD_INGOT\n        amount: 3\n      chance: 33.5\n  commands:\n    '1':\n      cmd: say hi\n"
			+ "      chance: 7.0\ndropexps:\n  enable: true\n  value: 2-9\nmounttype: PIG\nmountpercent: 35.0\n"
			+ "scale:\n  damage:\n    KILL: 0.5\n  heal:\n    ENDER_CRYSTAL: -0.255\noptions:\n  AI: false\n  SILENT: true\n"
			+ "clearai:\n  target: true\n  goal: true\nai:\n  NEAR_TARGET:\n    PLAYER:\n      Priority: 1\n"
			+ "  DOOR_OPEN:\n    Priority: 7\n    Enable: true\n  TEMPT_BY_ITEM:\n    WHEAT:\n      Priority: 2\n";

	/**
	 * Every call here passes files as path, text, path, text pairs. QUIET is the base config each
	 * server starts with.
	 */
	static TestServer server(String... files) throws IOException {
		return TestServer.fresh(TestServer.QUIET, files);
	}

	/**
	 * Runs the lines in order and joins their outputs with newlines, so one contains() can look
	 * for a message from any step.
	 */
	static String run(TestServer s, String... lines) {
		StringBuilder b = new StringBuilder();
		for (String line : lines)
			b.append(s.run(line)).append('\n');
		return b.toString();
	}

	/** Joins admin and opens the editor of the only entry of the only type. */
	static void editor(TestServer s) {
		// With one type holding one entry, the first click 0 opens that type's list and the second
		// opens its only entry.
		run(s, "join admin op", "as admin msc edit", "click admin 0", "click admin 0");
	}

	/** The top slot of the open view holding an item of this name, or -1. */
	static int slot(TestServer s, String name) {
		// Matches listing lines such as [15] DIAMOND_HELMET x1 name="AI". Pattern.quote makes a
		// name match literally, and find() takes the first such line.
		Matcher m = Pattern.compile("\\[(\\d+)] \\S+ x\\d+ name=\"" + Pattern.quote(name) + "\"").matcher(s.run("inv admin"));
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}

	/**
	 * how is a click kind such as LEFT, RIGHT or SHIFT_LEFT. Finding the slot by name keeps the
	 * test free of the menu's sort order.
	 */
	static String click(TestServer s, String name, String how) {
		return s.run("click admin " + slot(s, name) + " " + how);
	}

	/**
	 * Loads the file fresh on every call, so it shows what the last save wrote to disk and nothing
	 * held only in memory.
	 */
	static YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(TestServer.DATA.resolve(BOSS).toFile());
	}

	/**
	 * getValues(true) also lists every section as an entry of its own. Dropping those leaves only
	 * leaf paths such as percent or ai.DOOR_OPEN.Priority, so two maps compare by their stored
	 * values alone.
	 */
	static Map<String, Object> leaves(YamlConfiguration c) {
		Map<String, Object> m = new TreeMap<>(c.getValues(true));
		m.values().removeIf(v -> v instanceof ConfigurationSection);
		return m;
	}

	// ---- job 1: navigate, save, reload, close on disable

	@Test
	void savedEntryLoadsBackAfterReloadAndEditorsCloseOnDisable() throws Exception {
		// Declared outside the try so the player's view can still be checked after the server
		// closes.
		Player admin;
		// FULL fills every part, so one save and reload cover each key the editor writes.
		try (TestServer s = server(BOSS, FULL)) {
			editor(s);
			admin = s.server.getPlayerExact("admin");
			// Slot 49 of the entry menu writes the entry to disk.
			assertTrue(run(s, "click admin 49").contains("Save tùy chỉnh Mob thành công"));
			YamlConfiguration first = saved();
			assertEquals(12.5, first.getDouble("percent"));
			assertEquals(0.25, first.getDouble("equipments.HEAD.appearchance"));
			assertEquals(List.of("SLOW#2"), first.getStringList("potions"));
			assertEquals("say hi", first.getString("drops.commands.1.cmd"));
			assertEquals(-0.255, first.getDouble("scale.heal.ENDER_CRYSTAL"));
			assertFalse(first.getBoolean("options.AI"));
			assertEquals(7, first.getInt("ai.DOOR_OPEN.Priority"));
			assertEquals(2, first.getInt("ai.TEMPT_BY_ITEM.WHEAT.Priority"));
			// The plugin reloads from the saved file, and the entry is opened and saved again. The
			// key-by-key comparison below checks that a save, a load and a second save change
			// nothing.
			run(s, "as admin msc reload", "as admin msc edit", "click admin 0", "click admin 0", "click admin 49");
			assertEquals(leaves(first), leaves(saved()));
			// A server reload leaves the admin with no open view.
			assertTrue(run(s, "reload", "inv admin").contains("open view: none"));
			// Reopened so an editor is still open when the server shuts down.
			run(s, "as admin msc edit");
			assertTrue(admin.getOpenInventory().getTopInventory().getHolder() instanceof GuiHolder);
		}
		// Once the try block has closed the server, the top inventory no longer belongs to a
		// GuiHolder, so disabling the plugin closed the editor.
		assertFalse(admin.getOpenInventory().getTopInventory().getHolder() instanceof GuiHolder);
	}

	@Test
	void typesAndEntriesPageBy45AndReturnButtonsGoBack() throws Exception {
		List<String> files = new ArrayList<>();
		// 45 living types besides ZOMBIE, plus ZOMBIE itself, give 46 types: one full page of 45
		// and one type on page 2.
		EntityType[] alive = Arrays.stream(EntityType.values()).filter(t -> t.isAlive() && t != EntityType.ZOMBIE)
				.limit(45).toArray(EntityType[]::new);
		for (EntityType t : alive)
			files.addAll(List.of("mobs/" + t + "/a.yml", "percent: 1.0\n"));
		// 46 entries e100 to e145, again one more than a page; each name has three digits.
		for (int i = 0; i < 46; i++)
			files.addAll(List.of("mobs/ZOMBIE/e" + (100 + i) + ".yml", "percent: " + i + ".0\n"));
		try (TestServer s = server(files.toArray(new String[0]))) {
			String page = run(s, "join admin op", "as admin msc edit", "inv admin");
			// Page 1 of the types holds 45 spawn eggs, and the next-page pane sits at 53.
			assertEquals(45, count(page, "_SPAWN_EGG x1 name="), page);
			assertTrue(page.contains("[53] LIME_STAINED_GLASS_PANE x1 name=\">>>\""), page);
			page = run(s, "click admin 53", "inv admin");
			assertEquals(1, count(page, "_SPAWN_EGG x1 name="), page);
			// On the type list the previous pane is at 45, and the BOOK at 49 shows the page
			// number as its amount: x2 here.
			assertTrue(page.contains("[45] RED_STAINED_GLASS_PANE x1 name=\"<<<\"") && page.contains("[49] BOOK x2"), page);
			assertEquals(45, count(run(s, "click admin 45", "inv admin"), "_SPAWN_EGG x1 name="));
			// ZOMBIE may land on either page of types, so the test turns the page when it is not
			// on page 1.
			if (slot(s, "ZOMBIE") < 0)
				s.run("click admin 53");
			page = run(s, "click admin " + slot(s, "ZOMBIE"), "inv admin");
			assertTrue(page.contains("open view: \"Mobs: ZOMBIE\""), page);
			// The entry list also pages by 45, and every entry shows a ZOMBIE spawn egg.
			assertEquals(45, count(page, "ZOMBIE_SPAWN_EGG"), page);
			page = run(s, "click admin 53", "inv admin");
			assertEquals(1, count(page, "ZOMBIE_SPAWN_EGG"), page);
			// Here the previous pane is at 46, since slot 45 of the entry list is its return
			// button (used at 137).
			assertTrue(page.contains("[46] RED_STAINED_GLASS_PANE x1 name=\"<<<\""), page);
			assertEquals(45, count(run(s, "click admin 46", "inv admin"), "ZOMBIE_SPAWN_EGG"));
			// Every entry name starts with e1, so the title prefix holds whichever entry comes
			// first.
			assertTrue(run(s, "click admin 0", "inv admin").contains("open view: \"Mobs: ZOMBIE/e1"));
			assertTrue(run(s, "click admin 45", "inv admin").contains("open view: \"Mobs: ZOMBIE\""));
			// Return leads from the entry list back to the type list, whose title has an empty
			// suffix.
			assertTrue(run(s, "click admin 45", "inv admin").contains("open view: \"Mobs: \""));
		}
	}

	// ---- job 2: equipment

	@Test
	void equipmentItemsAndChancesAreSaved() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			s.run("join admin op");
			// Puts the helmet in hotbar slot 0 before the editor opens.
			s.run("hold admin DIAMOND_HELMET");
			editor(s);
			// Slot 28 opens the equipment menu for the entry.
			s.run("click admin 28");
			// Picking up hotbar slot 0 and dropping it on HEAD's display slot is left uncancelled.
			assertFalse(run(s, "click admin 81", "click admin 15").contains("cancelled"));
			// In the equipment menu, 49 saves the slot and shows a message.
			assertTrue(run(s, "click admin 49").contains("Save slot thành công"));
			// LEFT on 11 asks for the appear chance and RIGHT for the drop chance, both typed as
			// percents: 25 is stored as 0.25 and 60 as 0.6.
			run(s, "click admin 11 LEFT", "chat admin 25", "click admin 11 RIGHT", "chat admin 60");
			String inv = s.run("inv admin");
			assertTrue(inv.contains("[15] DIAMOND_HELMET"), inv);
			assertTrue(inv.contains("Tỉ lệ xuất hiện: 25.0 %") && inv.contains("Tỉ lệ rơi ra: 60.0 %"), inv);
			// 45 returns to the entry menu, where 49 writes the file.
			run(s, "click admin 45", "click admin 49");
			YamlConfiguration c = saved();
			assertEquals(Material.DIAMOND_HELMET, c.getItemStack("equipments.HEAD.item").getType());
			assertEquals(0.25, c.getDouble("equipments.HEAD.appearchance"));
			assertEquals(0.6, c.getDouble("equipments.HEAD.dropchance"));
		}
	}

	// ---- job 3: spawn rules

	@Test
	void spawnPercentReasonsWorldsAndBiomesAreSaved() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			// nether, w1 to w45 and the default world make 47 worlds, two pages at 45 a page.
			s.run("world nether NETHER");
			for (int i = 1; i <= 45; i++)
				s.run("world w" + i);
			editor(s);
			// Slot 29 opens the spawn rules. Only the right click on slot 0 asks for the percent,
			// and the answer 12.5 shows in the lore.
			run(s, "click admin 29", "click admin 0 LEFT", "click admin 0 RIGHT", "chat admin 12.5");
			assertTrue(s.run("inv admin").contains("Tỉ lệ spawn hiện tại cho mobs là: 12.5%"));
			// Reasons: NATURAL off, CHUNK_GEN on; invert flips every one; inverting back, then the wool.
			run(s, "click admin 1", "click admin 0", "click admin 2", "click admin 50");
			String inv = s.run("inv admin");
			assertTrue(inv.contains("name=\"NATURAL\" lore=[Click vào đây để bật/tắt lý do spawn] ench={MENDING=1}"), inv);
			assertFalse(inv.contains("name=\"CHUNK_GEN\" lore=[Click vào đây để bật/tắt lý do spawn] ench"), inv);
			// Inverting twice restores the toggles, so only CHUNK_GEN stays on. 51 then flips the
			// wool, which saves as usespawnreason false.
			run(s, "click admin 50", "click admin 51");
			// Worlds: 47 of them, so a second page; nether on, invert, w45 on page 2, the wool.
			run(s, "click admin 45", "click admin 2");
			// nether is found by name, since its place in the world list is not fixed by this
			// test.
			click(s, "nether", "LEFT");
			run(s, "click admin 50", "click admin 51", "click admin 52");
			inv = s.run("inv admin");
			// Page 2 starts with w44, and the previous pane of this view is at 47.
			assertTrue(inv.contains("[0] GRASS_BLOCK x1 name=\"w44\"") && inv.contains("[47] RED_STAINED_GLASS_PANE x1 name=\"<<<\""), inv);
			run(s, "click admin 1", "click admin 47");
			// A BOOK of amount 1 shows that page 1 is open again.
			assertTrue(s.run("inv admin").contains("[49] BOOK x1"));
			// Biomes: next page, one on, the wool, back to page 1.
			run(s, "click admin 45", "click admin 3", "click admin 52");
			click(s, "JAGGED_PEAKS", "LEFT");
			run(s, "click admin 51", "click admin 46");
			// Biomes go back a page through 46, and page 1 starts with OCEAN.
			assertTrue(s.run("inv admin").contains("[0] GRASS_BLOCK x1 name=\"OCEAN\""));
			// 45 returns to the spawn menu, 9 returns from it to the entry, and 49 saves.
			run(s, "click admin 45", "click admin 9", "click admin 49");
			YamlConfiguration c = saved();
			assertEquals(12.5, c.getDouble("percent"));
			// With one reason left, spawnreasons is a single name. Several are joined by commas,
			// as FULL shows.
			assertEquals("CHUNK_GEN", c.getString("spawnreasons"));
			assertFalse(c.getBoolean("usespawnreason"));
			// Worlds are stored comma-joined. The pattern checks only the head and the tail of the
			// list, not its middle.
			assertTrue(c.getString("worlds").matches("world,w1,w2,.*,w43,w45"), c.getString("worlds"));
			assertTrue(c.getBoolean("useworld"));
			assertEquals("JAGGED_PEAKS", c.getString("biomes"));
			assertTrue(c.getBoolean("usebiome"));
		}
	}

	// ---- job 4: name, potion effects, attributes

	@Test
	void nameEffectsAndAttributesAreSaved() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			editor(s);
			// Right on slot 30 asks for a name. The lore shows it without the &e colour code.
			run(s, "click admin 30 RIGHT", "chat admin &eKing");
			assertTrue(s.run("inv admin").contains("Tên mobs hiện tại là: King,"));
			// SHIFT_LEFT clears the name, which leaves the text after the colon empty.
			s.run("click admin 30 SHIFT_LEFT");
			assertTrue(s.run("inv admin").contains("Tên mobs hiện tại là: ,"));
			run(s, "click admin 30 RIGHT", "chat admin &aZed");
			// Effects: add SLOW and SPEED from the list, SLOW to amplifier 2, SPEED removed.
			run(s, "click admin 31", "click admin 49");
			click(s, "SLOW", "LEFT");
			// Amplifier 2 shows as Level 3 (amplifier + 1) and saves as SLOW#2.
			run(s, "click admin 0 RIGHT", "chat admin 2", "click admin 49");
			click(s, "SPEED", "LEFT");
			click(s, "SPEED", "SHIFT_LEFT");
			String inv = s.run("inv admin");
			assertTrue(inv.contains("[0] POTION x1 name=\"SLOW\" lore=[Level của thuốc này là: 2 (Level 3)") && !inv.contains("SPEED"), inv);
			// Attributes: the list offered for ZOMBIE; MAX_HEALTH to 30.5; ARMOR added, then removed.
			inv = run(s, "click admin 45", "click admin 32", "click admin 49", "inv admin");
			// MAXIUMUM_AIR is the enum constant as it is spelled.
			assertTrue(inv.contains("ZOMBIE_SPAWN_REINFORCEMENTS") && inv.contains("MAXIUMUM_AIR"), inv);
			assertFalse(inv.contains("name=\"SIZE\"") || inv.contains("FLYING_SPEED") || inv.contains("HORSE_JUMP_STRENGTH"), inv);
			// canUse is checked on the enum directly: HUSK may use the zombie attribute, UNKNOWN
			// may not.
			assertTrue(Attribute.ZOMBIE_SPAWN_REINFORCEMENTS.canUse(EntityType.HUSK));
			assertFalse(Attribute.ZOMBIE_SPAWN_REINFORCEMENTS.canUse(EntityType.UNKNOWN));
			click(s, "MAX_HEALTH", "LEFT");
			// MAX_HEALTH takes a decimal, saved as NAME:value.
			run(s, "click admin 0 RIGHT", "chat admin 30.5", "click admin 49");
			click(s, "ARMOR", "LEFT");
			click(s, "ARMOR", "SHIFT_LEFT");
			inv = s.run("inv admin");
			assertTrue(inv.contains("Giá trị hiện tại của thuộc tính này là 30.5") && !inv.contains("ARMOR"), inv);
			run(s, "click admin 45", "click admin 49");
			YamlConfiguration c = saved();
			assertEquals("\u00a7aZed", c.getString("namecustom"));
			assertEquals(List.of("SLOW#2"), c.getStringList("potions"));
			assertEquals(List.of("MAX_HEALTH:30.5"), c.getStringList("attributes"));
		}
	}

	// ---- job 5: drops

	@Test
	void itemAndCommandDropsChancesAndExpAreSaved() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			s.run("join admin op");
			// Three ingots in hotbar slot 0, to become an item drop.
			s.run("hold admin GOLD_INGOT 3");
			editor(s);
			// Slot 33 opens the drops menu.
			String inv = run(s, "click admin 33", "inv admin");
			// SkillAPI (its stand-in) is on this server, so the exp-drop button is at 49.
			assertTrue(inv.contains("[48] PAPER x1 name=\"Tạo command\"") && inv.contains("[49] EXPERIENCE_BOTTLE"), inv);
			// An empty middle slot adds nothing; then the ingots go in the middle (hotbar 0 is raw 36 here).
			run(s, "click admin 47", "click admin 8", "click admin 47", "click admin 36", "click admin 4");
			assertTrue(run(s, "click admin 8").contains("Đã add thành công item drops"));
			// 48 makes a command drop from the chat line. RIGHT on 0 sets the item drop's chance
			// to 33.5, a percent kept as is.
			run(s, "click admin 48", "chat admin say hi", "click admin 0 RIGHT", "chat admin 33.5");
			// MIDDLE on 0 copies the item drop, which is why two GOLD_INGOT x3 appear.
			run(s, "click admin 1 RIGHT", "chat admin 7", "click admin 0 MIDDLE");
			inv = s.run("inv admin");
			assertEquals(2, count(inv, "GOLD_INGOT x3"), inv);
			assertTrue(inv.contains("[1] PAPER x1 lore=[ , /say hi,  , Tỉ lệ drops hiện tại là: 7.0%"), inv);
			// Removing the copy at 2 leaves keys 0 and 1. The exp drop added next is saved under
			// key 2 while items.2 is gone.
			assertTrue(run(s, "click admin 2 SHIFT_LEFT").contains("Loại bỏ items drops thành công"));
			// A range whose second number is below the first is refused. 3-7 is then accepted as
			// min 3 and max 7.
			assertTrue(run(s, "click admin 49", "chat admin 7-3").contains("Giá trị sau nhỏ hơn giá trị trước"));
			run(s, "click admin 49", "chat admin 3-7");
			// 51 sets cleardrops. Back on the entry, LEFT on 34 turns the exp drop on and RIGHT
			// asks for its range.
			run(s, "click admin 51", "click admin 45", "click admin 34 LEFT", "click admin 34 RIGHT", "chat admin 2-9");
			assertTrue(s.run("inv admin").contains("Có thể drops: Có, Drops từ khoảng 2 - 9"));
			s.run("click admin 49");
			YamlConfiguration c = saved();
			assertEquals(Material.GOLD_INGOT, c.getItemStack("drops.items.0.item").getType());
			assertEquals(3, c.getItemStack("drops.items.0.item").getAmount());
			assertEquals(33.5, c.getDouble("drops.items.0.chance"));
			assertEquals("say hi", c.getString("drops.commands.1.cmd"));
			assertEquals(7.0, c.getDouble("drops.commands.1.chance"));
			assertFalse(c.isSet("drops.items.2"));
			assertEquals(3, c.getInt("drops.expskillapi.2.min"));
			assertEquals(7, c.getInt("drops.expskillapi.2.max"));
			assertTrue(c.getBoolean("drops.cleardrops"));
			assertTrue(c.getBoolean("dropexps.enable"));
			assertEquals("2-9", c.getString("dropexps.value"));
		}
	}

	// ---- job 6: options, damage and heal scales, mount

	@Test
	void optionsScalesAndMountAreSaved() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			editor(s);
			// Slot 37 opens the options.
			s.run("click admin 37");
			// -999 is Bukkit's slot for a click outside the window. No "Could not pass" error
			// means the handler dealt with it.
			assertFalse(s.run("click admin -999").contains("Could not pass"));
			// Turning AI off here is what saves options.AI false.
			click(s, "AI", "LEFT");
			String inv = run(s, "click admin 42", "inv admin");
			// Page 2 of the options shows BOOK x2 with the previous pane at 38.
			assertTrue(inv.contains("[40] BOOK x2") && inv.contains("[38] RED_STAINED_GLASS_PANE x1 name=\"<<<\""), inv);
			// Options are sorted by first letter only, so UNTARGETABLE is the one surely on page 2.
			click(s, "UNTARGETABLE", "LEFT");
			assertTrue(s.run("inv admin").contains("LIME_TERRACOTTA x1 name=\"UNTARGETABLE\""));
			inv = run(s, "click admin 38", "inv admin");
			// Red terracotta marks an option that is off.
			assertTrue(inv.contains("[40] BOOK x1") && inv.contains("RED_TERRACOTTA x1 name=\"AI\""), inv);
			// 36 returns to the entry and 38 opens the scales. The left click on 0 asks for KILL's
			// scale, and 50 means 50 % (0.5).
			run(s, "click admin 36", "click admin 38", "click admin 0 LEFT", "chat admin 50");
			click(s, "ENDER_CRYSTAL", "LEFT");
			s.run("chat admin -25.5");
			inv = s.run("inv admin");
			assertTrue(inv.contains("name=\"KILL\" lore=[Tỉ lệ: 50.0% (0.5)]"), inv);
			// The lore shows the percent and the stored factor: -25.5 % is -0.255, saved under
			// scale.heal.
			assertTrue(inv.contains("name=\"ENDER_CRYSTAL\" lore=[Tỉ lệ: -25.5% (-0.255)]"), inv);
			// The mount type is typed in lower case and stored upper case. The mount chance is a
			// percent kept as is.
			run(s, "click admin 45", "click admin 39 LEFT", "chat admin pig", "click admin 39 RIGHT", "chat admin 35");
			assertTrue(s.run("inv admin").contains("Loại thú cưỡi: PIG (Chuột trái để thay đổi), Tỉ lệ ra: 35.0%"));
			// Slot 49 writes the file before the mount is set to NULL, so the file still holds PIG
			// and 35.
			run(s, "click admin 49", "click admin 39 LEFT", "chat admin NULL");
			assertTrue(s.run("inv admin").contains("Loại thú cưỡi: NULL (Không có)"));
			YamlConfiguration c = saved();
			assertFalse(c.getBoolean("options.AI"));
			assertTrue(c.getBoolean("options.UNTARGETABLE"));
			assertEquals(0.5, c.getDouble("scale.damage.KILL"));
			assertEquals(-0.255, c.getDouble("scale.heal.ENDER_CRYSTAL"));
			assertEquals("PIG", c.getString("mounttype"));
			assertEquals(35.0, c.getDouble("mountpercent"));
		}
	}

	// ---- job 7: AI targets and goals

	@Test
	void aiTargetsAndGoalsAreSaved() throws Exception {
		// An item name this server does not know is dropped.
		try (TestServer s = server(BOSS, PLAIN + "ai:\n  TEMPT_BY_ITEM:\n    NOT_AN_ITEM:\n      Priority: 3\n")) {
			editor(s);
			// 40 opens the AI menu and 0 the target kinds offered for ZOMBIE. DEFEND_VILLAGE is
			// not among them.
			String inv = run(s, "click admin 40", "click admin 0", "inv admin");
			assertTrue(inv.contains("name=\"NEAR_TARGET\"") && !inv.contains("DEFEND_VILLAGE"), inv);
			// In NEAR_TARGET, each click on 50 asks for an entity type by chat, which adds it.
			run(s, "click admin 0", "click admin 50", "chat admin villager", "click admin 50", "chat admin player");
			click(s, "PLAYER", "RIGHT");
			s.run("chat admin 1");
			// SHIFT_LEFT removes VILLAGER, so only PLAYER is left to save.
			click(s, "VILLAGER", "SHIFT_LEFT");
			inv = s.run("inv admin");
			assertTrue(inv.contains("name=\"PLAYER\" lore=[Độ ưu tiên: 1,") && !inv.contains("VILLAGER"), inv);
			run(s, "click admin 45", "click admin 13");
			// Slot 13 of the AI menu turns lime when clicked; clearai.target is saved true.
			assertTrue(s.run("inv admin").contains("[13] LIME_WOOL"));
			inv = run(s, "click admin 9", "click admin 1", "inv admin");
			assertTrue(inv.contains("name=\"DOOR_OPEN\"") && inv.contains("name=\"TEMPT_BY_ITEM\""), inv);
			// Goals that ZOMBIE cannot use are not offered.
			assertFalse(inv.contains("CREEPER_SWELL") || inv.contains("MOB_RAID") || inv.contains("ANIMAL_BREED"), inv);
			// LEFT turns DOOR_OPEN on, and RIGHT asks for its priority.
			click(s, "DOOR_OPEN", "LEFT");
			click(s, "DOOR_OPEN", "RIGHT");
			s.run("chat admin 7");
			assertTrue(s.run("inv admin").contains("Độ ưu tiên: 7, Trạng thái: Bật"));
			click(s, "TEMPT_BY_ITEM", "LEFT");
			// TEMPT_BY_ITEM items are added by name through chat, in lower case.
			run(s, "click admin 50", "chat admin wheat", "click admin 50", "chat admin carrot");
			click(s, "WHEAT", "RIGHT");
			s.run("chat admin 4");
			click(s, "CARROT", "SHIFT_LEFT");
			s.run("click admin 45");
			// These buttons are found by name because their slots are not fixed in this test.
			click(s, "Toggle bật/tắt", "LEFT");
			click(s, "Trở về", "LEFT");
			run(s, "click admin 9", "click admin 49");
			YamlConfiguration c = saved();
			assertEquals(1, c.getInt("ai.NEAR_TARGET.PLAYER.Priority"));
			assertFalse(c.isSet("ai.NEAR_TARGET.VILLAGER"));
			assertTrue(c.getBoolean("ai.DOOR_OPEN.Enable"));
			assertEquals(7, c.getInt("ai.DOOR_OPEN.Priority"));
			assertEquals(4, c.getInt("ai.TEMPT_BY_ITEM.WHEAT.Priority"));
			assertFalse(c.isSet("ai.TEMPT_BY_ITEM.CARROT"));
			assertTrue(c.getBoolean("clearai.target"));
			assertTrue(c.getBoolean("clearai.goal"));
		}
	}

	// ---- job 8: the spawner item

	@Test
	void spawnerGuiStoresWholeNumbersOnTheHeldItem() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			// The spawner editor works on the spawner item that give has just put in the admin's
			// hand.
			run(s, "join admin op", "as admin msc spawner give ZOMBIE boss", "as admin msc spawner edit");
			String inv = s.run("inv admin");
			for (String v : new String[] { "[0] PAPER x1 name=\"MINSPAWNDELAY\"", "Giá trị: 200]", "Giá trị: 800]",
					"[2] PAPER x1 name=\"SPAWNRANGE\"", "Giá trị: 8]", "[5] PAPER x1 name=\"REQUIREDPLAYERRANGE\"" })
				assertTrue(inv.contains(v), inv);
			// A left click asks nothing; a right click asks, and the answer reopens the menu.
			assertFalse(s.run("click admin 2 LEFT").contains("Hãy nhập"));
			// Slot 2 (SPAWNRANGE) becomes 7 and slot 1 becomes 900.
			run(s, "click admin 2 RIGHT", "chat admin 7", "click admin 1 RIGHT", "chat admin 900");
			assertTrue(run(s, "click admin 5 RIGHT", "chat admin -3").contains("Con số bạn nhập đang nhỏ hơn 0"));
			// Spawner values must be whole, not negative numbers, so -3 and 2.5 are refused.
			assertTrue(run(s, "click admin 0 RIGHT", "chat admin 2.5").contains("Không thể chỉnh được vì bạn nhập sai"));
			inv = run(s, "close admin", "as admin msc spawner edit", "inv admin");
			// The item keeps six numbers in slot order 0 to 5: 200 and 900, SPAWNRANGE 7, two
			// untouched values, and REQUIREDPLAYERRANGE still 16 after -3 was refused.
			assertTrue(inv.contains("mob-spawn-change-spawner=200:900:7:4:8:16}"), inv);
			assertTrue(inv.contains("[2] PAPER x1 name=\"SPAWNRANGE\" lore=[Độ rộng khu vực sinh !, Giá trị: 7]"), inv);
		}
	}

	// ---- rules the handlers rest on

	@Test
	void chatAnswersOutsideTheirRulesAreRefusedAndChangeNothing() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			editor(s);
			// 101 is above the 0 to 100 range and x is not a number, so the percent stays at 40.
			String out = run(s, "click admin 29", "click admin 0 RIGHT", "chat admin 101", "click admin 0 RIGHT", "chat admin x", "inv admin");
			assertTrue(out.contains("Giá trị phải thuộc từ 0 - 100") && out.contains("nhập sai") && out.contains("là: 40.0%"), out);
			// Gear chances are typed 0..100; out of range ends the prompt without reopening.
			out = run(s, "click admin 9", "click admin 28", "click admin 11 LEFT", "chat admin abc", "inv admin");
			// A gear slot with no saved chance shows 100.0 %, which is saved as appearchance 1.0.
			assertTrue(out.contains("nhập sai") && out.contains("Tỉ lệ xuất hiện: 100.0 %"), out);
			out = run(s, "click admin 11 RIGHT", "chat admin 150", "inv admin");
			assertTrue(out.contains("lớn hơn 100") && out.contains("open view: none"), out);
			// The refusal closed the view, so the editor is opened again through the same path.
			run(s, "as admin msc edit", "click admin 0", "click admin 0", "click admin 31", "click admin 49");
			click(s, "SLOW", "LEFT");
			// A non-number leaves the amplifier at 0 (Level 1), so the save writes SLOW#0.
			out = run(s, "click admin 0 RIGHT", "chat admin two", "inv admin");
			assertTrue(out.contains("nhập sai") && out.contains("(Level 1)"), out);
			// Tick attributes take whole numbers only.
			run(s, "click admin 45", "click admin 32", "click admin 49");
			click(s, "MAXIUMUM_AIR", "LEFT");
			out = run(s, "click admin 0 RIGHT", "chat admin 20.5", "inv admin");
			// MAXIUMUM_AIR refuses 20.5 and keeps its value 1.0, but takes 20.
			assertTrue(out.contains("phải là số nguyên") && out.contains("là 1.0"), out);
			assertTrue(run(s, "click admin 0 RIGHT", "chat admin 20", "inv admin").contains("là 20.0"));
			out = run(s, "click admin 45", "click admin 33", "click admin 48", "chat admin say hi", "click admin 0 RIGHT", "chat admin 150", "inv admin");
			// A command drop's chance stays 100 after 150 is refused.
			assertTrue(out.contains("lớn hơn 100") && out.contains("Tỉ lệ drops hiện tại là: 100.0%"), out);
			out = run(s, "click admin 45", "click admin 34 RIGHT", "chat admin nine", "inv admin");
			// A non-number leaves the exp range at 0 - 4.
			assertTrue(out.contains("nhập sai") && out.contains("Drops từ khoảng 0 - 4"), out);
			out = run(s, "click admin 38", "click admin 0 LEFT", "chat admin big", "inv admin");
			// A refused answer leaves KILL at 100 % (1.0).
			assertTrue(out.contains("nhập sai") && out.contains("name=\"KILL\" lore=[Tỉ lệ: 100.0% (1.0)]"), out);
			out = run(s, "click admin 45", "click admin 39 LEFT", "chat admin dragonx", "click admin 39 RIGHT", "chat admin 101", "inv admin");
			// The unknown mount type is refused. The mount chance 101 closes the view, so
			// mountpercent stays 100.
			assertTrue(out.contains("nhập sai") && out.contains("lớn hơn 100") && out.contains("open view: none"), out);
			// AI: living types (and PLAYER) as targets, real non-air items, priorities >= 0.
			run(s, "as admin msc edit", "click admin 0", "click admin 0", "click admin 40", "click admin 0", "click admin 0");
			out = run(s, "click admin 50", "chat admin arrow", "click admin 50", "chat admin stone", "inv admin");
			// ARROW is not living and STONE is not an entity type, so no target is added and slot
			// 0 stays empty.
			assertTrue(out.contains("không phải là thực thể sống") && out.contains("bạn nhập sai!") && !out.contains("[0] PAPER"), out);
			run(s, "click admin 45", "click admin 9", "click admin 1");
			click(s, "TEMPT_BY_ITEM", "LEFT");
			out = run(s, "click admin 50", "chat admin air", "click admin 50", "chat admin nothing", "inv admin");
			// Air and an unknown item name are refused, so the item list stays empty.
			assertTrue(out.contains("là không khí") && out.contains("là NULL") && !out.contains("[0] "), out);
			run(s, "click admin 45");
			click(s, "DOOR_OPEN", "RIGHT");
			out = run(s, "chat admin -1", "inv admin");
			// A negative priority closes the view. DOOR_OPEN keeps priority 3, which the save
			// below writes.
			assertTrue(out.contains("nhập số nhỏ hơn 0") && out.contains("open view: none"), out);
			run(s, "as admin msc edit", "click admin 0", "click admin 0", "click admin 49");
			YamlConfiguration c = saved();
			assertEquals(40.0, c.getDouble("percent"));
			assertEquals(1.0, c.getDouble("equipments.HEAD.appearchance"));
			assertEquals(List.of("SLOW#0"), c.getStringList("potions"));
			// With dragonx refused no mount type was ever set, so the key is absent.
			assertFalse(c.isSet("mounttype"));
			assertEquals(100.0, c.getDouble("mountpercent"));
			assertEquals(3, c.getInt("ai.DOOR_OPEN.Priority"));
		}
	}

	@Test
	void shiftRightAndMiddleClicksPickTheirActions() throws Exception {
		try (TestServer s = server(BOSS, PLAIN)) {
			editor(s);
			// Name tag: a left click asks nothing; shift clears even with the right button.
			assertFalse(s.run("click admin 30 LEFT").contains("Hãy nhập"));
			// Shift with the right button clears the name as shift-left does.
			s.run("click admin 30 SHIFT_RIGHT");
			assertTrue(s.run("inv admin").contains("Tên mobs hiện tại là: ,"));
			// Drops: middle copies, shift-right asks the chance, shift-left removes.
			run(s, "click admin 33", "click admin 48", "chat admin say a");
			// Middle on a command drop copies it.
			assertTrue(s.run("click admin 0 MIDDLE").contains("Copy drop thành công"));
			assertEquals(2, count(s.run("inv admin"), "/say a"));
			assertTrue(run(s, "click admin 1 SHIFT_RIGHT", "chat admin 5").contains("Đã chỉnh thành công"));
			assertTrue(s.run("click admin 1 SHIFT_LEFT").contains("Loại bỏ items drops thành công"));
			assertEquals(1, count(s.run("inv admin"), "/say a"));
			// Options and damage scales answer the left button only.
			run(s, "click admin 45", "click admin 37", "click admin 10 RIGHT");
			assertTrue(s.run("inv admin").contains("[10] LIME_TERRACOTTA x1 name=\"AI\""));
			// On the scales only the left button asks for a value.
			assertFalse(run(s, "click admin 36", "click admin 38", "click admin 0 RIGHT").contains("Hãy nhập"));
			// Goals: left toggles, right asks the priority, shift does neither.
			run(s, "click admin 45", "click admin 40", "click admin 1");
			// Shift leaves DOOR_OPEN off, with its priority still 3.
			click(s, "DOOR_OPEN", "SHIFT_LEFT");
			assertTrue(s.run("inv admin").contains("Độ ưu tiên: 3, Trạng thái: Tắt"));
			click(s, "DOOR_OPEN", "LEFT");
			assertTrue(s.run("inv admin").contains("Độ ưu tiên: 3, Trạng thái: Bật"));
			assertTrue(click(s, "DOOR_OPEN", "RIGHT").contains("Hãy nhập con số"));
		}
	}
}
