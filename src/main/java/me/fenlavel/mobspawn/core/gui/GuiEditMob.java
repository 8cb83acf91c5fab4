/*
 * Builds the chest-inventory editor that players use to change how each mob type spawns and
 * behaves, and handles clicks in it. The constructor builds one GuiHolder per screen, each
 * wrapping a click lambda. Each open method creates an inventory owned by a clone of that holder,
 * with the edited DataSpawn or SpawnChange added as a value, and the lambda reads it back as
 * value.get(0). For numeric or text edits, the inventory closes and a one-shot chat callback is
 * registered with the plugin's chat class; the callback parses the message, writes it into the
 * SpawnChange and reopens the screen. Page numbers are carried in a stack's amount (slot 49, or
 * slot 40 on the options screen), and every inventory is opened through openSync.
 */
package me.fenlavel.mobspawn.core.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.DataSpawn.SpawnChange;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAI;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIItem;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAIMob;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.mobs.armor.EntityEquipmentSlot;
import me.fenlavel.mobspawn.core.mobs.drop.CommandDrop;
import me.fenlavel.mobspawn.core.mobs.drop.Drop;
import me.fenlavel.mobspawn.core.mobs.drop.ItemDrop;
import me.fenlavel.mobspawn.core.mobs.drop.SkillAPIDrop;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Enums.Attribute;
import me.fenlavel.mobspawn.core.util.Enums.EquipmentSlot;
import me.fenlavel.mobspawn.core.util.Enums.ItemColor;
import me.fenlavel.mobspawn.core.util.Enums.ListSelector;
import me.fenlavel.mobspawn.core.util.Enums.OptionsMob;
import me.fenlavel.mobspawn.core.util.Enums.TypeSelector;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Sort;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GuiEditMob {

	/**
	 * Each holder below is a template: the matching open method clones it before attaching values,
	 * so one lambda serves every inventory of that screen.
	 */
	protected GuiHolder mobTypesHolder;
	protected GuiHolder mobEntriesHolder;
	protected GuiHolder editMobHolder;
	protected GuiHolder equipmentHolder;
	protected GuiHolder spawnReasonsHolder;
	protected GuiHolder worldsHolder;
	protected GuiHolder attributesHolder;
	protected GuiHolder potionsHolder;
	protected GuiHolder dropsHolder;
	protected GuiHolder optionsHolder;
	protected GuiHolder biomesHolder;
	protected GuiHolder damageHealHolder;
	protected GuiHolder aiHolder;
	protected GuiHolder spawnChanceHolder;
	@SuppressWarnings("unused")
	protected GuiHolder holder15;
	@SuppressWarnings("unused")
	protected GuiHolder holder16;
	/**
	 * The handler for this holder expects two values in order: the SpawnChange at index 0 and the
	 * ListSelector at index 1, as openListTargetsSpawn attaches them.
	 */
	protected GuiHolder listtarget;
	/**
	 * Owns the nine-slot screen where a player drops an item into the middle slot to create an
	 * ItemDrop.
	 */
	protected GuiHolder guidrop;
	protected GuiHolder target;
	protected GuiHolder goal;

	/**
	 * This button and the two below are both placed by openDropsMobs and matched with isSimilar by
	 * dropsHolder, so changing the name or lore here changes both sides together.
	 */
	private ItemStack additemdrop = Util.setItem(new ItemStack(Material.ROTTEN_FLESH), ChatColor.AQUA + "Tạo item",
			ChatColor.YELLOW + "Thêm item vào drop", ChatColor.YELLOW + "Click để tạo.");
	private ItemStack addcommanddrop = Util.setItem(new ItemStack(Material.PAPER), ChatColor.AQUA + "Tạo command",
			ChatColor.YELLOW + "Thêm command vào drop", ChatColor.YELLOW + "Click để tạo.");
	/**
	 * Causes and reasons are compared by name() against these strings, and any listed name is left
	 * off the damage/heal screen.
	 */
	private List<String> excludedHealReasons = Arrays.asList("EATING", "REGEN", "SATIATED");
	private List<String> excludedDamageCauses = Arrays.asList("STARVATION");

	/**
	 * The same fromName pair is used wherever this material is placed or compared, so the button
	 * keeps matching across both lookups.
	 */
	private ItemStack addskillapidrop = Util.setItem(
			new ItemStack(GuiItem.fromName("EXP_BOTTLE", "EXPERIENCE_BOTTLE")), ChatColor.AQUA + "Exp drop",
			ChatColor.YELLOW + "Thêm exp drop cho SkillAPI", ChatColor.YELLOW + "click để tạo.");
	/**
	 * Options per page: a 45-slot inventory framed by buildSquare leaves rows 1 to 3 and columns 1
	 * to 7 free, which is 3 × 7 = 21 slots.
	 */
	private final int size_gui_options = 21;

	/**
	 * Builds every click handler once; each lambda gets the click event plus the values list of
	 * the holder that owns the clicked inventory.
	 */
	public GuiEditMob() {

		// Handles the list of entity types or materials under one ListSelector; return goes back
		// to the targets or goals screen depending on the selector's TypeAISelector.
		listtarget = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			int slot = event.getRawSlot();
			event.setCancelled(true);
			// The instanceof check guards the casts; the click has already been cancelled above,
			// so a holder with no SpawnChange just does nothing.
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				SpawnChange change = (SpawnChange) value.get(0);
				ListSelector ts = (ListSelector) value.get(1);
				if (notAir(item)) {
					if (item.isSimilar(GuiItem.returnhome)) {
						if (ts.getTypeAISelector() == Enums.TypeAISelector.TARGET_SELECTOR)
							openTargets(player, change);
						else
							openGoal(player, change);
					} else if (item.isSimilar(GuiItem.create)) {
						addChatCreateTargetMob(player, change, ts);
					} else {
						// Only the 45 entry slots carry names that parse as targets; the bottom
						// row holds filler and buttons.
						if (slot < 45) {
							if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE) {
								// Entry names are the bare EntityType name written by
								// openListTargetsSpawn, so valueOf can read them without stripping
								// colours.
								EntityType type = EntityType.valueOf(item.getItemMeta().getDisplayName());
								// RIGHT is compared exactly, so a shift-right click is not RIGHT
								// and falls to the shift branch, removing the entry and redrawing
								// page 0.
								if (event.getClick() == ClickType.RIGHT) {
									addChatChangePriority(player, change, ts, type);
								} else if (event.isShiftClick()) {
									((VanillaAIMob) change.getAISelector(ts)).removeTarget(type);
									openListTargetsSpawn(player, change, ts, 0);
								}
							} else if (ts.getTypeSelector() == Enums.TypeSelector.ITEM) {
								// matchMaterial resolves the bare material name that
								// openListTargetsSpawn gives each item entry.
								Material itemc = Material.matchMaterial(item.getItemMeta().getDisplayName());
								if (event.getClick() == ClickType.RIGHT) {
									addChatChangePriority(player, change, ts, itemc);
								} else if (event.isShiftClick()) {
									((VanillaAIItem) change.getAISelector(ts)).removeItem(itemc);
									openListTargetsSpawn(player, change, ts, 0);
								}
							}
						}

					}

				}
			}
		});

		// Handles the target-selector screen built by openTargets: the wool toggles clearing of
		// the mob's normal targets, typed selectors open their list, and untyped selectors are
		// edited in place.
		target = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			event.setCancelled(true);
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					if (item.isSimilar(GuiItem.returnhome)) {
						openAISpawn(player, change);
					} else {
						// The wool is the only wool item on this screen, so a material check is
						// enough to find the toggle.
						if (GuiItem.contain(item.getType(), "WOOL")) {
							change.setClearTarget(!change.isClearTarget());
							openTargets(player, change);
						} else {
							ListSelector ts = null;
							try {
								// Selector buttons are named with the ListSelector constant; any
								// other item fails valueOf and ends the click here.
								ts = ListSelector.valueOf(item.getItemMeta().getDisplayName());
							} catch (Exception ex) {
								return;
							}
							// ENTITYTYPE and ITEM selectors own a map of entries, so they open the
							// list screen at page 0 instead of toggling.
							if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE
									|| ts.getTypeSelector() == Enums.TypeSelector.ITEM) {
								openListTargetsSpawn(player, change, ts, 0);
							} else if (ts.getTypeSelector() == Enums.TypeSelector.UNTYPED) {
								// Right click asks for a priority in chat; left click flips the
								// selector's enabled flag and redraws so the lore shows the new
								// state.
								if (event.getClick() == ClickType.RIGHT) {
									addChatChangePriority(player, change, ts, null);
								} else if (event.getClick() == ClickType.LEFT) {
									VanillaAINormal g = (VanillaAINormal) change.getAISelector(ts);
									g.setEnable(!g.isEnable());
									openTargets(player, change);
								}
							}
						}
					}
				}
			}
		});

		// Mirrors the target handler for goal selectors, with the wool toggling clearGoal and
		// every redraw going through openGoal.
		goal = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			event.setCancelled(true);
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					if (item.isSimilar(GuiItem.returnhome)) {
						openAISpawn(player, change);
					} else {
						if (GuiItem.contain(item.getType(), "WOOL")) {
							change.setClearGoal(!change.isClearGoal());
							openGoal(player, change);
						} else {
							ListSelector ts = null;
							try {
								ts = ListSelector.valueOf(item.getItemMeta().getDisplayName());
							} catch (Exception ex) {
								return;
							}
							if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE
									|| ts.getTypeSelector() == Enums.TypeSelector.ITEM) {
								openListTargetsSpawn(player, change, ts, 0);
							} else if (ts.getTypeSelector() == Enums.TypeSelector.UNTYPED) {
								if (event.getClick() == ClickType.RIGHT) {
									addChatChangePriority(player, change, ts, null);
								} else if (event.getClick() == ClickType.LEFT) {
									VanillaAINormal g = (VanillaAINormal) change.getAISelector(ts);
									g.setEnable(!g.isEnable());
									openGoal(player, change);
								}
							}
						}
					}
				}
			}
		});

		// Cancels only its own buttons, so the player can move an item into slot 4; clicks on
		// empty slots skip the notAir check and are never cancelled.
		guidrop = new GuiHolder((event, value) -> {
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				ItemStack getitem = event.getCurrentItem();
				Player player = (Player) event.getWhoClicked();
				if (notAir(getitem)) {
					// Raw slots 0 to 8 are this inventory's one row; slot 4 and the player's own
					// inventory (raw slot 9 and up) stay free to use.
					if (event.getRawSlot() < 9 && event.getRawSlot() != 4) {
						event.setCancelled(true);
					}
					if (getitem.isSimilar(GuiItem.returnhome)) {
						event.setCancelled(true);
						openDropsMobs(player, change);
					} else if (getitem.isSimilar(GuiItem.next)) {
						event.setCancelled(true);
						// Slot 4 is read at the moment next is clicked, so whatever the player put
						// there becomes the drop.
						ItemStack itemcheck = event.getInventory().getItem(4);
						if (notAir(itemcheck)) {
							ItemDrop item = new ItemDrop(itemcheck);
							// The success message depends on addDrop returning true, but the drops
							// screen reopens either way.
							if (change.addDrop(item)) {
								player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
										+ " &aĐã add thành công item drops !"));
							}
						}
						openDropsMobs(player, change);
					}
				}
			}
		});

		// Top-level list of mob types, with no attached value. The page book holds number + 1, so
		// previous passes amount − 2 and next passes amount: with book 3 (index 2), previous opens
		// 1 and next opens 3.
		mobTypesHolder = new GuiHolder((event, value) -> {
			Inventory in = event.getInventory();
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			event.setCancelled(true);
			if (notAir(item)) {
				// Spawn eggs are picked out by material name, which separates them from the filler
				// and paging items.
				if (item.getType().name().contains("EGG")) {
					if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
						DataSpawn data = MobSpawnChange.getInstance().getMobManager().getDataSpawn(
								EntityType.valueOf(ChatColor.stripColor(item.getItemMeta().getDisplayName())));
						// getDataSpawn may return null for a type with no data, in which case the
						// click does nothing.
						if (data != null)
							openEditData(player, data, 0);
					}

				} else if (item.isSimilar(GuiItem.previous))
					OpenEdit(player, in.getItem(49).getAmount() - 2);
				else if (item.isSimilar(GuiItem.next))
					OpenEdit(player, in.getItem(49).getAmount());
			}
		});

		// Lists the SpawnChange entries of one DataSpawn, attached as value 0; paging uses the
		// same book arithmetic as the mob-type screen.
		mobEntriesHolder = new GuiHolder((event, value) -> {
			Inventory in = event.getInventory();
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			event.setCancelled(true);
			// Unlike the other handlers, this one expects a DataSpawn rather than a SpawnChange at
			// index 0.
			if (notAir(item) && value != null && value.get(0) instanceof DataSpawn) {
				DataSpawn data = (DataSpawn) value.get(0);
				if (item.getType().name().contains("EGG")) {
					if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
						// The egg's display name is SpawnChange.getName as set by buildItem, and
						// getData looks the entry up by that name.
						SpawnChange change = data.getData(item.getItemMeta().getDisplayName());
						// A clone of the clicked egg, lore included, becomes the header item in
						// slot 13 of the editor.
						OpenEditSpawnChange(player, data.getType(), change, item.clone());
					}
				} else if (item.isSimilar(GuiItem.previous))
					openEditData(player, data, in.getItem(49).getAmount() - 2);
				else if (item.isSimilar(GuiItem.next))
					openEditData(player, data, in.getItem(49).getAmount());
				else if (item.isSimilar(GuiItem.returnhome)) {
					// Returns to the first page of the mob-type list.
					OpenEdit(player, 0);
				}
			}
		});

		// Main editor for one SpawnChange; buttons are told apart by material, so each material
		// must match what OpenEditSpawnChange places.
		editMobHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			event.setCancelled(true);
			if (notAir(item) && value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				SpawnChange change = (SpawnChange) value.get(0);
				// Goes back to page 0 of the entries of the mob type this SpawnChange belongs to.
				if (item.isSimilar(GuiItem.returnhome)) {
					DataSpawn data = MobSpawnChange.getInstance().getMobManager().getDataSpawn(change.getEntityType());
					if (data != null)
						openEditData(player, data, 0);
					return;
				} else if (item.isSimilar(GuiItem.save)) {
					// This is the only call to saveToConfig in this class, and the editor stays
					// open after it.
					change.saveToConfig();
					player.sendMessage(Util.ChatColor("&",
							MobSpawnChange.title_prefix + " &aSave tùy chỉnh Mob thành công !"));
					return;
				} else if (item.getType() == Material.IRON_SWORD) {
					OpenInventoryMob(player, change);
				} else if (item.getType() == GuiItem.fromName("MOB_SPAWNER", "SPAWNER")) {
					openChanceSpawnGui(player, change);
				} else if (item.getType() == Material.NAME_TAG) {
					// isShiftClick is tested first, so a shift-right click clears the name instead
					// of opening the chat prompt; the button is relabelled on the clicked stack
					// rather than reopened.
					if (event.getClick().isShiftClick()) {
						change.setNameCustom("");
						Util.setItem(item, ChatColor.GREEN + "Tên của mob", ChatColor.YELLOW + "Tên mobs hiện tại là: "
								+ ChatColor.RESET + (change.getCustomName() != null ? change.getCustomName() : "    "),
								ChatColor.YELLOW + "Shift Click để xóa tên,"
										+ "Click chuột phải đổi tên !");
					} else if (event.getClick().isRightClick()) {
						SetChatChange(player, change);
					}
				} else if (item.getType() == Material.POTION) {
					openPotionEffect(player, change);
				} else if (item.getType() == Material.BOOK) {
					OpenAttribute(player, change);
				} else if (item.getType() == Material.ROTTEN_FLESH) {
					openDropsMobs(player, change);
				} else if (item.getType() == GuiItem.fromName("EXP_BOTTLE", "EXPERIENCE_BOTTLE")) {
					if (event.getClick().isLeftClick()) {
						// Left click flips the exp flag by writing the negation of
						// isCustomDropExp, then rebuilds the button's lore from the new state.
						change.setCanDropExps(!change.isCustomDropExp());
						Util.setItem(item, ChatColor.GREEN + "Exps",
								ChatColor.YELLOW + "Kinh nghiệm mà khi mob chết !",
								ChatColor.YELLOW + "Có thể drops: "
										+ (change.isCustomDropExp() ? ChatColor.GREEN + "" + ChatColor.BOLD + "Có"
												: ChatColor.RED + "" + ChatColor.BOLD + "Không"),
								ChatColor.YELLOW + "Drops từ khoảng " + change.getMinExp() + " - " + change.getMaxExp(),
								" ", ChatColor.YELLOW + "Click chuột trái để bật/tắt, chuột phải để chỉnh số lượng !");
					} else if (event.getClick().isRightClick()) {
						setChatChangeExp(player, change);
					}
				} else if (item.getType() == Material.REDSTONE) {
					OpenOptions(player, change);
				} else if (item.getType() == Material.TIPPED_ARROW) {
					openDamageHealScale(player, change);
				} else if (item.getType() == Material.SADDLE) {
					// Left click asks for the mount's entity type; right click asks for the chance
					// that the mount is used.
					if (event.getClick().isLeftClick())
						ChatChangeTypeMount(player, change);
					else if (event.getClick().isRightClick())
						ChatChangePercentMount(player, change);
				} else if (item.getType() == GuiItem.fromName("EYE_OF_ENDER", "ENDER_EYE")) {
					openAISpawn(player, change);
				}
				// Pushes changes made to the clicked stack in place, such as the relabelled name
				// or exp button, to the client.
				player.updateInventory();
			}
		});

		// Equipment screen; clicks are not cancelled by default, so the slots showing equipment
		// items stay editable and the player can place gear in them before pressing save.
		equipmentHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			Inventory in = event.getInventory();
			int getslot = event.getRawSlot();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				// Only pane buttons are handled here; a click on anything else falls through to
				// the slot checks below.
				if (item != null && GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
					if (item.isSimilar(GuiItem.none)) {
						event.setCancelled(true);
						return;
					} else if (item.isSimilar(GuiItem.returnhome)) {
						// The header is rebuilt with buildItem(change, false), so it carries the
						// name but no lore.
						OpenEditSpawnChange(player, change.getEntityType(), change, buildItem(change, false));
						event.setCancelled(true);
						return;
					} else if (item.isSimilar(GuiItem.save)) {
						// Save copies whatever now sits in each item-display slot into its
						// EntityEquipmentSlot, including an empty slot.
						for (EntityEquipmentSlot check : change.getEquipments()) {
							ItemStack slotsave = in.getItem(check.getEquipmentSlot().getSlotShowItem());
							check.setItemSlot(slotsave);
						}
						player.sendMessage(
								Util.ChatColor("&", MobSpawnChange.title_prefix + " &aSave slot thành công !"));
						event.setCancelled(true);
						return;
					}
				}
				// A raw slot below the inventory size is in this screen; if it is not an
				// item-display slot, the click is cancelled, while the player's own inventory
				// stays free.
				if (getslot < in.getSize() && getSlotItem(getslot, change) == null) {
					event.setCancelled(true);
					if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
						// Chance icons sit at getSlotShowChance; right click edits the drop
						// percent and left click edits the appear percent.
						EntityEquipmentSlot e = getSlotChance(getslot, change);
						if (e != null) {
							if (event.getClick().isRightClick())
								chatChangeSlotDrop(player, change, e);
							else if (event.getClick().isLeftClick())
								chatChangeSlotAppear(player, change, e);
							return;
						}
					}
				}
			}
		});

		// Spawn-reason screen: eggs toggle one reason each, invert toggles them all, and the wool
		// turns the reason limit on or off.
		spawnReasonsHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			Inventory in = event.getInventory();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.none))
							return;
						else if (item.isSimilar(GuiItem.returnhome)) {
							openChanceSpawnGui(player, change);
							return;
						} else if (item.isSimilar(GuiItem.invert)) {
							// Reasons are packed from slot 0 by addItem, so the first empty slot
							// marks the end of the list and the loop stops there.
							for (int i = 0; i < 45; i++) {
								ItemStack getitem = in.getItem(i);
								if (getitem == null)
									break;
								// Each toggle flips one item's marker and its reason on its own,
								// so invert yields the complement of the current selection.
								ToggleSpawnReason(getitem, change);
							}
							return;
						}
					} else if (item.getType() == Material.EGG) {
						ToggleSpawnReason(item, change);
					} else if (GuiItem.contain(item.getType(), "WOOL")) {
						// The whole screen is rebuilt so the wool shows the new state.
						change.toggleUseSpawnReason();
						OpenSpawnReasonChange(player, change);
					}
				}
				player.updateInventory();
			}
		});

		// Worlds screen; unlike the other paged screens, its book holds the 1-based page number
		// itself.
		worldsHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			Inventory in = event.getInventory();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.none))
							return;
						else if (item.isSimilar(GuiItem.returnhome)) {
							openChanceSpawnGui(player, change);
							return;
						} else if (item.isSimilar(GuiItem.invert)) {
							// As with reasons, worlds fill the slots from 0 without gaps, so the
							// first empty slot ends the loop.
							for (int i = 0; i < 45; i++) {
								if (in.getItem(i) != null)
									ToggleWorld(in.getItem(i), change);
								else
									break;
							}
							player.updateInventory();
							return;
						} else if (item.isSimilar(GuiItem.next))
							OpenSpawnInWorldChange(player, change, in.getItem(49).getAmount() + 1);
						// Book amount is the current 1-based page, so next above passes amount + 1
						// and previous here passes amount − 1: on page 2, next opens 3 and
						// previous opens 1.
						if (item.isSimilar(GuiItem.previous))
							OpenSpawnInWorldChange(player, change, in.getItem(49).getAmount() - 1);
					} else if (GuiItem.contain(item.getType(), "WOOL")) {
						// Reopens at the same page, since the amount passed is the current page.
						change.toggleUseWorld();
						OpenSpawnInWorldChange(player, change, in.getItem(49).getAmount());
					} else {
						// Entry slots only; a click on the other non-pane items in the bottom row
						// is ignored.
						if (event.getRawSlot() < 45)
							ToggleWorld(in.getItem(event.getRawSlot()), change);
					}
					player.updateInventory();
				}
			}
		});

		// Attribute screen: books list the current attributes, and create opens a chooser of the
		// attributes allowed for this entity type.
		attributesHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.none)) {
							return;
						} else if (item.isSimilar(GuiItem.returnhome)) {
							OpenEditSpawnChange(player, change.getEntityType(), change,
									buildItem(change, false));
							return;
						} else if (item.isSimilar(GuiItem.create)) {
							// The chooser uses its own GuiHolder with no values; its lambda
							// captures player and change directly.
							Inventory createnewin = Bukkit.createInventory(new GuiHolder((getevent, getvalue) -> {
								getevent.setCancelled(true);
								ItemStack getitem = getevent.getCurrentItem();
								if (getitem != null) {
									// The chooser's back button is compared with equals, and going
									// back reopens the attribute screen.
									if (getitem.equals(GuiItem.previous)) {
										OpenAttribute(player, change);
										return;
									}
									if (getitem.getType() == Material.BOOK) {
										if (getitem.hasItemMeta() && getitem.getItemMeta().hasDisplayName()) {
											try {
												Attribute attribute1 = Attribute
														.valueOf(getitem.getItemMeta().getDisplayName());
												// New attributes start at 1.0; the value is then
												// changed with a right click on the attribute
												// screen.
												change.addAttribute(attribute1, 1.0D);
												player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
														+ " &aĐã thêm thuộc tính thành công cho mobs !"));
											} catch (Exception ex1) {
												player.sendMessage(Util.ChatColor("&",
														MobSpawnChange.title_prefix
																+ " &cKhông thể thêm thuộc tính cho mobs vì lỗi !"));
											}
											OpenAttribute(player, change);
										}
									}
								}
							}), 54, "Chọn thuộc tính:");
							fillBottomRow(createnewin);
							createnewin.setItem(45, GuiItem.previous);
							// Only attributes whose canUse accepts the entity type are offered, so
							// the add path never sees the others unless names are typed by hand.
							for (Attribute a : Attribute.values()) {
								if (a.canUse(change.getEntityType()))
									createnewin.addItem(new ItemStack[] {
											Util.setItem(new ItemStack(Material.BOOK), a.name(),
													ChatColor.YELLOW + a.getDescription(),
													ChatColor.AQUA + "Click để chọn thuộc tính cho Mob") });
							}
							// Opens the chooser through the main-thread scheduler like every other
							// screen.
							openSync(createnewin, player);
						}
						return;
					} else if (item.getType() == Material.BOOK) {
						if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
							try {
								Attribute attribute = Attribute.valueOf(item.getItemMeta().getDisplayName());
								// isRightClick also matches shift-right, so only a shift-left
								// click removes the attribute.
								if (event.getClick().isRightClick()) {
									ChatChangeValueAttribute(player, change, attribute);
								} else if (event.getClick().isShiftClick()) {
									change.removeAttribute(attribute);
									player.sendMessage(Util.ChatColor("&",
											MobSpawnChange.title_prefix + " &eLoại bỏ thuộc tính thành công !"));
									OpenAttribute(player, change);
								}
							} catch (Exception ex) {
								player.sendMessage(Util.ChatColor("&",
										MobSpawnChange.title_prefix + " &cKhông thể loại bỏ thuộc tính cho mobs vì lỗi !"));
							}
						}
					}
				}
			}
		});

		// Potion-effect screen: each potion item is named with its effect's getName, which
		// getByName reverses when the item is clicked.
		potionsHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					// Raw slots above 53 belong to the player's inventory; those clicks are
					// cancelled but otherwise ignored.
					if (event.getRawSlot() > 53) {
						return;
					}
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.none)) {
							return;
						} else if (item.isSimilar(GuiItem.returnhome)) {
							OpenEditSpawnChange(player, change.getEntityType(), change, buildItem(change, false));
							return;
						} else if (item.isSimilar(GuiItem.create)) {
							// The chooser lists every effect type; clicking one adds it with
							// amplifier 0.
							Inventory createnewin = Bukkit.createInventory(new GuiHolder((getevent, getvalue) -> {
								getevent.setCancelled(true);
								ItemStack getitem = getevent.getCurrentItem();
								if (getitem != null) {
									if (getitem.isSimilar(GuiItem.returnhome)) {
										openPotionEffect(player, change);
										return;
									}
									if (getitem.getType() == Material.POTION) {
										if (getitem.hasItemMeta() && getitem.getItemMeta().hasDisplayName()) {
											try {
												PotionEffectType type = PotionEffectType
														.getByName(getitem.getItemMeta().getDisplayName());
												change.addPotionEffects(type, 0);
												player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
														+ " &aĐã thêm potions cho mobs !"));
											} catch (Exception ex1) {
												player.sendMessage(Util.ChatColor("&",
														MobSpawnChange.title_prefix
																+ " &cKhông thể thêm potions cho mobs vì lỗi !"));
											}
											openPotionEffect(player, change);
										}
									}
								}
							}), 54, "Chọn loại hiệu ứng thuốc: ");
							for (PotionEffectType potion : PotionEffectType.values()) {
								// Null entries in the values array are skipped so the loop never
								// builds an item for them.
								if (potion == null)
									continue;
								ItemStack getitem = new ItemStack(Material.POTION);
								PotionMeta getmeta = (PotionMeta) getitem.getItemMeta();
								// The display name must stay getName's result, since the chooser's
								// handler resolves it with getByName.
								getmeta.setDisplayName(potion.getName());
								PotionEffect potione = new PotionEffect(potion, 120000, 0);
								getmeta.addCustomEffect(potione, true);
								List<String> lore = new ArrayList<>();
								lore.add(ChatColor.YELLOW + "Click để chọn hiệu ứng thuốc cho mob");
								lore.add(" ");
								lore.add(potion.isInstant() ? ChatColor.RED + "- Hiệu ứng tức thời (Không nên thêm hiệu ứng này) -"
										: ChatColor.GREEN + "- Hiệu ứng gây ra theo thời gian -");
								getmeta.setLore(lore);
								// Potion colour is only set when the server is not below 1.11.
								if (!MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_11))
									getmeta.setColor(potion.getColor());
								getitem.setItemMeta(getmeta);
								createnewin.addItem(new ItemStack[] { getitem });
							}
							fillBottomRow(createnewin);
							createnewin.setItem(45, GuiItem.returnhome);
							// Passes close = true, so the scheduled task closes the current
							// inventory before opening the chooser.
							openSync(createnewin, player, true);
						}
					} else if (item.getType() == Material.POTION) {
						if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
							try {
								PotionEffectType potion = PotionEffectType
										.getByName(item.getItemMeta().getDisplayName());
								// Right click, shift-right included, edits the amplifier;
								// shift-left removes the effect, clears its slot, then rebuilds
								// the screen.
								if (event.getClick().isRightClick()) {
									ChatChangeValuePotion(player, change, potion);
								} else if (event.getClick().isShiftClick()) {
									change.removePotion(potion);
									event.getInventory().setItem(event.getRawSlot(), null);
									player.sendMessage(Util.ChatColor("&",
											MobSpawnChange.title_prefix + " &eLoại bỏ hiệu ứng thuốc thành công !"));
									openPotionEffect(player, change);
								}
							} catch (Exception ex) {
								player.sendMessage(Util.ChatColor("&",
										MobSpawnChange.title_prefix + " &cKhông thể loại bỏ hiệu ứng thuốc cho mobs vì lỗi !"));
							}
						}
					}
				}
			}
		});

		// Drops screen; the clicked raw slot doubles as the index into change.getDrops().
		dropsHolder = new GuiHolder((event, value) -> {
			if (!notAir(event.getCurrentItem()))
				return;
			// The clone keeps any lore edits on this copy away from the stack shown in the
			// inventory.
			ItemStack item = event.getCurrentItem().clone();
			Player player = (Player) event.getWhoClicked();
			int slot = event.getRawSlot();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.none))
							return;
						else if (item.isSimilar(GuiItem.returnhome)) {
							OpenEditSpawnChange(player, change.getEntityType(), change,
									buildItem(change, false));
							return;
						}
					}
					// The three add buttons are checked before the slot logic, so they work
					// wherever they sit.
					if (item.isSimilar(additemdrop)) {
						Inventory createnewin = Bukkit.createInventory(guidrop.clone().addValue(change), 9,
								"Đặt item vào ở giữa:");
						for (int i = 0; i < 9; i++) {
							if (i != 4)
								createnewin.setItem(i, GuiItem.none);
						}
						createnewin.setItem(0, GuiItem.returnhome);
						createnewin.setItem(8, GuiItem.next);
						openSync(createnewin, player);

						return;
					} else if (item.isSimilar(addcommanddrop)) {
						addChatCommandDrop(player, change);
						return;

					} else if (item.isSimilar(addskillapidrop)) {
						addSkillAPIDrop(player, change);
						return;
					}
					// Slot 51 is the wool set by openDropsMobs at 45 + 6; clicking it flips
					// whether the mob's normal drops are cleared.
					if (event.getRawSlot() == 51) {
						change.setCanClearDrops(!change.isClearDrops());
						openDropsMobs(player, change);
						return;
					}
					// Raw slots past 53 are the player's own inventory, so the drop actions below
					// never see them.
					if (event.getRawSlot() > 53) {
						return;
					}
					if (item != null && !(item.getType() == Material.AIR)) {
						int size = item.getItemMeta().getLore().size();
						List<String> lore = item.getItemMeta().getLore();
						lore.remove(size - 1);
						lore.remove(size - 2);
						lore.remove(size - 3);
						lore.remove(size - 4);
						ItemMeta im = item.getItemMeta();
						im.setLore(lore);
						item.setItemMeta(im);
					}
					// Middle click copies an item drop; copyDropSlot's result decides whether the
					// message is sent, and the list is reopened anyway.
					if (event.getClick() == ClickType.MIDDLE) { // Click chuột
						// giữa để clone
						if (change.isItemDrops(slot)) {
							if (change.copyDropSlot(slot))
								Util.sendMessage(player, "&bCopy drop thành công !");
							openDropsMobs(player, change);
						}
					} else if (event.isRightClick()) {
						// Right click applies only to item drops, and since isRightClick matches
						// shift-right, shift-right edits the chance instead of removing.
						if (change.isItemDrops(slot))
							ChatChangeValueItemDrops(player, change, slot);
					} else if (event.isShiftClick()) {
						// removeDrop reports whether a drop existed at that index; only then is
						// the list rebuilt.
						if (change.removeDrop(slot)) {
							openDropsMobs(player, change);
							Util.sendMessage(player, "&aLoại bỏ items drops thành công !");
						} else {
							Util.sendMessage(player, "&cKhông thể loại bỏ item drops vì không có sẵn !");

						}
					}

				}
			}
		});

		// Options screen; the page item at slot 40 holds page + 1.
		optionsHolder = new GuiHolder((event, value) -> {
			if (!notAir(event.getCurrentItem()))
				return;
			ItemStack item = event.getCurrentItem().clone();
			Player player = (Player) event.getWhoClicked();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.none))
							return;
						else if (item.isSimilar(GuiItem.returnhome)) {
							OpenEditSpawnChange(player, change.getEntityType(), change,
									buildItem(change, false));
							return;
						}
						// Next passes amount (page + 1) and previous passes amount − 2 (page − 1):
						// on page 1 the item shows 2, so next opens 2 and previous opens 0.
						if (item.isSimilar(GuiItem.next)) {
							int amount = event.getInventory().getItem(40).getAmount();
							OpenOptions(player, change, amount);
						}
						if (item.isSimilar(GuiItem.previous)) {
							int amount = event.getInventory().getItem(40).getAmount();
							OpenOptions(player, change, amount - 2);
						}
					}
					if (event.getRawSlot() > 53) {
						return;
					}
					// Options are named with the bare OptionsMob constant; items without a display
					// name can't be options.
					if (!item.hasItemMeta() || !item.getItemMeta().hasDisplayName())
						return;

					if (event.getClick().isLeftClick()) {
						Enums.OptionsMob o;
						try {
							// Any named item that isn't an option, such as a pane button, fails
							// valueOf and ends the click.
							o = Enums.OptionsMob.valueOf(item.getItemMeta().getDisplayName());
						} catch (Exception ex) {
							return;
						}
						// After the toggle, passing amount − 1 reopens the same page so the clay
						// colour shows the new value.
						boolean b = change.getOption(o);
						change.setOption(o, !b);
						int amount = event.getInventory().getItem(40).getAmount();
						OpenOptions(player, change, amount - 1);
					}

				}
			}
		});
		// Biome screen with a 0-based page; the book holds page + 1, read back here.
		biomesHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			Inventory in = event.getInventory();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.returnhome)) {
							openChanceSpawnGui(player, change);
							return;
						} else if (item.isSimilar(GuiItem.invert)) {
							// Biomes fill the slots from 0 without gaps, so the first empty slot
							// ends the list.
							for (int i = 0; i < 45; i++) {
								ItemStack itemi = in.getItem(i);
								if (itemi != null)
									ToggleBiome(itemi, change);
								else
									break;
							}
							player.updateInventory();
						}
						// Next passes amount (page + 1) and previous passes amount − 2; the return
						// below ends every pane click.
						if (item.isSimilar(GuiItem.next))
							openBiomeSpawn(player, change, in.getItem(49).getAmount());
						if (item.isSimilar(GuiItem.previous)) {
							openBiomeSpawn(player, change, in.getItem(49).getAmount() - 2);
						}
						return;
					} else if (GuiItem.contain(item.getType(), "WOOL")) {
						change.toggleUseBiome();
						// Passing amount − 1 reopens the current page so the wool reflects the new
						// state.
						openBiomeSpawn(player, change, in.getItem(49).getAmount() - 1);
					} else {
						// Only the entry area toggles a biome, since bottom-row items are not
						// biomes.
						if (event.getRawSlot() < 45) {
							ToggleBiome(item, change);
						}
					}
					player.updateInventory();
				}
			}
		});

		// Damage/heal scale screen; the pane's display name is the cause name passed on to the
		// chat prompt.
		damageHealHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			Inventory in = event.getInventory();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (GuiItem.contain(item.getType(), "STAINED_GLASS_PANE")) {
						if (item.isSimilar(GuiItem.returnhome)) {
							OpenEditSpawnChange(player, change.getEntityType(), change,
									buildItem(change, false));
							return;
						}
						// Only left clicks open a prompt; other clicks on the cause panes do
						// nothing.
						if (event.isLeftClick()) {
							// Damage and heal panes are told apart by colour, by material name
							// from 1.13 on and by durability on older servers, so these checks
							// must agree with how openDamageHealScale colours the two kinds.
							if (!MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_13)) {
								if (item.getType().name().contains("BROWN")) {
									String cause = item.getItemMeta().getDisplayName();
									addChatChangeDamage(in, player, change, cause);
								} else if (item.getType().name().contains("PINK")) {
									String cause = item.getItemMeta().getDisplayName();
									addChatChangeHeal(in, player, change, cause);
								}
							} else {
								if (item.getDurability() == 12) {
									String cause = item.getItemMeta().getDisplayName();
									addChatChangeDamage(in, player, change, cause);
								} else if (item.getDurability() == 6) {
									String cause = item.getItemMeta().getDisplayName();
									addChatChangeHeal(in, player, change, cause);
								}
							}
						}
					}
				}
			}
		});

		// AI menu: the sword opens target selectors and the boots open goal selectors.
		aiHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (item.isSimilar(GuiItem.returnhome))
						OpenEditSpawnChange(player, change.getEntityType(), change, buildItem(change, false));
					else if (item.getType() == Material.IRON_SWORD) {
						openTargets(player, change);
					} else if (item.getType() == Material.IRON_BOOTS) {
						openGoal(player, change);
					}
				}
			}
		});

		// Spawn-condition menu; each of its four buttons is matched by material.
		spawnChanceHolder = new GuiHolder((event, value) -> {
			ItemStack item = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();
			if (value != null && value.get(0) instanceof DataSpawn.SpawnChange) {
				DataSpawn.SpawnChange change = (SpawnChange) value.get(0);
				if (notAir(item)) {
					event.setCancelled(true);
					if (item.equals(GuiItem.returnhome)) {
						OpenEditSpawnChange(player, change.getEntityType(), change,
								buildItem(change, false));
						return;
					} else if (item.getType() == Material.PAPER && event.getClick().isRightClick()) {
						// Only a right click on the paper opens the spawn-chance prompt.
						setChatChangePercent(player, change);
						return;
					} else if (item.getType() == GuiItem.fromName("ENDER_PORTAL_FRAME", "END_PORTAL_FRAME")) {
						OpenSpawnReasonChange(player, change);
						return;
					} else if (item.getType() == GuiItem.fromName("GRASS", "GRASS_BLOCK")) {
						// The worlds screen is 1-based, so page 1 is its first page, while the
						// biome screen below starts at 0.
						OpenSpawnInWorldChange(player, change, 1);
						return;
					} else if (item.getType() == Material.SNOW_BLOCK) {
						openBiomeSpawn(player, change, 0);
						return;
					}
				}
			}
		});
	}

	/**
	 * Adds a SkillAPIDrop with an exp range typed as min-max, then reopens the drops screen.
	 */
	private void addSkillAPIDrop(Player player, SpawnChange change) {
		// Returns without prompting when SkillAPIDrop.canUse is false; the button is also only
		// shown in that case.
		if (!SkillAPIDrop.canUse())
			return;
		player.closeInventory();
		Util.sendMessage(player, "&a&lHãy nhập số exp mà bạn muốn nhập dưới đây: ");
		Util.sendMessage(player, "&a&lCú pháp nhập: <Giá trị nhỏ nhất>-<Giá trị lớn nhất>");
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			// Both flags are set before parsing, so they hold even when the input fails.
			event.setCancelled(true);
			event.setRemove(true);
			String s = event.getMessage();
			try {
				// "5-10" splits into 5 and 10; "5" has no second part and throws, which the catch
				// reports. A leading minus, as in "-5-3", gives an empty first part that parseInt
				// rejects.
				String[] cut = s.split("-");
				int first = Integer.parseInt(cut[0]);
				int second = Integer.parseInt(cut[1]);
				// Equal bounds pass, so "7-7" is kept, while "10-5" gives −5 and is rejected.
				if (second - first >= 0) {
					SkillAPIDrop sad = new SkillAPIDrop(first, second);
					change.addDrop(sad);
					Util.sendMessage(player, "&a&lThêm command drop thành công !");
				} else {
					Util.sendMessage(player, "&c&lGiá trị sau nhỏ hơn giá trị trước !");
				}
			} catch (Exception ex) {
				Util.sendMessage(player, "&c&lLỗi khi nhập exp !");
				if (MSCDebug.isDebug())
					ex.printStackTrace();
			}
			openDropsMobs(player, change);
		});
	}

	/**
	 * Reads a percent 0–100 and stores it as a fraction, so 25 becomes 0.25; OpenInventoryMob
	 * multiplies by 100 again to show it.
	 */
	private void chatChangeSlotAppear(Player player, SpawnChange change, EntityEquipmentSlot e) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + "&a&lHãy nhập tỉ lệ % cho mob dưới đây: (Từ 0 - 100)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				double d = Double.parseDouble(event.getMessage());
				// An out-of-range value returns before the equipment screen is reopened, so in
				// that case no screen comes back.
				if (d < 0 || d > 100) {
					player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
							+ " &c&lKhông thể chỉnh được vì số nhỏ hơn 0 hoặc lớn hơn 100 !"));
					return;
				}
				e.setAppearPercent(d / 100D);
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			OpenInventoryMob(player, change);
		});
	}

	/**
	 * Maps a raw slot to the equipment entry whose chance icon sits there; null means the slot has
	 * no chance icon.
	 */
	private EntityEquipmentSlot getSlotChance(int getslot, SpawnChange c) {
		for (EntityEquipmentSlot e : c.getEquipments()) {
			if (getslot == e.getEquipmentSlot().getSlotShowChance())
				return e;
		}
		return null;
	}

	/**
	 * Maps a raw slot to the entry whose item is shown there; equipmentHolder keeps such slots
	 * clickable.
	 */
	private EntityEquipmentSlot getSlotItem(int getslot, SpawnChange c) {
		for (EntityEquipmentSlot e : c.getEquipments()) {
			if (getslot == e.getEquipmentSlot().getSlotShowItem())
				return e;
		}
		return null;
	}

	/**
	 * Same flow as chatChangeSlotAppear, but it stores the chance that the item drops.
	 */
	private void chatChangeSlotDrop(Player player, SpawnChange change, EntityEquipmentSlot e) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + "&a&lHãy nhập tỉ lệ % cho mob dưới đây: (Từ 0 - 100)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				double d = Double.parseDouble(event.getMessage());
				if (d < 0 || d > 100) {
					player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
							+ " &c&lKhông thể chỉnh được vì số nhỏ hơn 0 hoặc lớn hơn 100 !"));
					return;
				}
				// 40 typed becomes 0.4; bounds 0 and 100 are both accepted.
				e.setPercentDrop(d / 100D);
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			OpenInventoryMob(player, change);
		});
	}

	/**
	 * Stores the chat message as a CommandDrop exactly as typed and always sends the success
	 * message.
	 */
	private void addChatCommandDrop(Player player, SpawnChange change) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + "&a&lHãy nhập command mà bạn muốn drop dưới đây (Không ghi dấu / đẳng trước): "));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			String s = event.getMessage();
			CommandDrop cmd = new CommandDrop(s);
			change.addDrop(cmd);
			player.sendMessage(
					Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lThêm command drop thành công !"));
			openDropsMobs(player, change);
		});
	}

	/**
	 * o is the EntityType or Material whose priority changes for typed selectors, and is null for
	 * untyped ones, where the selector's own priority is set.
	 */
	private void addChatChangePriority(Player player, SpawnChange change, ListSelector ts, Object o) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + "&a&lHãy nhập con số dưới đây (số nguyên >= 0): "));
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
				+ "&a&l(Số càng nhỏ, ưu tiên càng cao, số 0 là mức độ ưu tiên cao nhất): "));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				Integer i = Integer.parseInt(event.getMessage());
				// Zero is accepted as the highest priority; a negative number returns before any
				// screen is reopened.
				if (i < 0) {
					player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
							+ " &c&lKhông thể chỉnh được vì bạn nhập số nhỏ hơn 0 !"));
					return;
				}
				// The selector's type decides both the cast and which screen is redrawn
				// afterwards.
				if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE) {
					VanillaAIMob t = (VanillaAIMob) change.getAISelector(ts);
					t.changePriorityTarget((EntityType) o, i);
					openListTargetsSpawn(player, change, ts, 0);
				} else if (ts.getTypeSelector() == Enums.TypeSelector.ITEM) {
					VanillaAIItem t = (VanillaAIItem) change.getAISelector(ts);
					t.changePriorityItem((Material) o, i);
					openListTargetsSpawn(player, change, ts, 0);
				} else if (ts.getTypeSelector() == Enums.TypeSelector.UNTYPED) {
					VanillaAINormal t = (VanillaAINormal) change.getAISelector(ts);
					t.setPriority(i);
					if (ts.getTypeAISelector() == Enums.TypeAISelector.TARGET_SELECTOR)
						openTargets(player, change);
					else
						openGoal(player, change);
				}
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &a&lChỉnh độ ưu tiên thành công !"));
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập số sai !"));
			}
		});
	}

	/**
	 * Adds a new entry to a typed selector: an entity type for ENTITYTYPE, a material for ITEM, at
	 * the selector's default priority.
	 */
	private void addChatCreateTargetMob(Player player, SpawnChange change, ListSelector ts) {
		player.closeInventory();
		if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE) {
			player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
					+ "&6&l(Link EntityType: https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/entity/EntityType.html"));
			player.sendMessage(Util.ChatColor("&",
					MobSpawnChange.title_prefix + "&a&lHãy nhập Mob mục tiêu cần thêm dưới đây:"));
			MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
				event.setCancelled(true);
				event.setRemove(true);
				try {
					// The message is upper-cased, so "zombie" resolves to ZOMBIE; an unknown name
					// throws and reaches the catch.
					EntityType e = EntityType.valueOf(event.getMessage().toUpperCase());
					// PLAYER passes even though it fails this check; any other non-living or
					// non-spawnable type is refused and the list reopens.
					if (e == null || !e.isAlive() || !e.isSpawnable()) {
						if (e == EntityType.PLAYER) {
						} else {
							player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
									+ " &c&lKhông thể thêm được vì mob bạn nhập không phải là thực thể sống hoặc null!"));
							openListTargetsSpawn(player, change, ts, 0);
							return;
						}
					}
					((VanillaAIMob) change.getAISelector(ts)).addTarget(e, change.getAISelector(ts).getDefaultPriority());
					player.sendMessage(
							Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã thêm mục tiêu thành công !"));
					openListTargetsSpawn(player, change, ts, 0);
				} catch (Exception ex) {
					player.sendMessage(Util.ChatColor("&",
							MobSpawnChange.title_prefix + " &c&lKhông thể thêm được vì bạn nhập sai!"));
					openListTargetsSpawn(player, change, ts, 0);
				}
			});
		} else if (ts.getTypeSelector() == Enums.TypeSelector.ITEM) {
			player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
					+ "&6&l(Link Material 1.13+: https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/Material.html"));
			player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
					+ "&6&l(Link Material 1.12-: https://helpch.at/docs/1.12/org/bukkit/Material.html"));
			// Block selectors get a block prompt and, below, accept only materials whose isBlock
			// is true.
			VanillaAIItem itemSelector = (VanillaAIItem) change.getAISelector(ts);
			if (itemSelector.isBlock())
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + "&a&lHãy nhập Block cần thêm dưới đây:"));
			else {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + "&a&lHãy nhập Item cần thêm dưới đây:"));
			}
			MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
				event.setCancelled(true);
				event.setRemove(true);
				try {
					// matchMaterial returns null rather than throwing for an unknown name, hence
					// the explicit null check.
					Material m = Material.matchMaterial(event.getMessage());
					if (m == null) {
						player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
								+ " &c&lKhông thể thêm được vì material bạn nhập là NULL !"));
						openListTargetsSpawn(player, change, ts, 0);
						return;
					}
					// AIR is refused, since air can't be an item or block to target.
					if (m == Material.AIR) {
						player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
								+ " &c&lKhông thể thêm được vì material bạn nhập là không khí !"));
						openListTargetsSpawn(player, change, ts, 0);
						return;
					}
					if (itemSelector.isBlock()) {
						if (!m.isBlock()) {
							player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
									+ " &c&lKhông thể thêm được vì material bạn nhập không phải là block !"));
							openListTargetsSpawn(player, change, ts, 0);
							return;
						} else {
							itemSelector.addItem(m, change.getAISelector(ts).getDefaultPriority());
							player.sendMessage(Util.ChatColor("&",
									MobSpawnChange.title_prefix + " &a&lĐã thêm Block thành công !"));
						}
					} else {
						itemSelector.addItem(m, change.getAISelector(ts).getDefaultPriority());
						player.sendMessage(
								Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã thêm Item thành công !"));
					}
					openListTargetsSpawn(player, change, ts, 0);
				} catch (Exception ex) {
					player.sendMessage(Util.ChatColor("&",
							MobSpawnChange.title_prefix + " &c&lKhông thể thêm được vì bạn nhập sai!"));
					openListTargetsSpawn(player, change, ts, 0);
				}
			});

		}

	}

	/**
	 * Sets the mount type from chat; typing NULL in any case clears it by passing null to
	 * setMount.
	 */
	private void ChatChangeTypeMount(Player player, SpawnChange change) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
				+ "&6&lLink các EntityType: https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/entity/EntityType.html"));
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
				+ "&a&lHãy nhập thú cưỡi cho mob dưới đây: (Có thể nhập NULL để xóa bỏ thú cưỡi hiện tại)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				EntityType e = null;
				if (!event.getMessage().toUpperCase().equals("NULL"))
					e = EntityType.valueOf(event.getMessage().toUpperCase());
				change.setMount(e);
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			// The editor always reopens with a fresh lore-less header, whether the input worked or
			// not.
			OpenEditSpawnChange(player, change.getEntityType(), change, buildItem(change, false));
		});
	}

	/**
	 * Reads the mount chance; unlike equipment chances it is stored as the typed percent, so 30
	 * stays 30 and the editor shows "30.0%".
	 */
	private void ChatChangePercentMount(Player player, SpawnChange change) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + "&a&lHãy nhập tỉ lệ % cho mob dưới đây: (Từ 0 - 100)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				double d = Double.parseDouble(event.getMessage());
				if (d < 0 || d > 100) {
					player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
							+ " &c&lKhông thể chỉnh được vì số nhỏ hơn 0 hoặc lớn hơn 100 !"));
					return;
				}
				change.setChangeToMount(d);
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			OpenEditSpawnChange(player, change.getEntityType(), change, buildItem(change, false));
		});
	}

	/**
	 * Sets the heal scale for one RegainReason; the cause string is the clicked pane's name.
	 */
	private void addChatChangeHeal(Inventory in, Player player, SpawnChange change, String cause) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&lHãy nhập giá trị % tỉ lệ hồi máu cho mob dưới đây: "));
		player.sendMessage(
				Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&l(Con số có thể có dấu chấm, Vd: 16.5)"));
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&l(Con số có thể âm)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				// The percent becomes a factor: "16.5" gives 0.165 and "-50" gives −0.5, since
				// negative values are allowed.
				double i = Double.parseDouble(event.getMessage()) / 100D;
				RegainReason reason = RegainReason.valueOf(cause);
				change.setScaleHeal(reason, i);
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			openDamageHealScale(player, change);
		});
	}

	/**
	 * Damage counterpart of addChatChangeHeal, resolving the name as a DamageCause.
	 */
	private void addChatChangeDamage(Inventory in, Player player, SpawnChange change, String cause) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&lHãy nhập giá trị % tỉ lệ sát thương cho mob dưới đây: "));
		player.sendMessage(
				Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&l(Con số có thể có dấu chấm, Vd: 16.5)"));
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&l(Con số có thể âm)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				// "150" gives a scale of 1.5; an unknown cause name fails in valueOf and reaches
				// the catch.
				double i = Double.parseDouble(event.getMessage()) / 100D;
				EntityDamageEvent.DamageCause c = EntityDamageEvent.DamageCause.valueOf(cause);
				change.setScaleDamage(c, i);
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&",
						MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			openDamageHealScale(player, change);
		});
	}

	/**
	 * Treats null and AIR alike, since a click on an empty slot can give either.
	 */
	private boolean notAir(ItemStack item) {
		return item != null && item.getType() != Material.AIR;
	}

	/**
	 * A MENDING enchantment on the icon marks a selected world; each call flips the icon and the
	 * SpawnChange together so the two stay in step.
	 */
	private void ToggleWorld(ItemStack item, DataSpawn.SpawnChange change) {
		String name = item.getItemMeta().getDisplayName();
		if (item.containsEnchantment(Enchantment.MENDING)) {
			item.removeEnchantment(Enchantment.MENDING);
			change.removeWorld(name);
		} else {
			item.addUnsafeEnchantment(Enchantment.MENDING, 1);
			change.addWorldName(name);
		}
	}

	/**
	 * Same marker scheme as ToggleWorld; the display name must be a SpawnReason constant for
	 * valueOf.
	 */
	private void ToggleSpawnReason(ItemStack item, DataSpawn.SpawnChange change) {
		String name = item.getItemMeta().getDisplayName();
		if (item.containsEnchantment(Enchantment.MENDING)) {
			item.removeEnchantment(Enchantment.MENDING);
			SpawnReason b = SpawnReason.valueOf(name);
			change.removeSpawnReason(b);
		} else {
			item.addUnsafeEnchantment(Enchantment.MENDING, 1);
			SpawnReason b = SpawnReason.valueOf(name);
			change.addSpawnReason(b);
		}
	}

	/**
	 * Same scheme for biomes; the name must be a Biome constant.
	 */
	private void ToggleBiome(ItemStack item, DataSpawn.SpawnChange change) {
		String name = item.getItemMeta().getDisplayName();
		if (item.containsEnchantment(Enchantment.MENDING)) {
			item.removeEnchantment(Enchantment.MENDING);
			Biome b = Biome.valueOf(name);
			change.removeBiome(b);
		} else {
			item.addUnsafeEnchantment(Enchantment.MENDING, 1);
			Biome b = Biome.valueOf(name);
			change.addBiome(b);
		}
	}

	/**
	 * Options page: slot 36 return, 38 previous when page > 0, 40 page item, 42 next. With 30
	 * options, page 0 shows 0–20 and next, since 21 < 30; page 1 shows 21–29 and no next, since 42
	 * ≥ 30.
	 */
	@SuppressWarnings("deprecation")
	private void OpenOptions(Player player, DataSpawn.SpawnChange change, int page) {
		// The change is attached to a clone of optionsHolder, not to optionsHolder itself, and the handler
		// reads it back as value.get(0). Every editor screen follows this pattern.
		Inventory in = Bukkit.createInventory(optionsHolder.clone().addValue(change), 45, "Tùy chỉnh khác: ");
		// The frame is drawn before the options are added, so addItem lands only in the 21 free
		// interior slots.
		buildSquare(in);
		in.setItem(9 * 4, GuiItem.returnhome);
		int nextvalue = page + 1;
		ItemStack pageb = GuiItem.page.clone();
		pageb.setAmount((nextvalue));
		in.setItem(9 * 4 + 4, pageb);
		List<Enums.OptionsMob> from = change.getOptions();
		if (page > 0) {
			in.setItem(9 * 4 + 2, GuiItem.previous);
		}
		if (nextvalue * size_gui_options < from.size()) {
			in.setItem(9 * 4 + 6, GuiItem.next);
		}
		for (int i = 0; i < size_gui_options; i++) {
			// index = page × 21 + i, so page 1 starts at option 21.
			int add = (page * size_gui_options) + i;
			if (add >= from.size())
				break;
			OptionsMob next = from.get(add);
			boolean b = change.getOption(next);
			in.addItem(new ItemStack[] {
					Util.setItem(GuiItem.getItemColor(ItemColor.STAINED_CLAY, b), next.name(),
							(ChatColor.YELLOW + next.getDescription())) });
		}
		openSync(in, player);
	}

	/**
	 * Opens the first page.
	 */
	private void OpenOptions(Player player, DataSpawn.SpawnChange change) {
		OpenOptions(player, change, 0);
	}

	/**
	 * Lists the damage causes first, then the heal reasons, each pane showing its scale as a
	 * percent and raw, e.g. 0.5 shows as "50.0% (0.5)".
	 */
	public void openDamageHealScale(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(damageHealHolder.clone().addValue(change), 54, "Tỉ lệ Damage/Heal:");
		fillBottomRow(in);
		in.setItem(45, GuiItem.returnhome);
		for (EntityDamageEvent.DamageCause cause : EntityDamageEvent.DamageCause.values()) {
			// Excluded names are skipped in both loops, so those causes can't be edited from here.
			if (!excludedDamageCauses.contains(cause.name())) {
				// The pane's display name must stay the bare enum name, since damageHealHolder hands it to
				// valueOf.
				ItemStack item = Util.setItem(GuiItem.getItemColor(Enums.ItemColor.STAINED_GLASS_PANE, true, true),
						cause.name(), ChatColor.AQUA + "Tỉ lệ: " + change.getScaleDamage(cause) * 100 + "% ("
								+ change.getScaleDamage(cause) + ")");
				in.addItem(new ItemStack[] { item });
			}
		}
		// Heal panes get the false colour flag, which the handler tells apart from damage panes.
		for (RegainReason cause : RegainReason.values()) {
			if (!excludedHealReasons.contains(cause.name())) {
				ItemStack item = Util.setItem(GuiItem.getItemColor(Enums.ItemColor.STAINED_GLASS_PANE, false, true),
						cause.name(), ChatColor.AQUA + "Tỉ lệ: " + change.getScaleHeal(cause) * 100 + "% ("
								+ change.getScaleHeal(cause) + ")");
				in.addItem(new ItemStack[] { item });
			}
		}
		openSync(in, player);
	}

	/**
	 * Layout: drops in slots 0–44, with return at 45, item at 47, command at 48, exp drop at 49
	 * when allowed, and the clear-drops wool at 51.
	 */
	private void openDropsMobs(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(dropsHolder.clone().addValue(change), 54, "Item Drops:");
		fillBottomRow(in);
		in.setItem(45, GuiItem.returnhome);
		in.setItem(45 + 2, additemdrop);
		in.setItem(45 + 2 + 1, addcommanddrop);
		if (SkillAPIDrop.canUse())
			in.setItem(45 + 2 + 2, addskillapidrop);
		// The wool's colour shows isClearDrops, and dropsHolder finds it by slot rather than by
		// item.
		in.setItem(45 + 6,
				Util.setItem(GuiItem.getItemColor(Enums.ItemColor.WOOL, change.isClearDrops()),
						ChatColor.YELLOW + "click để " + ChatColor.GREEN + "Xóa" + ChatColor.YELLOW + "/"
								+ ChatColor.RED + "Giữ" + ChatColor.YELLOW + " drops thông thường !"));
		for (int i = 0; i < 45; i++) {
			if (i >= change.getDrops().size())
				break;
			// Drop i is drawn in slot i, and dropsHolder passes the raw slot straight back as the drop
			// index, so the two must stay aligned. Only the first 45 drops are shown.
			Drop d = change.getDrops().get(i);
			ItemStack itemshow = d.getItemShow();
			if (itemshow != null) {
				ItemMeta meta = itemshow.getItemMeta();
				// Four lines are appended to the drop's existing lore: a blank, the chance and two
				// hint lines.
				List<String> list = (meta.hasLore() ? meta.getLore() : new ArrayList<>());
				list.add(" ");
				list.add(ChatColor.YELLOW + "Tỉ lệ drops hiện tại là: " + ChatColor.BOLD + d.getChance() + "%");
				list.add(ChatColor.YELLOW + "Chuột phải chỉnh tỉ lệ, Shift click để xóa !");
				list.add(ChatColor.YELLOW + "Chuột giữa để copy !");
				meta.setLore(list);
				itemshow.setItemMeta(meta);
				in.setItem(i, itemshow);
			}
		}
		openSync(in, player);
	}

	/**
	 * Stores any integer as the amplifier; the screen shows it as level value + 1, so 1 shows
	 * "Level 2".
	 */
	private void ChatChangeValuePotion(Player player, DataSpawn.SpawnChange change, PotionEffectType potion) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
				+ " &a&lHãy nhập giá trị của hiệu ứng thuốc (Phải là con số nguyên, Level khuếch đại sẽ lấy [<Số bạn vừa nhập>+1]) cho mob dưới đây !"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				int i = Integer.parseInt(event.getMessage());
				change.setValuePotion(potion, i);
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			openPotionEffect(player, change);
		});
	}

	/**
	 * rawslot is the drop index, since drops are drawn at the slot equal to their index; the
	 * chance is kept as a percent.
	 */
	private void ChatChangeValueItemDrops(Player player, DataSpawn.SpawnChange change, int rawslot) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
				+ " &a&lHãy nhập % tỉ lệ vật phẩm rơi này (Con số có thể có dấu chấm, Vd: 16.5) cho mob dưới đây !"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				double i = Double.parseDouble(event.getMessage());
				// Out-of-range values send a message but still fall through to reopen the drops
				// screen.
				if (i >= 0 && i <= 100) {
					change.setChangeItemDrop(rawslot, i);
					player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
				} else {
					player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
							+ " &c&lKhông thể chỉnh được vì số nhỏ hơn 0 hoặc lớn hơn 100 !"));
				}
			} catch (Exception ex) {
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			openDropsMobs(player, change);
		});
	}

	/**
	 * The prompt hint depends on the attribute: size, a tick count, or a decimal.
	 */
	private void ChatChangeValueAttribute(Player player, DataSpawn.SpawnChange change, Attribute attribute) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&lHãy nhập giá trị của thuộc tính:"));
		if (attribute == Attribute.SIZE) {
			player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
					+ " &a&l(Kích cỡ của mob, số nguyên và lớn hơn 0)"));
		} else if (attribute.isUseTick()) {
			player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix
					+ " &a&l(Nhập con số nguyên ticks, vd: 20 (20 ticks = 1 giây)"));
		} else {
			player.sendMessage(Util.ChatColor("&",
					MobSpawnChange.title_prefix + " &a&l(Con số có thể có dấu chấm, Vd: 16.5)"));
		}
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				double i = Double.parseDouble(event.getMessage());
				// Parsing as double comes first, so "20.5" parses but is then refused for tick
				// attributes; "20" passes both checks.
				if (attribute.isUseTick() && !Util.isInt(event.getMessage())) {
					player.sendMessage(Util.ChatColor("&",
							MobSpawnChange.title_prefix + "&c&lCon số bạn nhập phải là số nguyên !"));
					OpenAttribute(player, change);
					return;
				}
				change.setAttribute(attribute, i);
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			OpenAttribute(player, change);
		});
	}

	/**
	 * Sets the spawn chance as a percent from 0 to 100, then returns to the spawn-condition menu.
	 */
	private void setChatChangePercent(Player player, DataSpawn.SpawnChange change) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&lHãy nhập tỉ lệ cơ hội spawn dưới đây cho Mob (từ 0-100) !"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				double i = Double.parseDouble(event.getMessage());
				// Both ends are inclusive: 0 and 100 are stored, and 100.1 is refused.
				if (i >= 0 && i <= 100) {
					change.setPercentSpawn(i);
					player.sendMessage(
							Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
				} else {
					player.sendMessage(Util.ChatColor("&",
							MobSpawnChange.title_prefix + " &c&lGiá trị phải thuộc từ 0 - 100 !"));

				}
			} catch (Exception ex) {
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			openChanceSpawnGui(player, change);
		});
	}

	/**
	 * Sets the exp range from a min-max message and returns to the editor.
	 */
	private void setChatChangeExp(Player player, DataSpawn.SpawnChange change) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&lHãy nhập các con số để chỉnh rơi exp dưới đây cho Mob !"));
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&l<Giá trị thấp nhất>-<Giá trị cao nhất>!"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			try {
				// "2-8" calls setCustomExps(2, 8); the two numbers are passed in the order typed,
				// with no min ≤ max check here.
				String[] split = event.getMessage().split("-");
				change.setCustomExps(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
				player.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lĐã chỉnh thành công !"));
			} catch (Exception ex) {
				player.sendMessage(
						Util.ChatColor("&", MobSpawnChange.title_prefix + " &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			OpenEditSpawnChange(player, change.getEntityType(), change,
					buildItem(change, false));
		});
	}

	/**
	 * j is the 1-based page; the book at 49 holds j, and worldsHolder derives the next and
	 * previous pages from it.
	 */
	private void OpenSpawnInWorldChange(Player player, DataSpawn.SpawnChange change, int j) {
		Inventory in = Bukkit.createInventory(worldsHolder.clone().addValue(change), 54, "Worlds");
		fillBottomRow(in);
		in.setItem(45, GuiItem.returnhome);
		in.setItem(49, new ItemStack(Material.BOOK, j));
		in.setItem(50, GuiItem.invert);
		in.setItem(51,
				Util.setItem(GuiItem.getItemColor(Enums.ItemColor.WOOL, (change.isUseWorld())),
						ChatColor.GREEN + "Toggle bật/tắt", ChatColor.YELLOW
								+ "Click để bật/tắt giới hạn World",
						ChatColor.YELLOW + "(Nếu tắt thì mob sẽ không bị giới hạn sinh sản)"));
		List<World> worlds = Bukkit.getServer().getWorlds();
		int size = worlds.size();
		// With 50 worlds, c = ceil(50 / 45.0) = 2, so page 1 shows next and page 2 does not.
		double c = Math.ceil(size / 45.0);
		if (c > j)
			in.setItem(52, GuiItem.next);
		if (j >= 2)
			in.setItem(47, GuiItem.previous);
		for (int i = 0; i < 45; i++) {
			// Page j shows worlds (j − 1) × 45 onward, so page 2 starts at index 45.
			if (((j - 1) * 45) + i >= size)
				break;
			World w = worlds.get(((j - 1) * 45) + i);
			ItemStack item = Util.setItem(new ItemStack(CheckEnviroment(w)), w.getName(), " ");
			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
			if (change.hasWorld(w.getName()))
				meta.addEnchant(Enchantment.MENDING, 1, true);
			item.setItemMeta(meta);
			in.setItem(i, item);
		}
		openSync(in, player);
	}

	/**
	 * Chooses the world icon by environment, with every other environment falling back to the
	 * grass material.
	 */
	private Material CheckEnviroment(World w) {
		switch (w.getEnvironment()) {
			case NETHER:
				return Material.NETHERRACK;
			case THE_END:
				return GuiItem.fromName("ENDER_STONE", "END_STONE");
			default:
				return GuiItem.fromName("GRASS", "GRASS_BLOCK");
		}
	}

	/**
	 * Not paged: every SpawnReason is added from slot 0, which the invert loop relies on.
	 */
	private void OpenSpawnReasonChange(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(spawnReasonsHolder.clone().addValue(change), 54, "SpawnReasons");
		fillBottomRow(in);
		in.setItem(45, GuiItem.returnhome);
		in.setItem(50, GuiItem.invert);
		in.setItem(51,
				Util.setItem(GuiItem.getItemColor(Enums.ItemColor.WOOL, (change.isUseSpawnReason())),
						ChatColor.GREEN + "Toggle bật/tắt", ChatColor.YELLOW
								+ "Click để bật/tắt giới hạn SpawnReason",
						ChatColor.YELLOW + "(Nếu tắt thì mob sẽ không bị giới hạn sinh sản)"));
		for (SpawnReason reason : SpawnReason.values()) {
			ItemStack item = Util.setItem(new ItemStack(Material.EGG), reason.name(),
					"Click vào đây để bật/tắt lý do spawn");
			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
			item.setItemMeta(meta);
			// The icons' enchantments are hidden, so the MENDING marker shows only as a glint.
			if (change.hasReason(reason))
				item.addUnsafeEnchantment(Enchantment.MENDING, 1);
			in.addItem(new ItemStack[] { item });
		}
		openSync(in, player);
	}

	/**
	 * Stores the chat message as the custom name after turning & colour codes into colours.
	 */
	private void SetChatChange(Player player, DataSpawn.SpawnChange change) {
		player.closeInventory();
		player.sendMessage(Util.ChatColor("&",
				MobSpawnChange.title_prefix + " &a&lHãy nhập tên hiển thị dưới đây cho Mob !"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(player, event -> {
			event.setCancelled(true);
			event.setRemove(true);
			String namechange = Util.ChatColor("&", event.getMessage());
			change.setNameCustom(namechange);
			player.sendMessage(Util.ChatColor("&",
					MobSpawnChange.title_prefix + " &aĐã đặt thành công tên hiển thị cho: " + change.getName()));
			OpenEditSpawnChange(player, change.getEntityType(), change,
					buildItem(change, false));
		});
	}

	/**
	 * Each current attribute becomes a book named with its bare enum name, which attributesHolder
	 * parses with valueOf.
	 */
	private void OpenAttribute(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(attributesHolder.clone().addValue(change), 54, "Thuộc tính: ");
		fillBottomRow(in);
		in.setItem(45, GuiItem.returnhome);
		in.setItem(49, GuiItem.create);
		for (Map.Entry<Enums.Attribute, Double> check : change.getAttributes().entrySet())
			in.addItem(new ItemStack[] {
					Util.setItem(new ItemStack(Material.BOOK), check.getKey().name(),
							(ChatColor.YELLOW + check.getKey().getDescription()),
							ChatColor.AQUA + "Giá trị hiện tại của thuộc tính này là " + ChatColor.BOLD
									+ check.getValue(),
							ChatColor.YELLOW + "Chuột phải để chỉnh giá trị,Shift Click để xóa !") });
		openSync(in, player);
	}

	/**
	 * Fills every slot with filler first, so only the equipment slots placed below differ from it.
	 */
	private void OpenInventoryMob(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(equipmentHolder.clone().addValue(change), 54, "Trang bị của Mob");
		for (int i = 0; i < 54; i++)
			in.setItem(i, GuiItem.none);
		in.setItem(45, GuiItem.returnhome);
		in.setItem(45 + 4, GuiItem.save);
		for (EntityEquipmentSlot check : change.getEquipments()) {
			EquipmentSlot e = check.getEquipmentSlot();
			// Percentages are stored as fractions and shown × 100, so 0.25 reads "25.0 %".
			in.setItem(check.getEquipmentSlot().getSlotShowChance(), Util.setItem(new ItemStack(e.getItemShow()),
					e.name(),
					ChatColor.AQUA + "Tỉ lệ xuất hiện: " + (check.getAppearPercent() * 100) + " %"
							+ ChatColor.YELLOW + " (Chuột trái để chỉnh tỉ lệ)",
					ChatColor.AQUA + "Tỉ lệ rơi ra: " + (check.getPercentDrop() * 100) + " %" + ChatColor.YELLOW
							+ " (Chuột phải để chỉnh tỉ lệ)"));
			// These display slots are the ones equipmentHolder leaves clickable.
			in.setItem(check.getEquipmentSlot().getSlotShowItem(), check.getItemSlot());
		}
		openSync(in, player);
	}

	/**
	 * Editor layout: header at 13, buttons at 28–34 and 37–40, return at 45, save at 49;
	 * editMobHolder dispatches on these materials.
	 */
	@SuppressWarnings("deprecation")
	private void OpenEditSpawnChange(Player player, EntityType type, DataSpawn.SpawnChange change, ItemStack itemStack) {
		Inventory in = Bukkit.createInventory(editMobHolder.clone().addValue(change), 54,
				"Mobs: " + type.name() + "/" + change.getName());
		fillAroundHeader(in);
		in.setItem(13, itemStack);
		// When the caller passes null, slot 13 stays empty, and a fallback egg with the lore built
		// by buildItem is placed there.
		if (in.getItem(13) == null)
			in.setItem(13, buildItem(new ItemStack(Material.valueOf("MONSTER_EGG"), 1, (short) 56), change, true));
		in.setItem(28, Util.setItem(new ItemStack(Material.IRON_SWORD), ChatColor.GREEN + "Trang bị",
				ChatColor.YELLOW + "Trang bị item cho mobs !"));
		in.setItem(28 + 1, Util.setItem(new ItemStack(GuiItem.fromName("MOB_SPAWNER", "SPAWNER")),
				ChatColor.GREEN + "Spawn", ChatColor.YELLOW + "Thay đổi về cách spawn mob !"));
		in.setItem(28 + 2, Util.setItem(new ItemStack(Material.NAME_TAG), ChatColor.GREEN + "Tên của mob",
				ChatColor.YELLOW + "Tên mobs hiện tại là: " + ChatColor.RESET
						+ (change.getCustomName() != null ? change.getCustomName() : "    "),
				ChatColor.YELLOW + "Shift Click để xóa tên,"
						+ "Click chuột phải đổi tên !"));
		in.setItem(28 + 3, Util.setItem(new ItemStack(Material.POTION), ChatColor.GREEN + "Hiệu ứng thuốc",
				ChatColor.YELLOW + "Hiệu ứng thuốc (Potion) tác dụng cho mobs"));
		in.setItem(28 + 4, Util.setItem(new ItemStack(Material.BOOK), ChatColor.GREEN + "Thuộc tính",
				ChatColor.YELLOW + "Các thuộc tính dành cho mobs "));
		in.setItem(28 + 5, Util.setItem(new ItemStack(Material.ROTTEN_FLESH), ChatColor.GREEN + "Drops",
				ChatColor.YELLOW + "Drops mà khi mob chết !"));
		in.setItem(28 + 6,
				Util.setItem(new ItemStack(GuiItem.fromName("EXP_BOTTLE", "EXPERIENCE_BOTTLE")),
						ChatColor.GREEN + "Exps",
						ChatColor.YELLOW + "Kinh nghiệm mà khi mob chết !",
						ChatColor.YELLOW + "Có thể drops: "
								+ (change.isCustomDropExp() ? ChatColor.GREEN + "" + ChatColor.BOLD + "Có"
										: ChatColor.RED + "" + ChatColor.BOLD + "Không"),
						ChatColor.YELLOW + "Drops từ khoảng " + change.getMinExp() + " - " + change.getMaxExp(), " ",
						ChatColor.YELLOW + "Click chuột trái để bật/tắt, chuột phải chỉnh số lượng !"));
		in.setItem(36 + 1, Util.setItem(new ItemStack(Material.REDSTONE), ChatColor.GREEN + "Options",
				ChatColor.YELLOW + "Tuỳ chỉnh khác cho mobs !"));
		in.setItem(36 + 2, Util.setItem(new ItemStack(Material.TIPPED_ARROW), ChatColor.GREEN + "Tỉ lệ Damage/Heal",
				ChatColor.YELLOW + "Chỉnh tỉ lệ nhận sát thương/hồi máu", ChatColor.YELLOW + "Từ các nguồn khác nhau !"));
		in.setItem(36 + 3, Util.setItem(new ItemStack(Material.SADDLE), ChatColor.GREEN + "Thú cưỡi",
				ChatColor.YELLOW + "Thú cưỡi cho mobs",
				ChatColor.YELLOW + "Loại thú cưỡi: " + change.getMountName() + " (Chuột trái để thay đổi)",
				ChatColor.YELLOW + "Tỉ lệ ra: " + change.getChangeToMount() + "% " + ChatColor.YELLOW
						+ "(Chuột phải để thay đổi tỉ lệ)"));
		// Armor stands get no AI button.
		if (type != EntityType.ARMOR_STAND)
			in.setItem(36 + 4, Util.setItem(new ItemStack(GuiItem.fromName("EYE_OF_ENDER", "ENDER_EYE")),
					ChatColor.GREEN + "AI",
					ChatColor.YELLOW + "Chỉnh sửa AI dành cho mob !"));
		in.setItem(45, GuiItem.returnhome);
		in.setItem(53 - 4, GuiItem.save);
		openSync(in, player);
	}

	/**
	 * Fills every slot except 13, which OpenEditSpawnChange uses for the header.
	 */
	private void fillAroundHeader(Inventory in) {
		for (int i = 0; i < 54; i++)
			if (i != 13)
				in.setItem(i, GuiItem.none);
	}

	/**
	 * number is a 0-based page of 45 entries, and the book holds number + 1.
	 */
	private void openEditData(Player player, DataSpawn data, int number) {
		Inventory in = Bukkit.createInventory(mobEntriesHolder.clone().addValue(data), 54, "Mobs: "
				+ data.getString());
		// Entries follow the iteration order of the map returned by getListData.
		List<SpawnChange> spawnchange = new ArrayList<>(data.getListData().values());
		for (int i = 0; i < 45; i++) {
			int index = (number * 45) + i;
			if (index >= spawnchange.size())
				break;
			in.setItem(i, buildItem(spawnchange.get(index), true));
		}
		fillBottomRow((in));
		in.setItem(45, GuiItem.returnhome);
		if (number > 0)
			in.setItem(45 + 1, GuiItem.previous);
		// With 46 entries, ceil(46 / 45.0) = 2, so page 0 shows next and page 1 does not.
		if (Math.ceil(spawnchange.size() / 45.0) > number + 1) {
			in.setItem(45 + 8, GuiItem.next);
		}
		in.setItem(49, new ItemStack(Material.BOOK, (number + 1)));
		openSync(in, player);
	}

	/**
	 * Writes the name and, when show is true, the lore onto the given stack and returns that same
	 * stack; the name is what mobEntriesHolder passes to getData.
	 */
	public ItemStack buildItem(ItemStack item, DataSpawn.SpawnChange spawnchange, boolean show) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(spawnchange.getName());
		if (show)
			meta.setLore(new ArrayList<String>(Arrays.asList("Tên: "
					+ (spawnchange.getCustomName() != null ? spawnchange.getCustomName() : ""),
					ChatColor.YELLOW + "Tỉ lệ % sinh ra: " + ChatColor.BOLD + spawnchange.getPercent())));
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Same as the overload above, but on a new spawn egg for the entry's entity type.
	 */
	public ItemStack buildItem(DataSpawn.SpawnChange spawnchange, boolean show) {
		ItemStack item = Util.getSpawnEgg(spawnchange.getEntityType());
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(spawnchange.getName());
		if (show)
			meta.setLore(new ArrayList<String>(Arrays.asList("Tên: "
					+ (spawnchange.getCustomName() != null ? spawnchange.getCustomName() : ""),
					ChatColor.YELLOW + "Tỉ lệ % sinh ra: " + ChatColor.BOLD + spawnchange.getPercent())));
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Lists every DataSpawn as a green-named spawn egg, 45 per page; previous sits at 45 and the
	 * book at 49.
	 */
	@SuppressWarnings("deprecation")
	public void OpenEdit(Player player, int number) {
		// mobTypesHolder is used without a clone because its handler reads no value.
		Inventory in = Bukkit.createInventory(mobTypesHolder, 54, "Mobs: ");
		fillBottomRow((in));
		List<DataSpawn> spawn = MobSpawnChange.getInstance().getMobManager().getListDataSpawn();
		for (int i = 0; i < 45; i++) {
			int index = (number * 45) + i;
			if (index >= spawn.size())
				break;
			DataSpawn data = spawn.get(index);
			ItemStack item = Util.getSpawnEgg(data.getType());
			ItemMeta meta = item.getItemMeta();
			// The green prefix is why mobTypesHolder strips the colour before valueOf.
			meta.setDisplayName(ChatColor.GREEN + data.getType().name());
			item.setItemMeta(meta);
			in.setItem(i, item);
		}

		if (number > 0)
			in.setItem(45, GuiItem.previous);
		in.setItem(49, new ItemStack(Material.BOOK, (number + 1)));
		// spawn.size() / 45 is integer division done before ceil: 50 types give 1, so next shows
		// on page 0 but not on page 1.
		if (Math.ceil(spawn.size() / 45) > number)
			in.setItem(53, GuiItem.next);
		openSync(in, player);
	}

	/**
	 * Draws each current effect as a potion named with getName and carrying the stored amplifier.
	 */
	@SuppressWarnings("deprecation")
	private void openPotionEffect(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(potionsHolder.clone().addValue(change), 54, "Hiệu ứng thuốc");
		fillBottomRow((in));
		in.setItem(45, GuiItem.returnhome);
		in.setItem(49, GuiItem.create);
		for (Map.Entry<PotionEffectType, Integer> check : change.getPotions().entrySet()) {
			PotionEffectType potion = check.getKey();
			ItemStack getitem = new ItemStack(Material.POTION);
			PotionMeta getmeta = (PotionMeta) getitem.getItemMeta();
			// The effect on the icon only makes the item look like that potion; the amplifier
			// comes from the stored value.
			PotionEffect potione = new PotionEffect(potion, 120000, check.getValue());
			getmeta.addCustomEffect(potione, true);
			getmeta.setDisplayName(potion.getName());
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.YELLOW + "Level của thuốc này là: " + ChatColor.BOLD + check.getValue() + " (Level "
					+ (check.getValue() + 1) + ")");
			lore.add(ChatColor.YELLOW + "Shift click để xóa, chuột phải để chỉnh Level !");
			getmeta.setLore(lore);
			if (!MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_11))
				getmeta.setColor(check.getKey().getColor());
			getitem.setItemMeta(getmeta);
			in.addItem(new ItemStack[] { getitem });
		}
		openSync(in, player);
	}

	/**
	 * page is 0-based with 45 biomes per page, and the biomes follow the order of Biome.values().
	 */
	private void openBiomeSpawn(Player player, DataSpawn.SpawnChange change, int page) {
		Inventory in = Bukkit.createInventory(biomesHolder.clone().addValue(change), 54, "Biome (Quần xã) ");
		fillBottomRow((in));
		in.setItem(45, GuiItem.returnhome);
		// The book amount is page + 1, and biomesHolder reads it back.
		in.setItem(49, new ItemStack(Material.BOOK, page + 1));
		in.setItem(50, GuiItem.invert);
		Biome[] biome = Biome.values();
		if (page > 0)
			in.setItem(46, GuiItem.previous);
		// Integer division before ceil: with 100 biomes, 100 / 45 = 2, so next shows on pages 0
		// and 1, and page 2 holds biomes 90–99.
		if (Math.ceil(biome.length / 45) > page)
			in.setItem(52, GuiItem.next);
		in.setItem(51, Util.setItem(GuiItem.getItemColor(ItemColor.WOOL, (change.isUseBiome())),
				ChatColor.GREEN + "Toggle bật/tắt",
				ChatColor.YELLOW + "Click để bật/tắt giới hạn Biome ",
				ChatColor.YELLOW + "(Nếu tắt thì mob không bị giới hạn sinh sản)"));
		for (int biomei = 0; biomei < 45; biomei++) {
			int index = (page * 45) + biomei;
			if (index >= biome.length)
				break;
			Biome biomenext = biome[index];
			ItemStack item = Util.setItem(new ItemStack(GuiItem.fromName("GRASS", "GRASS_BLOCK")), biomenext.name(), " ");
			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
			item.setItemMeta(meta);
			if (change.hasBiome(biomenext))
				item.addUnsafeEnchantment(Enchantment.MENDING, 1);
			in.setItem(biomei, item);
		}
		openSync(in, player);
	}

	/**
	 * A two-row menu: target and goal buttons in slots 0 and 1, with filler and return below.
	 */
	private void openAISpawn(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(aiHolder.clone().addValue(change), 18, "AI Mob");
		for (int i = 9; i < 18; i++)
			in.setItem(i, GuiItem.none);
		in.setItem(0, Util.setItem(new ItemStack(Material.IRON_SWORD), ChatColor.YELLOW + "Target (Chọn mục tiêu)"));
		in.setItem(1, Util.setItem(new ItemStack(Material.IRON_BOOTS), ChatColor.YELLOW + "Goal (Hành vi của mục tiêu)"));
		in.setItem(9, GuiItem.returnhome);
		openSync(in, player);
	}

	private void openListTargetsSpawn(Player player, DataSpawn.SpawnChange change, ListSelector ts, int page) {
		// The values are attached in the order listtarget reads them: change first, then the
		// selector.
		Inventory in = Bukkit.createInventory(listtarget.clone().addValue(change).addValue(ts), 54,
				"Dạng mục tiêu: " + ts.name());
		fillBottomRow((in));
		in.setItem(45, GuiItem.returnhome);
		in.setItem(49, new ItemStack(Material.BOOK, page + 1));
		in.setItem(50, GuiItem.create);
		if (page > 0)
			in.setItem(46, GuiItem.previous);
		if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE) {
			Map<EntityType, Integer> g = ((VanillaAIMob) change.getAISelector(ts)).getTargets();
			if (Math.ceil(g.size() / 45) > page)
				in.setItem(52, GuiItem.next);
			// Entity entries are paper named with the type name; item entries below use the
			// material itself as the icon.
			for (Map.Entry<EntityType, Integer> e : g.entrySet())
				in.addItem(new ItemStack[] {
						Util.setItem(new ItemStack(Material.PAPER), e.getKey().name(),
								(ChatColor.YELLOW + "Độ ưu tiên: " + e.getValue()),
								(ChatColor.YELLOW
										+ "Chuột phải để thay đổi ưu tiên,Shift Click để xóa !")) });
		} else if (ts.getTypeSelector() == Enums.TypeSelector.ITEM) {
			Map<Material, Integer> g = ((VanillaAIItem) change.getAISelector(ts)).getItems();
			if (Math.ceil(g.size() / 45) > page)
				in.setItem(52, GuiItem.next);
			for (Map.Entry<Material, Integer> e : g.entrySet())
				in.addItem(new ItemStack[] {
						Util.setItem(new ItemStack(e.getKey()), e.getKey().name(),
								(ChatColor.YELLOW + "Độ ưu tiên: " + e.getValue()),
								(ChatColor.YELLOW
										+ "Chuột phải để thay đổi ưu tiên,Shift Click để xóa !")) });
		}

		openSync(in, player);
	}

	/**
	 * Lists goal selectors in rows of nine above a control row holding return and the clear-goals
	 * wool.
	 */
	private void openGoal(Player player, DataSpawn.SpawnChange change) {
		List<ListSelector> l = new ArrayList<>();
		for (ListSelector t : change.getAISelectors().keySet()) {
			if (t.getTypeAISelector() != Enums.TypeAISelector.GOAL_SELECTOR) {
				continue;
			}
			l.add(t);
		}
		// d = floor((n − 1) / 9) + 2 rows: 9 goals give 2 rows, 10 give 3, and 0 give floorDiv(−1,
		// 9) + 2 = 1, a lone control row.
		int d = Math.floorDiv(l.size() - 1, 9) + 2;
		int max = d * 9;
		Inventory in = Bukkit.createInventory(goal.clone().addValue(change), max, "Hành vi");
		// The control row is filled before the selectors are added, so addItem can only place them
		// in the rows above.
		int start = (d - 1) * 9;
		for (int i = start; i < max; i++) {
			in.setItem(i, GuiItem.none);
		}
		in.setItem(start, GuiItem.returnhome);
		// Sorting by SORT_LIST_SELECTOR gives the buttons a stable order between redraws.
		Collections.sort(l, Sort.SORT_LIST_SELECTOR);
		for (ListSelector ts : l) {
			VanillaAI ai = change.getAISelector(ts);
			if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE)
				in.addItem(new ItemStack[] { Util.setItem(ai.getItemShow(), ts.name(),
						(ChatColor.AQUA + ai.getDescription()), (ChatColor.YELLOW + "Click để thêm/xóa mục tiêu !")) });
			else if (ts.getTypeSelector() == Enums.TypeSelector.ITEM)
				in.addItem(new ItemStack[] { Util.setItem(ai.getItemShow(), ts.name(),
						(ChatColor.AQUA + ai.getDescription()), (ChatColor.YELLOW + "Click để thêm/xóa item !")) });
			else if (ts.getTypeSelector() == TypeSelector.UNTYPED) {
				VanillaAINormal normal = (VanillaAINormal) ai;
				in.addItem(new ItemStack[] { Util.setItem(ai.getItemShow(), ts.name(),
						(ChatColor.AQUA + normal.getDescription()),
						(ChatColor.YELLOW + "Độ ưu tiên: " + normal.getPriority()),
						(ChatColor.YELLOW + "Trạng thái: "
								+ (!normal.isEnable() ? ChatColor.RED + "Tắt" : ChatColor.GREEN + "Bật")),
						(ChatColor.YELLOW + "Click chuột phải để chỉnh độ ưu tiên, chuột trái để bật/tắt")) });
			}
		}
		// Replaces the filler at the middle of the control row with the wool showing isClearGoal.
		in.setItem(start + 4,
				Util.setItem(GuiItem.getItemColor(ItemColor.WOOL, change.isClearGoal()), ChatColor.GREEN + "Toggle bật/tắt",
						ChatColor.YELLOW + "Click để xóa/giữ tất cả hành vi thông thường.",
						ChatColor.YELLOW + "Nếu bật thì xóa hành vi thông thường mà mob đang làm."));
		openSync(in, player);
	}

	/**
	 * Same layout as openGoal but fixed at two rows for target selectors; the handler is target.
	 */
	private void openTargets(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(target.clone().addValue(change), 18, "Dạng mục tiêu");
		// fillBottomRow fills slots 9 to 17, so only the nine slots of the top row hold selectors. Slot
		// 13 in the filler row becomes the wool toggle.
		fillBottomRow(in);
		in.setItem(9, GuiItem.returnhome);
		List<ListSelector> l = new ArrayList<>();
		// Only TARGET_SELECTOR entries are shown, while goal selectors come from the same map
		// through openGoal.
		for (ListSelector t : change.getAISelectors().keySet()) {
			if (t.getTypeAISelector() != Enums.TypeAISelector.TARGET_SELECTOR) {
				continue;
			}
			l.add(t);
		}
		Collections.sort(l, Sort.SORT_LIST_SELECTOR);
		for (ListSelector ts : l) {
			VanillaAI ai = change.getAISelector(ts);
			if (ts.getTypeSelector() == Enums.TypeSelector.ENTITYTYPE)
				in.addItem(new ItemStack[] { Util.setItem(ai.getItemShow(), ts.name(),
						(ChatColor.AQUA + ai.getDescription()), (ChatColor.YELLOW + "Click để thêm/xóa mục tiêu !")) });
			else if (ts.getTypeSelector() == Enums.TypeSelector.ITEM)
				in.addItem(new ItemStack[] { Util.setItem(ai.getItemShow(), ts.name(),
						(ChatColor.AQUA + ai.getDescription()), (ChatColor.YELLOW + "Click để thêm/xóa item !")) });
			else if (ts.getTypeSelector() == TypeSelector.UNTYPED) {
				VanillaAINormal normal = (VanillaAINormal) ai;
				in.addItem(new ItemStack[] { Util.setItem(ai.getItemShow(), ts.name(),
						(ChatColor.AQUA + normal.getDescription()),
						(ChatColor.YELLOW + "Độ ưu tiên: " + normal.getPriority()),
						(ChatColor.YELLOW + "Trạng thái: "
								+ (!normal.isEnable() ? ChatColor.RED + "Tắt" : ChatColor.GREEN + "Bật")),
						(ChatColor.YELLOW + "Click chuột phải để chỉnh độ ưu tiên, chuột trái để bật/tắt")) });
			}
		}
		in.setItem(13,
				Util.setItem(GuiItem.getItemColor(ItemColor.WOOL, change.isClearTarget()), ChatColor.GREEN + "Toggle bật/tắt",
						ChatColor.YELLOW + "Click để xóa/giữ tất cả mục tiêu thông thường.",
						ChatColor.YELLOW + "Nếu bật thì xóa mục tiêu thông thường mà mob nhắm tới."));
		openSync(in, player);

	}

	/**
	 * Menu for spawn conditions: chance, reasons, worlds and biomes.
	 */
	private void openChanceSpawnGui(Player player, DataSpawn.SpawnChange change) {
		Inventory in = Bukkit.createInventory(spawnChanceHolder.clone().addValue(change), 18, "Dạng thay đổi mob spawn");
		fillBottomRow(in);
		in.setItem(9, GuiItem.returnhome);
		// The four buttons fill slots 0 to 3 in this order, and spawnChanceHolder tells them apart by
		// material.
		in.addItem(new ItemStack[] { Util.setItem(new ItemStack(Material.PAPER), ChatColor.GREEN + "Tỉ lệ spawn",
				(ChatColor.YELLOW + "Tỉ lệ spawn hiện tại cho mobs là: " + ChatColor.BOLD + change.getPercent() + "%"),
				(ChatColor.YELLOW + "Click chuột phải để chỉnh tỉ lệ !")) });
		in.addItem(new ItemStack[] { Util.setItem(
				new ItemStack(GuiItem.fromName("ENDER_PORTAL_FRAME", "END_PORTAL_FRAME")),
				ChatColor.GREEN + "SpawnReasons", (ChatColor.YELLOW + "Giới hạn lí do Spawn cho mobs !")) });
		in.addItem(new ItemStack[] { Util.setItem(new ItemStack(GuiItem.fromName("GRASS", "GRASS_BLOCK")),
				ChatColor.GREEN + "Worlds", (ChatColor.YELLOW + "Giới hạn thế giới Spawn cho mobs !")) });
		in.addItem(new ItemStack[] { Util.setItem(new ItemStack(Material.SNOW_BLOCK), ChatColor.GREEN + "Biome",
				(ChatColor.YELLOW + "Tuỳ chỉnh quần xã sinh ra cho mobs !")) });
		openSync(in, player);
	}

	/**
	 * Opens without closing first.
	 */
	public void openSync(Inventory in, Player player) {
		openSync(in, player, false);
	}

	/**
	 * The open runs in a scheduled task, so it happens on the main thread after the current click
	 * or chat handler has returned.
	 */
	public void openSync(Inventory in, Player player, boolean close) {
		Bukkit.getServer().getScheduler().runTask( // run on the main thread
				MobSpawnChange.getInstance(), () -> {
					// Closing first is only requested by the potion chooser.
					if (close)
						player.closeInventory();
					player.openInventory(in);
				});

	}

	/**
	 * Fills the last nine slots; for 18 slots these are 9 to 17, and for 54 they are 45 to 53.
	 */
	private void fillBottomRow(Inventory in) {
		for (int i = (in.getSize() - 9); i < in.getSize(); i++) {
			in.setItem(i, GuiItem.none);
		}
	}

	/**
	 * Draws a frame: for 45 slots, c = 5, so rows 0 and 4 are full and rows 1 to 3 get only
	 * columns 0 and 8.
	 */
	private void buildSquare(Inventory in) {
		int c = Math.floorDiv(in.getSize(), 9);
		for (int i = 0; i < in.getSize(); i++) {
			int j = Math.floorDiv(i, 9);
			// j is the row and k below is the column within the row.
			if (j == 0 || j == c - 1)
				in.setItem(i, GuiItem.none);
			else {
				int k = Math.floorMod(i, 9);
				if (k == 0 || k == 8) {
					in.setItem(i, GuiItem.none);
				}
			}
		}
	}
}
