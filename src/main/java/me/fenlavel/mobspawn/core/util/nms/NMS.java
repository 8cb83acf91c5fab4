/*
 * Resolves server internal classes once, in the static initializer, using flat class names below
 * 1.17 and package-qualified names from 1.17 on, and caches the server objects. Other code reads
 * the public Class fields for reflection; addAttributeNMS registers an attribute instance in a
 * living entity's attribute map, and isServerRunning and getReloadCount query the cached server
 * objects. Any failure during initialization is rethrown as ExceptionInInitializerError, so the
 * class is then unusable.
 */
package me.fenlavel.mobspawn.core.util.nms;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;

public class NMS {

  /**
   * Not final: these two are assigned only when the IMaterial class resolves or the server is 1.17
   * or newer, and stay null otherwise.
   */
  public static Class<?> IMaterial;
  public static Object Array_IMaterial;
  private static final boolean IS_UNDER_VERSION_1_18;
  private static final boolean IS_UNDER_VERSION_1_16;
  public static final boolean IS_UNDER_VERSION_1_17;
  private static final Class<?> ENTITY_LIVING;
  private static final Class<?> GenericAttributes;
  private static final Class<?> AttributeModifiable;
  public static final Class<?> PathfinderGoalSelector;
  private static final Enums.ServerVersion serverVersion;
  private static final Object MinecraftServer;
  private static final Object CraftServer;

  public static final Class<?> EntityInsentient;
  public static final Class<?> EntityCreature;
  public static final Class<?> EntityAnimal;
  public static final Class<?> IRangedEntity;
  public static final Class<?> EntitySkeleton;
  public static final Class<?> EntityMonster;
  public static final Class<?> EntityCreeper;
  public static final Class<?> EntityTameableAnimal;
  public static final Class<?> EntityIronGolem;
  public static final Class<?> EntityLiving;
  public static final Class<?> ItemStack;
  public static final Class<?> RecipeItemStack;

  public static final Class<?> NBTTagCompound;

  public static final String[] ListEntityType = new String[]{
    "ambient", "animal", "boss", "decoration", "monster", "npc", "player"
  };

  public static final String[] ListMobChange1_17 = new String[]{
    "AXOLOTL", "GOAT", "GLOW_SQUID", "HOGLIN", "PIGLIN", "PIGLIN_BRUTE", "ENDER_DRAGON",
        "WITHER"
  };

  static {
    try {
      // The version flags below are computed once from this value and fix every later class
      // choice.
      serverVersion = Enums.ServerVersion.fromString(Util.getServerVersion());
      IS_UNDER_VERSION_1_17 = serverVersion.isLowerVersion(Enums.ServerVersion.v1_17);
      IS_UNDER_VERSION_1_16 = serverVersion.isLowerVersion(Enums.ServerVersion.v1_16);
      IS_UNDER_VERSION_1_18 = serverVersion.isLowerVersion(Enums.ServerVersion.v1_18);

      // Each lookup follows one pattern: the flat name below 1.17, the package-qualified name from
      // 1.17 on.
      ENTITY_LIVING = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityLiving")
          : Util.getNMClass1_17("world.entity.EntityLiving");
      GenericAttributes = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("GenericAttributes")
          : Util.getNMClass1_17("world.entity.ai.attributes.GenericAttributes");
      AttributeModifiable = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("AttributeModifiable")
          : Util.getNMClass1_17("world.entity.ai.attributes.AttributeModifiable");
      PathfinderGoalSelector = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("PathfinderGoalSelector")
          : Util.getNMClass1_17("world.entity.ai.goal.PathfinderGoalSelector");

      /**
       * Class sử dụng chung.
       */
      EntityInsentient = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityInsentient")
          : Util.getNMClass1_17("world.entity.EntityInsentient");
      EntityCreature = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityCreature")
          : Util.getNMClass1_17("world.entity.EntityCreature");
      EntityAnimal = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityAnimal")
          : Util.getNMClass1_17("world.entity.animal.EntityAnimal");
      IRangedEntity = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("IRangedEntity")
          : Util.getNMClass1_17("world.entity.monster.IRangedEntity");
      EntitySkeleton = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntitySkeleton")
          : Util.getNMClass1_17("world.entity.monster.EntitySkeleton");
      EntityMonster = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityMonster")
          : Util.getNMClass1_17("world.entity.monster.EntityMonster");
      EntityCreeper = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityCreeper")
          : Util.getNMClass1_17("world.entity.monster.EntityCreeper");
      EntityTameableAnimal = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityTameableAnimal")
          : Util.getNMClass1_17("world.entity.EntityTameableAnimal");
      EntityIronGolem = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityIronGolem")
          : Util.getNMClass1_17("world.entity.animal.EntityIronGolem");
      // Resolves the same class as ENTITY_LIVING, exposed publicly.
      EntityLiving = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("EntityLiving")
          : Util.getNMClass1_17("world.entity.EntityLiving");
      NBTTagCompound = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("NBTTagCompound")
          : Util.getNMClass1_17("nbt.NBTTagCompound");
      RecipeItemStack = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("RecipeItemStack")
          : Util.getNMClass1_17("world.item.crafting.RecipeItemStack");
      ItemStack = IS_UNDER_VERSION_1_17
          ? Util.getNMSClass("ItemStack")
          : Util.getNMClass1_17("world.item.ItemStack");

      // Below 1.17 both fields are set only if IMaterial resolves; from 1.17 on they are always
      // set.
      if (Util.getNMSClass("IMaterial") != null || !IS_UNDER_VERSION_1_17) {
        IMaterial = IS_UNDER_VERSION_1_17
            ? Util.getNMSClass("IMaterial")
            : Util.getNMClass1_17("world.level.IMaterial");
        // A one-element array typed as IMaterial.
        Array_IMaterial = IS_UNDER_VERSION_1_17
            ? Util.createNMSArrayObject("IMaterial", 1)
            : Util.createNMS1_17ArrayObject("world.level.IMaterial", 1);
      }

      // The Bukkit server is cast to its CraftServer class, and getServer reaches the internal
      // server object that isServerRunning uses.
      CraftServer = Util.getOBCClass("CraftServer").cast(Bukkit.getServer());
      MinecraftServer = CraftServer.getClass().getMethod("getServer").invoke(CraftServer);
    } catch (Throwable t) {
      throw new ExceptionInInitializerError(t);
    }
  }

