/*
 * Holds two filter predicates, one of Guava's Predicate type and one of java.util.function's, plus
 * a check for the WorldGuard plugin.
 */
package me.fenlavel.mobspawn.core.util;

import com.google.common.base.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class CustomMobTarget
{
	
	static public Predicate<Object> under_113 = a -> {
		try
		{
			// Both predicates cast the argument to the server's EntityHuman class and fetch its
			// Bukkit location by reflection; a failed cast or lookup is printed, and the result is
			// false in every case.
			Object humanentity = Util.getNMSClass("EntityHuman").cast(a);
			Object bukkitentity = humanentity.getClass().getMethod("getBukkitEntity").invoke(humanentity);
			Location loc = (Location) bukkitentity.getClass().getMethod("getLocation").invoke(bukkitentity);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	};
	static public java.util.function.Predicate<Object> above_113 = a ->
	{
		try
		{
			Object humanentity = Util.getNMSClass("EntityHuman").cast(a);
			Object bukkitentity = humanentity.getClass().getMethod("getBukkitEntity").invoke(humanentity);
			Location loc = (Location) bukkitentity.getClass().getMethod("getLocation").invoke(bukkitentity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	};

	public static boolean hasWorldGuardAPI()
	{
		// True only when WorldGuard is both installed and enabled.
		if (Bukkit.getServer().getPluginManager().getPlugin("WorldGuard") != null)
			return Bukkit.getServer().getPluginManager().isPluginEnabled("WorldGuard");
		return false;
	}
}
