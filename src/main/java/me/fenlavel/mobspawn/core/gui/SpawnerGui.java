/*
 * Builds a nine-slot "Spawner" menu from setting values stored on a spawner item. The values are
 * saved as colon-joined integers under DATA_SPAWNER: in the PersistentDataContainer on 1.14 and
 * later, and as an NBT string through reflection on older servers. openGui reads the array and
 * clones the template holder with the item at index 0 and the array at index 1. A right click on a
 * setting asks the player for a number in chat, writes it into that same array and back onto the
 * item, and then reopens the menu.
 */
package me.fenlavel.mobspawn.core.gui;

import java.util.Arrays;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class SpawnerGui {
	
	
	/**
	 * A template that is never opened itself. The click handler expects values[0] to be the
	 * ItemStack and values[1] to be the int[] that openGui puts there.
	 */
	private GuiHolder spawnerHolder = new GuiHolder((event, list)->{
		
		if(event.getWhoClicked() instanceof Player) {
			Player p = (Player)event.getWhoClicked();
			ItemStack item = event.getCurrentItem();
			ClickType click = event.getClick();
			// Cancels before any early return, so no click can take or move an item in this menu.
			event.setCancelled(true);
			ItemStack spawnerItem =(ItemStack) list.get(0);
			int[] data = (int[]) list.get(1);
			if(item == null || item.equals(GuiItem.none)) {
				return;
			}
			if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
				String displayName = ChatColor.stripColor(item.getItemMeta().getDisplayName());
				try {
					// openGui names each paper GREEN plus the constant name, so stripping the
					// colour gives a name valueOf accepts. Any other name throws, and the catch
					// ignores it.
					Enums.SpawnerSettings ss = Enums.SpawnerSettings.valueOf(displayName);
					if(click != ClickType.RIGHT) {
						return;
					}
					addChatChangeSS(p, ss, spawnerItem, data);
				}
				catch(Exception e) {
					return;
				}
			}
			else {
				return;
			}
		}
	});
	
	/**
	 * Closes the menu and waits for a chat message. A negative number or text that is not an
	 * integer only produces an error message. A valid value goes into data at the setting's slot
	 * and is saved. In every case the menu reopens from the item's stored data.
	 */
	private void addChatChangeSS(Player p, Enums.SpawnerSettings ss, ItemStack spawnerItem, int[] data) {
		p.closeInventory();
		p.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix+" &aHãy nhập giá trị dưới đây (con số nguyên và >= 0)"));
		MobSpawnChange.getInstance().getChatClass().addPlayerChat(p, event->{
			event.setCancelled(true);
			event.setRemove(true);
			try {
				int i = Integer.parseInt(event.getMessage());
				if(i < 0) {
					p.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix+" &c&lCon số bạn nhập đang nhỏ hơn 0 !"));
				}
				else {
					// data is the array held by the clicked holder. For example, with [5, 2, 0],
					// entering 7 for slot 1 gives [5, 7, 0], which is saved as "5:7:0".
					data[ss.getSlot()] = i;
					// Below 1.14 the values are written to a copy, so its meta goes back on the item.
					spawnerItem.setItemMeta(saveDataSpawner(spawnerItem, data).getItemMeta());
				}
			}
			catch(Exception ex) {
				p.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix+" &c&lKhông thể chỉnh được vì bạn nhập sai !"));
			}
			openGui(p, spawnerItem);
		});
	}
	
	public void open(Player p, ItemStack item) {
		// Only the spawner material, resolved by GuiItem.fromName from the two names, opens the
		// menu. Other items are ignored.
		if(item.getType() != GuiItem.fromName("MOB_SPAWNER", "SPAWNER")) {
			return;
		}
		openGui(p, item);
	}
	
	public void openGui(Player p, ItemStack item) {
		int[] data = getDataSpawner(item);
		// If the item has no stored settings, no menu opens.
		if(data == null) {
			return;
		}
		Inventory in = Bukkit.createInventory(spawnerHolder.clone().addValue(item).addValue(data), 9, "Spawner");
		// Array positions with no matching setting are skipped. addItem fills the first free slot,
		// so the papers keep the order of the settings but not their slot numbers.
		for(int i = 0; i < data.length; i++) {
			Enums.SpawnerSettings ss = Enums.SpawnerSettings.getSpawnerSettingsBySlot(i);
			if(ss == null) {
				continue;
			}
			in.addItem(Util.setItem(new ItemStack(Material.PAPER), ChatColor.GREEN+ss.name(), ChatColor.YELLOW+ss.getDescription(), ChatColor.YELLOW+"Giá trị: "+data[i]));
		}
		// Bukkit's scheduler opens the inventory on the main thread, so this method can also be
		// called from the chat callback.
		Bukkit.getScheduler().runTask(MobSpawnChange.getInstance(), ()->{
			p.openInventory(in);
		});
	}
	
	private static final String DATA_SPAWNER = "mob-spawn-change-spawner";
	
	/**
	 * Splits the stored string with a limit equal to the number of settings. With three settings,
	 * "3:0:12" becomes [3, 0, 12]. On the reflection path, any failure is printed and null is
	 * returned.
	 */
	public static int[] getDataSpawner(ItemStack item) {
		// Before 1.14 there is no PersistentDataContainer, so the NBT tag is read through reflection
		if(MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {
			try {
				
				Object nmsStack = Util.getOBCClass("inventory.CraftItemStack").getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
				boolean tag = (boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack);
				if(!tag) {
					return null;
				}
				Object gtag = nmsStack.getClass().getMethod("getTag").invoke(nmsStack);
				String from = (String) gtag.getClass().getMethod("getString", String.class).invoke(gtag,DATA_SPAWNER);
				return Arrays.stream(from.split(":", Enums.SpawnerSettings.values().length)).mapToInt(Integer::parseInt).toArray();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;
		}
		else {
			ItemMeta meta = item.getItemMeta();
			PersistentDataContainer pdc = meta.getPersistentDataContainer();
			NamespacedKey nsk = new NamespacedKey(MobSpawnChange.getPlugin(MobSpawnChange.class), DATA_SPAWNER);
			if(!pdc.has(nsk, PersistentDataType.STRING)) {
				return null;
			}
			String from = pdc.get(nsk, PersistentDataType.STRING);
			return Arrays.stream(from.split(":", Enums.SpawnerSettings.values().length)).mapToInt(Integer::parseInt).toArray();
		}
	}
	
	/**
	 * Joins the values with colons, so [4, 0, 10] becomes "4:0:10". On 1.14 and later the given
	 * item's meta is changed and the same item is returned. Below 1.14, a new Bukkit copy of the
	 * tagged NMS stack is returned, or null if reflection fails.
	 */
	public static ItemStack saveDataSpawner(ItemStack item, int[] data) {
		String to = "";
		for(int a : data) {
			if(to.equals("")) {
				to+=a;
			}
			else {
				to+=":"+a;
			}
		}
		if(MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {
			try {
				Object nmsStack = Util.getOBCClass("inventory.CraftItemStack").getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
				// An existing tag is reused so that the item's other NBT data is kept. A new
				// compound is made only when the stack has no tag.
				Object tag =  ((boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack))?
						nmsStack.getClass().getMethod("getTag").invoke(nmsStack) : 
							NMS.NBTTagCompound.newInstance();
				
				tag.getClass().getMethod("setString", String.class, String.class).invoke(tag, DATA_SPAWNER, to);
				
				 nmsStack.getClass().getMethod("setTag", NMS.NBTTagCompound).invoke(nmsStack, tag);
				
				  return (ItemStack) Util.getOBCClass("inventory.CraftItemStack").getMethod("asBukkitCopy", NMS.ItemStack).invoke(null, nmsStack);	
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;	
		}
		ItemMeta meta = item.getItemMeta();
		PersistentDataContainer pdc = meta.getPersistentDataContainer();
		NamespacedKey nsk = new NamespacedKey(MobSpawnChange.getPlugin(MobSpawnChange.class), DATA_SPAWNER);
		pdc.set(nsk, PersistentDataType.STRING, to);
		item.setItemMeta(meta);
		return item;	
	}
	
	
}