  /**
   * Goes from the CraftEntity handle to the attribute map, fetches the static attribute field, and
   * registers it. Every failure is swallowed and printed only in debug mode.
   */
  public static void addAttributeNMS(LivingEntity e, String attribute) {
    try {
      Object entity = Util.getOBCClass("entity.CraftEntity").cast(e);

      Object entityliving = entity.getClass().getMethod("getHandle").invoke(entity);

      Object livingentity = ENTITY_LIVING.cast(entityliving);

      Object attributeMap = livingentity.getClass().getMethod("getAttributeMap").invoke(livingentity);

      // Below 1.18 the name is used as given, for example "ATTACK_DAMAGE"; from 1.18 on it is
      // mapped first, so "ATTACK_DAMAGE" becomes "f".
      Object at = GenericAttributes.getField(IS_UNDER_VERSION_1_18 ? attribute : getAttributeFieldName(attribute))
          .get(null);

      // Below 1.16 the map's own method registers the attribute, taking it as an IAttribute.
      if (IS_UNDER_VERSION_1_16) {
        attributeMap.getClass().getMethod("b", Util.getNMSClass("IAttribute")).invoke(attributeMap, at);
      } else {

        // Passed to the AttributeModifiable constructor as its callback; it calls getAttribute and
        // discards the result.
        Consumer<Object> trackAttribute = attributeinstance -> {
          try {
            attributeinstance.getClass().getMethod("getAttribute").invoke(attributeinstance);
          } catch (Exception ex) {
            if (MSCDebug.isDebug()) {
              ex.printStackTrace();
            }
          }
        };

        try {
          // Builds the instance from the first constructor returned, with the attribute and the
          // callback as arguments.
          Object attrinstance = Arrays
            .stream(AttributeModifiable.getConstructors())
            .findFirst()
            .get()
            .newInstance(at, trackAttribute);

          // Register the new instance directly in the attribute map's backing field
          Field field = attributeMap.getClass().getDeclaredField("b");
          // getDeclaredField can return non-public fields, and setAccessible lets field.get read
          // them.
          field.setAccessible(true);
          Map<Object, Object> attributeInstances = (Map) field.get(attributeMap);
          // put replaces any instance already held for the same attribute.
          attributeInstances.put(at, attrinstance);

        } catch (Exception ex) {
          if (MSCDebug.isDebug()) {
            ex.printStackTrace();
          }
        }

      }
    } catch (Exception ex) {
      if (MSCDebug.isDebug()) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Returns true when the reflective call fails, so callers treat an unknown state as running.
   */
  public static boolean isServerRunning() {
    try {
      return (boolean) MinecraftServer.getClass().getMethod("isRunning").invoke(MinecraftServer);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
   * Returns 0 when the field cannot be read.
   */
  public static int getReloadCount() {

    try {
      return CraftServer.getClass().getField("reloadCount").getInt(CraftServer);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  // Obfuscated GenericAttributes field names used from 1.18 on
  private static String getAttributeFieldName(String attribute) {
    // Only these three names are mapped; any other name yields the empty string.
    switch (attribute) {
      case "ATTACK_DAMAGE":
        return "f";
      case "FOLLOW_RANGE":
        return "b";
      case "ATTACK_KNOCKBACK":
        return "g";
      default:
        return "";
    }
  }
}
