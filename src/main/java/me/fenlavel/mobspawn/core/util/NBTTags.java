/*
 * Reads and writes mob spawner settings on blocks, and tags items with a spawn change name,
 * choosing at each call between reflection on server internals for older servers and the Bukkit
 * API for newer ones. Spawner settings go through the tile entity's NBT compound below 1.13 and
 * through CreatureSpawner from 1.13 on. Item tags use an NBT string under SPAWN_CHANGE_TAG below
 * 1.14 and a persistent data entry from 1.14 on. saveSpawnChange and getSpawnChange must take the
 * same branch for an item's tag to be found again.
 */
package me.fenlavel.mobspawn.core.util;

import java.lang.reflect.InvocationTargetException;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NBTTags {

  /**
   * NBT key for the spawn change path name on the pre-1.14 item path; getSpawnChange reads the
   * same key.
   */
  private static final String SPAWN_CHANGE_TAG = "MOBSPAWNCHANGE_SPAWNCHANGE";

  /**
   * On old servers the value is written into the tile entity's compound and creatureSpawner is
   * ignored; on newer servers only creatureSpawner is changed. Failures print a stack trace and
   * leave the spawner as it was.
   */
  public static void setBlockSpawnerSettings(Block block, Enums.SpawnerSettings settings,
          CreatureSpawner creatureSpawner,
          int value) {
    if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_13)) {
      try {
        World world = block.getWorld();
        Object craftworld = Util.getOBCClass("CraftWorld").cast(world);
        Object tileEntity = craftworld.getClass()
                .getDeclaredMethod("getTileEntityAt", int.class, int.class, int.class)
                .invoke(craftworld, block.getX(), block.getY(), block.getZ());
        Object tileEntityMobSpawner = Util.getNMSClass("TileEntityMobSpawner")
                .cast(tileEntity);
        // The method name depends on the version; its result is used as the compound holding the
        // spawner's data.
        Object nbtTagCompound = tileEntityMobSpawner.getClass()
                .getDeclaredMethod(MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_11) ? "c" : "d")
                .invoke(tileEntityMobSpawner);
        // The cast keeps only the low 16 bits, so 40000 is stored as -25536.
        nbtTagCompound.getClass().getDeclaredMethod("setShort", String.class, short.class)
                .invoke(nbtTagCompound, settings.getNBTTagName(), (short) value);
        // Loads the changed compound back into the tile entity; editing the compound alone would
        // not reach the spawner.
        tileEntityMobSpawner.getClass()
                .getDeclaredMethod("a", Util.getNMSClass("NBTTagCompound"))
                .invoke(tileEntityMobSpawner, nbtTagCompound);
        block.getState().update();
      } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException ex) {
        ex.printStackTrace();
      }
    } else {
      try {
        switch (settings) {
          case MINSPAWNDELAY:
            // Raising the max first keeps min <= max: with max 800, setting min to 1000 makes max
            // 1000 and then min 1000.
            if (value > creatureSpawner.getMaxSpawnDelay()) {
              creatureSpawner.setMaxSpawnDelay(value);
            }

            creatureSpawner.setMinSpawnDelay(value);
            break;
          case MAXSPAWNDELAY:
            // Mirror of the min case: with min 200, setting max to 100 lowers min to 100 first.
            if (value < creatureSpawner.getMinSpawnDelay()) {
              creatureSpawner.setMinSpawnDelay(value);
            }

            creatureSpawner.setMaxSpawnDelay(value);
            break;
          case SPAWNRANGE:
            creatureSpawner.setSpawnRange(value);
            break;
          case SPAWNCOUNT:
            creatureSpawner.setSpawnCount(value);
            break;
          case MAXNEARBYENTITIES:
            creatureSpawner.setMaxNearbyEntities(value);
            break;
          // Settings not listed here leave the spawner unchanged.
          case REQUIREDPLAYERRANGE:
            creatureSpawner.setRequiredPlayerRange(value);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Below 1.13 reads through reflection and returns -1 when any reflective step fails; newer
   * servers read the CreatureSpawner state, as setBlockSpawnerSettings writes it.
   */
  public static int getBlockSpawnerSettings(Block block, Enums.SpawnerSettings settings) {
    // From 1.13 on the block state is cast to CreatureSpawner, which throws ClassCastException for
    // other blocks; that is not caught here. Any setting not matched earlier returns the required
    // player range.
    if (!MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_13)) {
      CreatureSpawner creatureSpawner = (CreatureSpawner) block.getState();
      switch (settings) {
        case MINSPAWNDELAY:
          return creatureSpawner.getMinSpawnDelay();
        case MAXSPAWNDELAY:
          return creatureSpawner.getMaxSpawnDelay();
        case SPAWNRANGE:
          return creatureSpawner.getSpawnRange();
        case SPAWNCOUNT:
          return creatureSpawner.getSpawnCount();
        case MAXNEARBYENTITIES:
          return creatureSpawner.getMaxNearbyEntities();
        default:
          return creatureSpawner.getRequiredPlayerRange();
      }
    }
    try {
      World world = block.getWorld();
      Object craftworld = Util.getOBCClass("CraftWorld").cast(world);
      Object tileEntity = craftworld.getClass()
              .getDeclaredMethod("getTileEntityAt", int.class, int.class, int.class)
              .invoke(craftworld, block.getX(), block.getY(), block.getZ());
      Object tileEntityMobSpawner = Util.getNMSClass("TileEntityMobSpawner")
              .cast(tileEntity);
      Object nbtTagCompound = tileEntityMobSpawner.getClass()
              .getDeclaredMethod(MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_11) ? "c" : "d")
              .invoke(tileEntityMobSpawner);
      // The reflective result is a boxed Short, cast back and widened to int.
      return (short) nbtTagCompound.getClass()
              .getDeclaredMethod("getShort", String.class)
              .invoke(nbtTagCompound, settings.getNBTTagName());
    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException ex) {
      ex.printStackTrace();
    }

    // Reached only when a reflective step threw.
    return -1;
  }

  /**
   * Below 1.14 the item is turned into an internal copy and a new Bukkit copy is returned, so the
   * passed item is not changed; from 1.14 on the passed item itself is changed and returned.
   * Returns null if the reflective path throws.
   */
  public static ItemStack saveSpawnChange(ItemStack item, DataSpawn.SpawnChange spawnchange) {

    if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {

      try {
        Object nmsitemstack = Util.getOBCClass("inventory.CraftItemStack").getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
        Object nbttagcompound;

        // Reusing an existing compound keeps the item's other NBT data; only a tagless item gets a
        // fresh compound.
        boolean hasTag = (boolean) nmsitemstack.getClass().getMethod("hasTag").invoke(nmsitemstack);
        if (hasTag) {
          nbttagcompound = nmsitemstack.getClass().getMethod("getTag").invoke(nmsitemstack);
        }
        else {
          nbttagcompound = NMS.NBTTagCompound.newInstance();
        }

        nbttagcompound.getClass().getMethod("setString", String.class, String.class).invoke(nbttagcompound, SPAWN_CHANGE_TAG, spawnchange.toPathName());
        // The compound is set back on the copy before it is turned into a Bukkit item.
        nmsitemstack.getClass().getMethod("setTag", NMS.NBTTagCompound).invoke(nmsitemstack, nbttagcompound);
        MSCDebug.sendDebugLog("Tạo item spawn egg với tag cho spawnchange {0} cho người chơi",
                spawnchange.toPathName());
        return (ItemStack) Util.getOBCClass("inventory.CraftItemStack")
                .getMethod("asBukkitCopy", NMS.ItemStack)
                .invoke(null, nmsitemstack);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {

      ItemMeta itemMeta = item.getItemMeta();
      PersistentDataContainer container = itemMeta.getPersistentDataContainer();
      // This key must match the one in getSpawnChange. The pre-1.14 path stores the value under
      // SPAWN_CHANGE_TAG instead, so items tagged on one path are not found by the other.
      NamespacedKey key = new NamespacedKey(MobSpawnChange.getPlugin(MobSpawnChange.class), "mob-spawn-change");
      container.set(key, PersistentDataType.STRING, spawnchange.toPathName());
      MSCDebug.sendDebugLog("Tạo item spawn egg với PersistentData cho spawnchange {0} cho người chơi",
              spawnchange.toPathName());
      // The changed meta must be applied back, or the key would not reach the item.
      item.setItemMeta(itemMeta);
      return item;
    }

    // Reached only when the reflective path threw.
    return null;
  }

  /**
   * Returns null when the item has no tag or key, or when reflection fails; otherwise whatever
   * Util.getSpawnChange gives for the stored name.
   */
  public static DataSpawn.SpawnChange getSpawnChange(ItemStack item) {

    if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {
      try {
        Object nmsitemstack = Util.getOBCClass("inventory.CraftItemStack")
                .getMethod("asNMSCopy", ItemStack.class)
                .invoke(null, item);

        boolean hasTag = (boolean) nmsitemstack.getClass().getMethod("hasTag").invoke(nmsitemstack);
        // Returning early means getTag is called only on items that have a compound.
        if (!hasTag) {
          return null;
        }

        Object nbttagcompound = nmsitemstack.getClass().getMethod("getTag").invoke(nmsitemstack);
        String spawnchange = (String) nbttagcompound.getClass()
                .getMethod("getString", String.class)
                .invoke(nbttagcompound, SPAWN_CHANGE_TAG);
        return Util.getSpawnChange(spawnchange);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      ItemMeta itemMeta = item.getItemMeta();
      PersistentDataContainer container = itemMeta.getPersistentDataContainer();
      // Same key as in saveSpawnChange.
      NamespacedKey key = new NamespacedKey(MobSpawnChange.getPlugin(MobSpawnChange.class), "mob-spawn-change");
      if (container.has(key, PersistentDataType.STRING)) {
        String spawnchange = container.get(key, PersistentDataType.STRING);
        return Util.getSpawnChange(spawnchange);
      }
    }
    return null;
  }
}
