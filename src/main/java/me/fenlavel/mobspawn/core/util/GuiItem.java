/*
 * Builds the shared menu items (filler, navigation, save, invert, create and page buttons) and the
 * coloured toggle items, choosing materials by server version. Before 1.13 a coloured pane is one
 * material plus a data value, while from 1.13 each colour is its own material name. The static
 * fields stay null until the constructor runs, so a GuiItem must be constructed before any menu
 * reads them. Constructing it again rebuilds all of them.
 */
package me.fenlavel.mobspawn.core.util;

import me.fenlavel.mobspawn.core.MobSpawnChange;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class GuiItem
{

	public static ItemStack none;
	public static ItemStack previous;
	public static ItemStack next;
	public static ItemStack create;
	public static ItemStack save;
	public static ItemStack invert;
	public static ItemStack returnhome;
	public static ItemStack page;
	public GuiItem()
	{
		// On legacy servers the short passed to ItemStack selects the pane colour of the single
		// STAINED_GLASS_PANE material.
		if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_13))
		{
			Material stanedglass = fromName("STAINED_GLASS_PANE");
			none = Util.setItem(new ItemStack(stanedglass, 1, (short) 7), " ", " ");
			save = Util.setItem(new ItemStack(stanedglass, 1, (short) 1), ChatColor.GOLD + "Lưu lại", " ");
			returnhome = Util.setItem(new ItemStack(stanedglass, 1, (short) 14), ChatColor.RED + "Trở về", " ");
			previous = Util.setItem(new ItemStack(stanedglass, 1, (short) 14), ChatColor.RED + "<<<", " ");
			next = Util.setItem(new ItemStack(stanedglass, 1, (short) 5), ChatColor.GREEN + ">>>", " ");
			invert = Util.setItem(new ItemStack(stanedglass, 1, (short) 4), ChatColor.GOLD + "Đảo ngược", ChatColor.RED + "Set tất cả Bật<-->Tắt !");
			create = Util.setItem(new ItemStack(stanedglass, 1, (short) 3), ChatColor.AQUA + "Tạo mới", " ");
			
		}
		else
		{
			none = Util.setItem(new ItemStack(fromName("GRAY_STAINED_GLASS_PANE")), " "," ");
			save = Util.setItem(new ItemStack(fromName("ORANGE_STAINED_GLASS_PANE")), ChatColor.GOLD + "Lưu lại", " ");
			returnhome = Util.setItem(new ItemStack(fromName("RED_STAINED_GLASS_PANE")), ChatColor.RED + "Trở về", " ");
			previous = Util.setItem(new ItemStack(fromName("RED_STAINED_GLASS_PANE")), ChatColor.RED + "<<<", " ");
			next = Util.setItem(new ItemStack(fromName("LIME_STAINED_GLASS_PANE")), ChatColor.GREEN + ">>>", " ");
			invert = Util.setItem(new ItemStack(fromName("YELLOW_STAINED_GLASS_PANE")), ChatColor.GOLD + "Đảo ngược", ChatColor.RED + "Set tất cả Bật<-->Tắt !");
			create = Util.setItem(new ItemStack(fromName("LIGHT_BLUE_STAINED_GLASS_PANE")), ChatColor.AQUA + "Tạo mới", " ");
		}
		// page is the same book on every version.
		page = Util.setItem(new ItemStack(Material.BOOK),ChatColor.YELLOW + "Số Trang");
	}
	public static ItemStack getItemColor(Enums.ItemColor i, boolean b)
	{
		return getItemColor(i, b, false);
	}

	/**
	 * b and healanddamage pick one of four colours, and the id of i picks the block kind: 0 wool,
	 * 1 clay or terracotta, 2 glass pane, 3 glass; any other id returns null. For example,
	 * healanddamage false and b true give data value 5 on legacy servers and LIME_WOOL for id 0 on
	 * newer ones.
	 */
	public static ItemStack getItemColor(Enums.ItemColor i, boolean b, boolean healanddamage)
	{
		if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_13))
		{
			short s = (short) (healanddamage ? (b ? 12 : 6) : (b ? 5 : 14));
			switch (i.getId())
			{
				case 0:
					return new ItemStack(fromName("WOOL"), 1, s);
				case 1:
					return new ItemStack(fromName("STAINED_CLAY"), 1, s);
				case 2:
					return new ItemStack(fromName("STAINED_GLASS_PANE"), 1, s);
				case 3:
					return new ItemStack(fromName("STAINED_GLASS"), 1, s);
				default:
					return null;
			}
		}
		else
		{
			String namecolor = healanddamage ? (b ? "BROWN_" : "PINK_") : (b ? "LIME_" : "RED_");
			switch (i.getId())
			{
				case 0:
					return new ItemStack(fromName(namecolor + "WOOL"));
				case 1:
					return new ItemStack(fromName(namecolor + "TERRACOTTA"));
				case 2:
					return new ItemStack(fromName(namecolor + "STAINED_GLASS_PANE"));
				case 3:
					return new ItemStack(fromName(namecolor + "STAINED_GLASS"));
				default:
					return null;
			}
		}
	}

	/**
	 * Uses the legacy name below 1.13 and the newer name otherwise.
	 */
	public static Material fromName(String under1_13, String higher1_12) 
	{
		if(MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_13)) 
			return fromName(under1_13); 
		return fromName(higher1_12);
	}
	
	/**
	 * Material.matchMaterial returns null for a name the running version does not know.
	 */
	public static Material fromName(String s)
	{
		return Material.matchMaterial(s);
	}
	
	public static boolean contain(Material m, String s)
	{
		// A plain substring test on the enum constant name; for example,
		// contain(Material.RED_WOOL, "WOOL") is true.
		return m.name().contains(s);
	}
}
