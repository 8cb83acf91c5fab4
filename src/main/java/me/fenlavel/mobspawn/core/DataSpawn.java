/*
 * Loads spawn profiles for one entity type from the YAML files in a folder and applies one of them
 * to a living entity as it spawns. DataSpawn keeps these profiles in a map keyed by file name and
 * loads them with LoadFile. Its ChangeDataEntity filters the profiles by spawn reason, biome and
 * world, picks one at random subject to its percent chance, and hands the entity to that
 * SpawnChange. SpawnChange stores gear, potions, attributes, options, drops, damage and heal
 * scales, mount and AI selectors, applies them in a fixed order, and writes itself back to its
 * file with saveToConfig. AI changes reach the server's pathfinder selectors through reflection.
 */
package me.fenlavel.mobspawn.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.fenlavel.mobspawn.core.config.DefaultConfig;
import me.fenlavel.mobspawn.core.event.EntityChangeDataInSpawn;
import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.RangerMobs;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAI;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.mobs.ai.goal.AvoidTarget;
import me.fenlavel.mobspawn.core.mobs.ai.goal.LookAtMob;
import me.fenlavel.mobspawn.core.mobs.ai.target.HurtByTarget;
import me.fenlavel.mobspawn.core.mobs.ai.target.NearTarget;
import me.fenlavel.mobspawn.core.mobs.armor.EntityEquipmentSlot;
import me.fenlavel.mobspawn.core.mobs.bossbar.MobBossBar;
import me.fenlavel.mobspawn.core.mobs.drop.CommandDrop;
import me.fenlavel.mobspawn.core.mobs.drop.Drop;
import me.fenlavel.mobspawn.core.mobs.drop.ItemDrop;
import me.fenlavel.mobspawn.core.mobs.drop.SkillAPIDrop;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Enums.Attribute;
import me.fenlavel.mobspawn.core.util.Enums.EquipmentSlot;
import me.fenlavel.mobspawn.core.util.Enums.ListSelector;
import me.fenlavel.mobspawn.core.util.Enums.OptionsMob;
import me.fenlavel.mobspawn.core.util.Enums.TypeAISelector;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Sort;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Tameable;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Holds every spawn profile for a single EntityType. The map is filled by LoadFile or by
 * AddData/setData, and it is read on each spawn by ChangeDataEntity.
 */
public class DataSpawn {

    /**
     * Metadata key set on each changed entity. Its value is toPathName(), for example
     * "ZOMBIE/boss" for a ZOMBIE profile loaded from boss.yml, so the entity can be traced back to
     * its profile later.
     */
    public static final String SPAWN_CHANGE_NAME = "MOB_SPAWN_CHANGE";
    private EntityType type;
    /**
     * Keyed by file name without ".yml". getListData hands out this live map, and setData swaps it
     * for a caller's map.
     */
    private Map<String, SpawnChange> listspawn;
    private MobSpawnChange mobSpawnChange;
    /**
     * The folder whose files LoadFile reads; it is not a single file.
     */
    private File file;
    /**
     * Shared by all instances; it picks uniformly among the candidate profiles in
     * ChangeDataEntity.
     */
    private final static Random random = new Random();

    public DataSpawn(MobSpawnChange mobSpawnChange, EntityType type, File folder) {
        this.type = type;
        this.mobSpawnChange = mobSpawnChange;
        this.file = folder;
        listspawn = new HashMap<>();
    }

    /**
     * Builds one SpawnChange per file in the folder and returns how many loaded. If any step for a
     * file throws, such as a bad number, an unknown biome or a potion entry without "#", that file
     * alone is dropped: it is not put in the map and not counted, and its stack trace prints only
     * in debug mode. The map is not cleared first, so a file with the same name replaces the
     * earlier entry.
     */
    public int LoadFile() {
        int count = 0;
        for (File f : file.listFiles()) {
            FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(f);
            // Every ".yml" in the name is removed, so "boss.yml" becomes "boss". Files are not
            // filtered by extension, so a file with another extension is loaded under its full
            // name.
            String namefile = f.getName().replace(".yml", "");
            try {
                boolean enabled = true;
                double percent = 100;
                // When a key is absent or has the wrong type, the defaults stay: enabled true and
                // percent 100. An integer percent such as 25 is also accepted and read as 25.0.
                if (fileConfiguration.isBoolean("enable")) {
                    enabled = fileConfiguration.getBoolean("enable");
                }
                if (fileConfiguration.isDouble("percent") || fileConfiguration.isInt("percent")) {
                    percent = fileConfiguration.getDouble("percent");
                }
                final SpawnChange sc = new SpawnChange(type, enabled, namefile, f, percent);
                if (fileConfiguration.isBoolean("usespawnreason")) {
                    sc.usespawnreason = fileConfiguration.getBoolean("usespawnreason");
                }
                if (fileConfiguration.isBoolean("usebiome")) {
                    sc.usebiome = fileConfiguration.getBoolean("usebiome");
                }
                if (fileConfiguration.isBoolean("useworld")) {
                    sc.useworld = fileConfiguration.getBoolean("useworld");
                }
                // The slot objects already exist from the constructor (one per EquipmentSlot);
                // here each slot reads its own part of the config.
                if (fileConfiguration.isConfigurationSection("equipments")) {
                    sc.loadConfigEntityEquipment(fileConfiguration);
                }
                // Each entry is "NAME#amplifier", so "SPEED#1" adds SPEED with amplifier 1. An
                // unknown name gives null, which addPotionEffects ignores. An entry without "#"
                // throws and drops the whole file. When a type repeats, the first entry wins.
                if (fileConfiguration.isList("potions")) {
                    for (String stringpotion : fileConfiguration.getStringList("potions")) {
                        String[] split = stringpotion.split("#");
                        sc.addPotionEffects(PotionEffectType.getByName(split[0]), Integer.parseInt(split[1]));
                    }
                }
                if (fileConfiguration.isSet("drops")) {
                    // When a drops section exists, cleardrops defaults to true. Without that
                    // section the field keeps its false default.
                    sc.setCanClearDrops(fileConfiguration.getBoolean("drops.cleardrops", true));
                    if (fileConfiguration.isConfigurationSection("drops.items")) {
                        // Each child key is handed to the drop, which reads its own values below
                        // that key.
                        for (String itemKey : fileConfiguration.getConfigurationSection("drops.items").getKeys(false)) {
                            final ItemDrop drop = new ItemDrop();
                            drop.loadDrop(fileConfiguration, itemKey);
                            sc.addDrop(drop);
                        }
                    }
                    if (fileConfiguration.isConfigurationSection("drops.commands")) {
                        for (String itemKey : fileConfiguration.getConfigurationSection("drops.commands").getKeys(false)) {
                            final CommandDrop drop = new CommandDrop();
                            drop.loadDrop(fileConfiguration, itemKey);
                            sc.addDrop(drop);
                        }
                    }
                    if (fileConfiguration.isConfigurationSection("drops.expskillapi")) {
                        for (String itemKey : fileConfiguration.getConfigurationSection("drops.expskillapi").getKeys(false)) {
                            final SkillAPIDrop drop = new SkillAPIDrop();
                            drop.loadDrop(fileConfiguration, itemKey);
                            sc.addDrop(drop);
                        }
                    }
                }
                // Each entry is "name:value", such as "GENERIC_MAX_HEALTH:40". The name matches
                // either the plugin's Attribute name or its Bukkit attribute name, ignoring case.
                // An entry without exactly one colon, or with an unknown name, is skipped
                // silently. A value that is not numeric throws and drops the file. A repeated name
                // keeps the first value.
                if (fileConfiguration.isList("attributes")) {
                    for (String attributeLine : fileConfiguration.getStringList("attributes")) {
                        final String[] split = attributeLine.split(":");
                        if (split.length == 2) {
                            final double value = Double.parseDouble(split[1]);
                            for (Attribute attribute : Attribute.values()) {
                                if (attribute.name().equalsIgnoreCase(split[0])) {
                                    sc.addAttribute(attribute, value);
                                    break;
                                } else if (attribute.getBukkitAttribute() != null && attribute.getBukkitAttribute().name().equalsIgnoreCase(split[0])) {
                                    sc.addAttribute(attribute, value);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The list is comma-separated and each part is uppercased for valueOf. Spaces are
                // not trimmed, so "PLAINS, DESERT" yields " DESERT", which throws and drops the
                // whole file. The spawnreasons key below follows the same rule.
                if (fileConfiguration.isSet("biomes")) {
                    final String[] parts = fileConfiguration.getString("biomes").split(",");
                    for (final String biomeName : parts) {
                        final Biome biome = Biome.valueOf(biomeName.toUpperCase());
                        sc.addBiome(biome);
                    }
                }
                if (fileConfiguration.isSet("spawnreasons")) {
                    final String[] parts = fileConfiguration.getString("spawnreasons").split(",");
                    for (final String reasonName : parts) {
                        final CreatureSpawnEvent.SpawnReason sr = SpawnReason.valueOf(reasonName.toUpperCase());
                        sc.addSpawnReason(sr);
                    }
                }
                if (fileConfiguration.isSet("worlds")) {
                    final String[] parts = fileConfiguration.getString("worlds").split(",");
                    for (final String worldName : parts) {
                        // World names are kept exactly as written, and hasWorld compares them
                        // case-sensitively.
                        sc.addWorldName(worldName);
                    }
                }
                if (fileConfiguration.isSet("mounttype")) {
                    // The mount type is not uppercased, so it must be the exact EntityType
                    // constant name.
                    final EntityType mountType = EntityType.valueOf(fileConfiguration.getString("mounttype"));
                    sc.setMount(mountType);
                }
                if (fileConfiguration.isSet("mountpercent")) {
                    sc.setChangeToMount(fileConfiguration.getDouble("mountpercent"));
                }
                if (fileConfiguration.isString("namecustom")) {
                    // '&' colour codes become section-sign codes, so "&cBoss" shows as a red name.
                    sc.setNameCustom(ChatColor.translateAlternateColorCodes('&', fileConfiguration.getString("namecustom")));
                }
                if (fileConfiguration.isBoolean("clearai.target")) {
                    sc.setClearTarget(fileConfiguration.getBoolean("clearai.target"));
                }
                if (fileConfiguration.isBoolean("clearai.goal")) {
                    sc.setClearGoal(fileConfiguration.getBoolean("clearai.goal"));
                }
                if (fileConfiguration.isSet("dropexps")) {
                    if (fileConfiguration.isBoolean("dropexps.enable")) {
                        sc.setCanDropExps(fileConfiguration.getBoolean("dropexps.enable"));
                    }
                    if (fileConfiguration.isSet("dropexps.value")) {
                        // Expects "min-max", such as "2-10". Any other shape is ignored and the
                        // 0-4 defaults stay. "-1-5" splits into three parts, so it is ignored too.
                        final String[] parts = fileConfiguration.getString("dropexps.value").split("-");
                        if (parts.length == 2) {
                            sc.setCustomExps(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                        }
                    }
                }
                if (fileConfiguration.isSet("scale.damage")) {
                    // Each key must be an exact DamageCause name. An unknown key throws inside the
                    // inner try and is skipped on its own, without dropping the file.
                    for (final String damageKey : fileConfiguration.getConfigurationSection("scale.damage").getKeys(false)) {
                        try {
                            final EntityDamageEvent.DamageCause cause = DamageCause.valueOf(damageKey);
                            final double damage = fileConfiguration.getDouble("scale.damage." + cause.name(), 1.0D);

                            sc.setScaleDamage(cause, damage);
                        } catch (Exception ex) {
                        }
                    }
                }
                if (fileConfiguration.isSet("scale.heal")) {
                    // Heal scales follow the same rule with RegainReason names; a missing value
                    // reads as 1.0.
                    for (final String damageKey : fileConfiguration.getConfigurationSection("scale.heal").getKeys(false)) {
                        try {
                            final EntityRegainHealthEvent.RegainReason cause = RegainReason.valueOf(damageKey);
                            final double heal = fileConfiguration.getDouble("scale.heal." + cause.name(), 1.0D);

                            sc.setScaleHeal(cause, heal);
                        } catch (Exception ex) {
                        }
                    }
                }
                // Both calls run even when the file has no such keys; those classes fill in their
                // own defaults. bossBar must be set here because saveToConfig calls it.
                sc.loadBossBar(fileConfiguration);
                // Only the selectors that loadSelector kept for this mob type read their settings.
                sc.loadAI(fileConfiguration);
                if (fileConfiguration.isSet("options")) {
                    final String optionsPrefix = "options.";
                    // Legacy option names are read only when the new key is absent and the option
                    // declares a legacy name that is set; with neither key the option keeps its
                    // default. setOption only replaces keys seeded by loadOptions, so options
                    // excluded there are ignored.
                    for (OptionsMob o : OptionsMob.values()) {
                        try {
                            boolean check;
                            String optionKey = optionsPrefix + o.name();
                            if (fileConfiguration.isSet(optionKey)) {
                                check = fileConfiguration.getBoolean(optionKey);
                            } else {
                                if (!o.isUseLegacyName() || !fileConfiguration.isSet(optionsPrefix + o.getLegacyName())) {
                                    continue;
                                }
                                check = fileConfiguration.getBoolean(optionsPrefix + o.getLegacyName());
                            }
                            sc.setOption(o, check);
                        } catch (Exception ex) {
                        }
                    }
                }
                // Reached only when nothing above threw, so a profile is either fully loaded or
                // missing.
                listspawn.put(namefile, sc);
                count++;
                MSCDebug.sendLog("Load thành công mob tên {0}", namefile);
            } catch (Exception ex) {
                if (MSCDebug.isDebug()) {
                    ex.printStackTrace();
                }
            }
        }
        return count;
    }

    public String getString() {
        return type.name();
    }

    /**
     * Replaces the map reference. Later AddData, RemoveData and LoadFile calls change the map
     * passed in here.
     */
    public void setData(Map<String, SpawnChange> list) {
        listspawn = list;
    }

    public void AddData(String string, SpawnChange data) {
        listspawn.put(string, data);
    }

    public boolean HasDataString(String string) {
        return listspawn.containsKey(string);
    }

    /**
     * SpawnChange does not override equals, so this finds the exact instance only.
     */
    public boolean HasDataSpawnChange(SpawnChange spawnchange) {
        return listspawn.containsValue(spawnchange);
    }

    public void RemoveData(String string) {
        listspawn.remove(string);
    }

    public SpawnChange getData(String string) {
        return listspawn.get(string);
    }

    /**
     * Random-fallback mode picks one eligible profile uniformly, then rolls only that profile's
     * percent; if the roll fails, nothing is applied. With A at 100% and B at 10%, A gets 50%, B
     * 5% and nothing 45%. The other mode rolls each profile first and picks among those that
     * passed. There A always passes, and B passes 10% of the time and then wins half of those, so
     * B gets 5% and A 95%.
     */
    public void ChangeDataEntity(final LivingEntity e, SpawnReason sr) {
        if (listspawn.isEmpty()) {
            return;
        }
        if (mobSpawnChange.getDefaultConfig().isRandomFallback()) {
            final ArrayList<SpawnChange> lspc = getListSpawn(e.getLocation(), sr);
            if (lspc.isEmpty()) {
                return;
            }
            final SpawnChange sc = lspc.get(random.nextInt(lspc.size()));
            // nextDouble(100.0) lies in [0,100), so with <= a percent of 100 always passes and a
            // negative percent never does.
            double chance = ThreadLocalRandom.current().nextDouble(100.0);
            if (chance <= sc.getPercent()) {
                sc.ChangeDataEntity(e);
            }
        } else {
            final ArrayList<SpawnChange> arrays = getRandom(e.getLocation(), sr);
            if (arrays.size() > 0) {
                final SpawnChange sc = arrays.get(random.nextInt(arrays.size()));
                sc.ChangeDataEntity(e);
            }
        }
    }

    /**
     * Keeps the profiles that are enabled and match the reason, biome and world, with no chance
     * roll.
     */
    private ArrayList<SpawnChange> getListSpawn(final Location loc, final SpawnReason sr) {
        final ArrayList<SpawnChange> array = new ArrayList<>();
        for (final SpawnChange sc : listspawn.values()) {
            if (!sc.checkCanChangeData(loc, sr)) {
                continue;
            }
            array.add(sc);
        }
        return array;
    }

    /**
     * Same filter as getListSpawn, but each profile must also pass its own percent roll to be a
     * candidate.
     */
    private ArrayList<SpawnChange> getRandom(final Location loc, final SpawnReason sr) {
        final ArrayList<SpawnChange> array = new ArrayList<>();
        for (final SpawnChange sc : listspawn.values()) {
            if (!sc.checkCanChangeData(loc, sr)) {
                continue;
            }
            double chance = ThreadLocalRandom.current().nextDouble(100.0);
            if (chance <= sc.getPercent()) {
                array.add(sc);
            }
        }
        return array;
    }

    public EntityType getType() {
        return type;
    }

    public Map<String, SpawnChange> getListData() {
        return listspawn;
    }

    /**
     * A single spawn profile. It is an inner class, so it can read the outer type, which
     * loadSelector does.
     */
    public class SpawnChange {

        private File file;
        /**
         * Disabled profiles fail checkCanChangeData and are never picked.
         */
        private boolean enable = true;
        private String name = null;
        private double percent = 100.0D;
        /**
         * An empty string means no custom name is set.
         */
        private String namecustom = "";
        private List<EntityEquipmentSlot> items = new ArrayList<>();
        /**
         * Maps potion type to amplifier; each type appears at most once.
         */
        private HashMap<PotionEffectType, Integer> effects = new HashMap<>();
        /**
         * Seeded by loadOptions; only seeded keys can be set, applied or saved.
         */
        private HashMap<Enums.OptionsMob, Boolean> options = new HashMap<>();
        private boolean clearDrops = false;
        private List<Drop> drops = new ArrayList<>();
        private HashMap<Attribute, Double> listattribute = new HashMap<>();
        /**
         * Defaults to true while the reason list starts empty, so a profile without spawnreasons
         * matches no spawn until the flag is turned off or reasons are added.
         */
        private boolean usespawnreason = true;
        private ArrayList<SpawnReason> spawnreason = new ArrayList<>();
        /**
         * While false, biome and world checks pass for any location.
         */
        private boolean usebiome = false;
        private ArrayList<Biome> biome = new ArrayList<>();
        private boolean useworld = false;
        private ArrayList<String> worlds = new ArrayList<>();
        private boolean customdropexp = false;
        /**
         * Range used by randomDropExpCustom, 0 to 4 unless the file sets "dropexps.value".
         */
        protected int minexp = 0, maxexp = 4;
        protected String message = "Test";
        private EntityType entitytype;
        /**
         * A missing cause reads as 1.0 through getScaleDamage; heal scales work the same way.
         */
        private HashMap<EntityDamageEvent.DamageCause, Double> scaledamage = new HashMap<>();
        private HashMap<RegainReason, Double> scaleheal = new HashMap<>();
        /**
         * Only selectors that this mob type can use, as filtered by loadSelector.
         */
        private Map<ListSelector, VanillaAI> listselector = new HashMap<>();
        private boolean cleartarget = false;
        private boolean cleargoal = false;
        private EntityType mount = null;
        /**
         * The chance, as a percent, that a mount is spawned when mount is set.
         */
        private double changetomount = 100D;
        /**
         * Null until loadBossBar runs, so a profile built outside LoadFile has no bar until it is
         * loaded.
         */
        private MobBossBar bossBar;

        /**
         * The order matters: entitytype must be set before loadSelector reads it. percent keeps
         * its 100 default in this constructor.
         */
        public SpawnChange(final EntityType type, boolean enable, File file, String name) {
            this.entitytype = type;
            this.enable = enable;
            this.file = file;
            this.name = name;
            loadSelector();
            loadEntityEquipment();
            loadOptions();
        }

        private void loadBossBar(final FileConfiguration config) {
            bossBar = new MobBossBar();
            bossBar.loadConfig(config);
        }

        /**
         * GRAVITY is left out on servers below 1.10, so setOption cannot add it and setOptions
         * never calls setGravity there. Every other option starts at its default.
         */
        private void loadOptions() {
            for (final OptionsMob o : OptionsMob.values()) {
                if (o == Enums.OptionsMob.GRAVITY && MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_10)) {
                    continue;
                }
                options.put(o, o.getDefault());
            }
        }

        private void loadConfigEntityEquipment(final FileConfiguration config) {
            for (EntityEquipmentSlot e : items) {
                e.loadFromConfig(config);
            }
        }

        public void loadAI(final FileConfiguration fileConfiguration) {
            for (VanillaAI v : listselector.values()) {
                v.loadFromConfig(fileConfiguration);
            }
        }

        /**
         * Note the argument order: here name comes before file, the reverse of the other
         * constructor.
         */
        public SpawnChange(final EntityType type, boolean enable, String name, File file, double percent) {
            this(type, enable, file, name);
            this.percent = percent;
        }

        /**
         * Keeps a goal only if the selector supplies one, the mob's class may use it, and, for
         * PredicateCheck goals, the outer entity type passes canUse.
         */
        public void loadSelector() {
            for (final ListSelector ts : ListSelector.values()) {
                final VanillaAI g = ts.getClassGoal();
                if (g == null) {
                    continue;
                }
                if (!ts.checkMobCanUse(entitytype.getEntityClass())) {
                    continue;
                }
                if (g instanceof PredicateCheck && !((PredicateCheck) g).canUse(type)) {
                    continue;
                }
                listselector.put(ts, g);
            }
        }

        public void loadEntityEquipment() {
            for (final EquipmentSlot s : EquipmentSlot.values()) {
                items.add(new EntityEquipmentSlot(s));
            }
        }

        public void setCanClearDrops(final boolean clearDrops) {
            this.clearDrops = clearDrops;
        }

        public void setCanDropExps(final boolean candrop) {
            this.customdropexp = candrop;
        }

        /**
         * Returns a sorted copy of the option keys, so changing the list does not touch the
         * profile. GRAVITY is missing on old servers.
         */
        public List<OptionsMob> getOptions() {
            final List<OptionsMob> list = new ArrayList<>();
            for (OptionsMob om : options.keySet()) {
                list.add(om);
            }
            Collections.sort(list, Sort.SORT_OPTION_MOB);
            return list;
        }

        public String getName() {
            return name;
        }

        public String getCustomName() {
            return namecustom;
        }

        public void setNameCustom(final String customname) {
            this.namecustom = customname;
        }

        /**
         * A null type is ignored and an existing type keeps its first amplifier; setValuePotion
         * removes the entry first in order to change it.
         */
        public void addPotionEffects(final PotionEffectType type, final int amplifier) {
            if (type == null) {
                return;
            }
            if (!this.effects.containsKey(type)) {
                this.effects.put(type, amplifier);
            }
        }

        public void setMount(final EntityType type) {
            mount = type;
        }

        /**
         * Returns a fixed text instead of null when no mount is set.
         */
        public String getMountName() {
            if (mount == null) {
                return "NULL (Không có)";
            }
            return mount.name();
        }

        /**
         * Returns false for null or for an attribute already present, so a value is never
         * overwritten here; setAttribute replaces it.
         */
        public boolean addAttribute(final Attribute statsmob, final double numberdouble) {
            if (statsmob == null) {
                return false;
            }
            if (!listattribute.containsKey(statsmob)) {
                listattribute.put(statsmob, numberdouble);
                return true;
            }
            return false;
        }

        public boolean addDrop(final Drop drop) {
            if (drop == null) {
                return false;
            }
            this.drops.add(drop);
            return true;
        }

        public void removeAttribute(final Attribute statsmob) {
            if (!listattribute.containsKey(statsmob)) {
                return;
            }
            listattribute.remove(statsmob);
        }

        public void removePotion(final PotionEffectType potion) {
            if (!this.effects.containsKey(potion)) {
                return;
            }
            this.effects.remove(potion);
        }

        /**
         * List.remove(int) shifts the later drops down, so the index keys written by saveToConfig
         * are renumbered. An index out of range throws IndexOutOfBoundsException.
         */
        public boolean removeDrop(final int i) {
            drops.remove(i);
            return true;
        }

        /**
         * Appends the same Drop object again, not a copy, so setChangeItemDrop on either index
         * changes both. Returns false for an invalid index.
         */
        public boolean copyDropSlot(final int i) {
            try {
                Drop add = drops.get(i);
                drops.add(add);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * Does not check that min is no greater than max; randomDropExpCustom just uses the range
         * as given.
         */
        public void setCustomExps(final int minexp, final int maxexp) {
            this.minexp = minexp;
            this.maxexp = maxexp;
        }

        public void setChangeToMount(final double d) {
            changetomount = d;
        }

        public double getChangeToMount() {
            return changetomount;
        }

        /**
         * Applies with the reset step (normal) on and the forced mount off.
         */
        public void ChangeDataEntity(final LivingEntity e) {
            ChangeDataEntity(e, true, false);
        }

        /**
         * The event can cancel before anything changes. Normal() clears existing potion effects
         * before this profile adds its own; with normal false the old effects stay. AI comes last
         * because it reads options and attributes, and the mount is chosen before stats.
         */
        public void ChangeDataEntity(final LivingEntity e, final boolean normal, final boolean hasmounted) {
            final EntityChangeDataInSpawn ecdis = new EntityChangeDataInSpawn(e, this);
            Bukkit.getPluginManager().callEvent(ecdis);
            if (ecdis.isCancelled()) {
                return;
            }
            // Tagged before anything else changes, so the tag is set even if a later step throws.
            e.setMetadata(SPAWN_CHANGE_NAME, new FixedMetadataValue(MobSpawnChange.getInstance(), toPathName()));
            if (!items.isEmpty()) {
                for (EntityEquipmentSlot s : items) {
                    s.equip(e);
                }
            }
            if (normal) {
                Normal(e);
            }
            if (!effects.isEmpty()) {
                for (final Entry<PotionEffectType, Integer> potion : effects.entrySet()) {
                    // Instant effects get a one-tick duration; the rest get Integer.MAX_VALUE
                    // ticks, so they last as long as the mob. Ambient and particles are both off.
                    e.addPotionEffect(new PotionEffect(potion.getKey(),
                            potion.getKey().isInstant() ? 1
                            : Integer.MAX_VALUE,
                            potion.getValue(), false, false));
                }
            }
            if (!namecustom.equals("")) {
                e.setCustomName(namecustom);
            }
            if (mount != null) {
                // A roll in [0,100) below changetomount spawns the mount, so 30 gives about 30%.
                // hasmounted forces it. The comparison here is strict, unlike the <= used for
                // spawn percent.
                if (ThreadLocalRandom.current().nextDouble(100D) < changetomount || hasmounted) {
                    // Babies are made adult and horses tamed before the rider is placed, and the
                    // mount is tagged with the same "TYPE/name" path.
                    final Entity spawn = e.getWorld().spawnEntity(e.getLocation(), mount);
                    if (spawn instanceof LivingEntity) {
                        if (spawn instanceof Ageable) {
                            ((Ageable) spawn).setAdult();
                        }
                        if (Util.isHorse(spawn)) {
                            setHorseTamed(spawn);
                        }
                        spawn.setPassenger(e);
                        spawn.setMetadata("MOUNT_MOB", new FixedMetadataValue(MobSpawnChange.getInstance(), entitytype.name() + "/" + name));
                    }
                }
            }
            setMethods(e);
            setMobStat(e, normal);
            setOptions(e);
            ApplyAIEntity(e);
        }

        private void setHorseTamed(final Entity spawn) {
            ((Tameable) spawn).setTamed(true);
        }

        /**
         * Only seeded keys are visited. Options without a case here, such as
         * PREVENT_TARGET_THROUGH_WALL and SHARE_ARGRY, do nothing in this method and are read in
         * ApplyAIEntity instead.
         */
        private void setOptions(final LivingEntity e) {
            for (final Entry<OptionsMob, Boolean> entry : options.entrySet()) {
                final boolean value = entry.getValue();
                switch (entry.getKey()) {
                    case AI:
                        e.setAI(value);
                        break;
                    case BABY:
                        setBaby(e, value);
                        break;
                    case CAN_PICK_UP_ITEM:
                        if (value) {
                            e.setCanPickupItems(true);
                        } else {
                            e.setCanPickupItems(false);
                        }
                        break;
                    case COLLIDABLE:
                        if (value) {
                            e.setCollidable(true);
                        } else {
                            e.setCollidable(false);
                        }
                        break;
                    case GLIDING:
                        if (value) {
                            e.setGliding(true);
                        } else {
                            e.setGliding(false);
                        }
                        break;
                    case GLOWING:
                        if (value) {
                            e.setGlowing(true);
                        } else {
                            e.setGlowing(false);
                        }
                        break;
                    case GRAVITY:
                        e.setGravity(value);
                        break;
                    case INVULNERABLE:
                        if (value) {
                            e.setInvulnerable(true);
                        } else {
                            e.setInvulnerable(false);
                        }
                        break;
                    case LOCKAGE:
                        // Age lock applies only to Ageable mobs; other mobs ignore it.
                        if (e instanceof Ageable) {
                            ((Ageable) e).setAgeLock(value);
                        }
                        break;
                    case REMOVE_WHEN_FAR_AWAY:
                        e.setRemoveWhenFarAway(value);
                        break;
                    case SHOW_CUSTOM_NAME:
                        e.setCustomNameVisible(value);
                        break;
                    case SILENT:
                        if (value) {
                            e.setSilent(true);
                        } else {
                            e.setSilent(false);
                        }
                        break;
                }
            }
        }

        /**
         * setBaby is looked up on the entity's runtime class because not every entity type has it.
         * If it is missing, getMethod throws, the error is swallowed, and the option has no
         * effect.
         */
        private void setBaby(final LivingEntity e, final boolean b) {
            try {
                Method method = e.getClass().getMethod("setBaby", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(e, b);
                }
            } catch (Exception e1) {
            }
        }

        /**
         * Attributes fall into three kinds: those backed by a Bukkit attribute go through
         * applyAttribute, tick-based ones are rounded to int, and ABSORPTION_AMOUNT uses NMS. Each
         * has its own try, so one failure does not stop the rest. Other attributes, such as the AI
         * ranges, are skipped here and read by ApplyAIEntity.
         */
        private void setMobStat(final LivingEntity e, final boolean normal) {
            if (!listattribute.isEmpty()) {
                for (final Attribute attribute : listattribute.keySet()) {
                    try {
                        if (attribute.getBukkitAttribute() != null) {
                            applyAttribute(e, attribute);
                            continue;
                        }
                        final double value = listattribute.get(attribute);
                        if (attribute.isUseTick()) {
                            // Rounds to the nearest tick, so 299.6 becomes 300.
                            int ticks = (int) Math.round(value);
                            switch (attribute) {
                                case MAXIUMUM_AIR:
                                    // Setting both the maximum and the remaining air makes the mob
                                    // start with a full supply.
                                    e.setMaximumAir(ticks);
                                    e.setRemainingAir(ticks);
                                    break;
                                case MAXIUMUM_NO_DAMAGE_TICK:
                                    // Sets both the current and the maximum invulnerability window
                                    // to the same tick count.
                                    e.setNoDamageTicks(ticks);
                                    e.setMaximumNoDamageTicks(ticks);
                                    break;
                                case SIZE:
                                    setSize(e, ticks);
                                    break;
                            }
                            continue;
                        }
                        switch (attribute) {
                            case ABSORPTION_AMOUNT:
                                setAbsorption(e, value);
                                break;
                        }
                    } catch (Exception ex) {
                    }
                }
                // When normal, health is raised to the effective max after stats apply, so a max
                // health of 40 starts at 40. This runs only if the profile has attributes.
                if (normal) {
                    e.setHealth(e.getAttribute(org.bukkit.attribute.Attribute.GENERIC_MAX_HEALTH).getValue());
                }
            }
        }

        /**
         * setSize(int) is looked up at runtime, since only some entity types, such as slimes, have
         * it; a failure is logged only as debug.
         */
        private void setSize(final LivingEntity e, final int size) {
            try {
                final Method method = e.getClass().getMethod("setSize", int.class);
                method.invoke(e, size);
            } catch (Exception ex) {
                MSCDebug.sendDebugLog("Lỗi khi chỉnh kích cỡ của mob");
                if (DefaultConfig.isDebug()) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Adds to the current absorption rather than replacing it, so 4 existing hearts plus 6
         * give 10. It works on the server's internal entity through getHandle.
         */
        private void setAbsorption(final LivingEntity e, final double amount) {
            try {
                Object handle = e.getClass().getMethod("getHandle").invoke(e);
                Object entityLiving = NMS.EntityLiving.cast(handle);
                float hearts = (float) entityLiving.getClass().getMethod("getAbsorptionHearts").invoke(entityLiving);
                float total = (float) (hearts + amount);
                entityLiving.getClass().getMethod("setAbsorptionHearts", float.class).invoke(entityLiving, total);
            } catch (Exception ex) {
                MSCDebug.sendDebugLog("Lỗi khi áp dụng hiệu ứng hấp thụ (lá chắn)");
                if (DefaultConfig.isDebug()) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Resets fire, fall distance, every active potion effect and, for creatures, the current
         * target, so the profile starts from a clean state.
         */
        private void Normal(final LivingEntity e) {
            e.setFireTicks(0);
            e.setFallDistance(0);
            for (PotionEffect p : e.getActivePotionEffects()) {
                e.removePotionEffect(p.getType());
            }
            if (e instanceof Creature) {
                ((Creature) e).setTarget(null);
            }
        }

        private void setMethods(final LivingEntity e) {

        }

        public double getPercent() {
            return percent;
        }

        /**
         * Math.random() lies in [0,1) and is scaled to the range and rounded. With 2 to 10, 0.99
         * maps to 9.92 and rounds to 10, so both ends can occur, each about half as often as an
         * inner value.
         */
        public int randomDropExpCustom() {
            return (int) Math.round(Math.random() * (this.maxexp - this.minexp) + this.minexp);
        }

        public void dropsItem(final LivingEntity e) {
            // The gear drops by its own chance, whether or not any drop below comes up.
            for (final EntityEquipmentSlot slot : items) {
                slot.drop(this, e);
            }
            // Gear drops are rolled first by the slots. The custom drops below are rolled
            // independently, so several can drop together.
            if (this.drops.isEmpty()) {
                return;
            }
            // This local list hides the field of the same name inside this method.
            final ArrayList<Drop> drops = new ArrayList<>();
            for (final Drop drop : this.drops) {
                // A chance is a percent: 25 drops when the roll times 100 is at most 25. This
                // method does not apply clearDrops or the exp settings.
                if (ThreadLocalRandom.current().nextDouble() * 100 <= drop.getChance()) {
                    drops.add(drop);
                }
            }
            if (drops.isEmpty()) {
                return;
            }
            for (final Drop selected : drops) {
                selected.drop(e);
            }
        }

        public boolean isCustomDropExp() {
            return customdropexp;
        }

        /**
         * Uses non-short-circuit &, so all three checks run every time. For example, usebiome with
         * [PLAINS] rejects a spawn in DESERT even when the reason and world match.
         */
        protected boolean checkCanChangeData(final Location loc, final SpawnReason sr) {
            final boolean canrspawn = CanSpawnReason(sr);
            final boolean canbspawn = CanSpawnInBiome(loc.getBlock().getBiome());
            final boolean isinworld = isInWorld(loc);
            return enable & canrspawn & canbspawn & isinworld;
        }

        private boolean CanSpawnReason(final SpawnReason sr) {
            if (!usespawnreason) {
                return true;
            }
            return hasReason(sr);
        }

        private boolean CanSpawnInBiome(final Biome biome) {
            if (!usebiome) {
                return true;
            }
            return hasBiome(biome);
        }

        public boolean hasBiome(final Biome biome) {
            return this.biome.contains(biome);
        }

        public boolean hasReason(final SpawnReason sr) {
            return spawnreason.contains(sr);
        }

        public boolean hasWorld(final String string) {
            return worlds.contains(string);
        }

        /**
         * A null location fails. When world filtering is off, every world passes; otherwise the
         * world's name must match exactly.
         */
        public boolean isInWorld(final Location loc) {
            if (loc == null) {
                return false;
            }
            if (!useworld) {
                return true;
            }
            return hasWorld(loc.getWorld().getName());
        }

        /**
         * None of these adders remove duplicates, and a repeated entry is written back by
         * saveToConfig.
         */
        public void addWorldName(String stringw) {
            worlds.add(stringw);
        }

        public void addSpawnReason(SpawnReason sr) {
            spawnreason.add(sr);
        }

        public void addBiome(final Biome biome2) {
            biome.add(biome2);
        }

        public EntityType getEntityType() {
            return entitytype;
        }

        public List<EntityEquipmentSlot> getEquipments() {
            return items;
        }

        /**
         * Reloads the file, clears every top-level key, writes the whole profile, then saves.
         * Anything not written here is lost from the file. Returns false on any exception, such as
         * an I/O error. Empty reason, world and biome lists are not written, so on reload they
         * stay empty.
         */
        public boolean saveToConfig() {
            try {
                FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
                for (final String key : fc.getKeys(false)) {
                    fc.set(key, null);
                }
                fc.set("enable", enable);
                fc.set("percent", percent);
                fc.set("usespawnreason", usespawnreason);
                fc.set("usebiome", usebiome);
                fc.set("useworld", useworld);
                for (final EntityEquipmentSlot entry : items) {
                    entry.saveToConfig(fc);
                }
                if (!spawnreason.isEmpty()) {
                    // Joins with commas, the same format LoadFile splits.
                    String joined = "";
                    for (final SpawnReason reason : spawnreason) {
                        if (joined.equals("")) {
                            joined = reason.name();
                        } else {
                            joined += ("," + reason.name());
                        }
                    }
                    fc.set("spawnreasons", joined);
                }
                if (!worlds.isEmpty()) {
                    String joined = "";
                    for (final String world : worlds) {
                        if (joined.equals("")) {
                            joined = world;
                        } else {
                            joined += ("," + world);
                        }
                    }
                    fc.set("worlds", joined);
                }
                if (!biome.isEmpty()) {
                    String joined = "";
                    for (final Biome biomeItem : biome) {
                        if (joined.equals("")) {
                            joined = biomeItem.name();
                        } else {
                            joined += ("," + biomeItem.name());
                        }
                    }
                    fc.set("biomes", joined);
                }
                // Attributes are written as "NAME:value" using the plugin name, which LoadFile
                // matches first. Potions are written as "NAME#amplifier", which LoadFile splits on
                // "#".
                final List<String> attributeStrings = new ArrayList<>();
                final List<String> potionStrings = new ArrayList<>();
                for (final Entry<Attribute, Double> attr : listattribute.entrySet()) {
                    attributeStrings.add(attr.getKey().name() + ":" + attr.getValue());
                }
                for (final Entry<PotionEffectType, Integer> potion : effects.entrySet()) {
                    potionStrings.add(potion.getKey().getName() + "#" + potion.getValue());
                }
                fc.set("attributes", attributeStrings);
                fc.set("potions", potionStrings);
                fc.set("dropexps.enable", customdropexp);
                fc.set("dropexps.value", this.minexp + "-" + this.maxexp);
                fc.set("namecustom", namecustom);

                fc.set("drops.cleardrops", this.clearDrops);
                // Drops are saved under index keys "0", "1" and so on, in list order; each Drop
                // picks its own sub-path under that key.
                int i = 0;
                for (final Drop d : this.drops) {
                    d.saveDrop(fc, i + "");
                    i += 1;
                }
                fc.set("clearai.target", this.cleartarget);
                fc.set("clearai.goal", this.cleargoal);
                // A null mount writes null, which removes the key.
                fc.set("mounttype", mount != null ? mount.name() : null);
                fc.set("mountpercent", changetomount);
                for (final Entry<DamageCause, Double> entry : scaledamage.entrySet()) {
                    fc.set("scale.damage." + entry.getKey().name(), entry.getValue());
                }
                for (final Entry<RegainReason, Double> entry : scaleheal.entrySet()) {
                    fc.set("scale.heal." + entry.getKey().name(), entry.getValue());
                }
                // Options are saved under their current names, so legacy keys in the file are
                // replaced.
                for (final Entry<OptionsMob, Boolean> entry : options.entrySet()) {
                    fc.set("options." + entry.getKey().name(), entry.getValue());
                }
                bossBar.saveConfig(fc);
                this.saveAI(fc);
                fc.save(file);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        public void setPercentSpawn(final double i) {
            this.percent = i;
        }

        public HashMap<Attribute, Double> getAttributes() {
            return listattribute;
        }

        /**
         * Removes the old entry first so addAttribute, which never overwrites, can store the new
         * value.
         */
        public void setAttribute(final Attribute attribute, final double value) {
            if (listattribute.containsKey(attribute)) {
                listattribute.remove(attribute);
            }
            addAttribute(attribute, value);
        }

        public void setValuePotion(final PotionEffectType potion, final int value) {
            if (effects.containsKey(potion)) {
                effects.remove(potion);
            }
            addPotionEffects(potion, value);
        }

        public HashMap<PotionEffectType, Integer> getPotions() {
            return effects;
        }

        public List<Drop> getDrops() {
            return drops;
        }

        public boolean isClearDrops() {
            return clearDrops;
        }

        /**
         * Changes the stored Drop in place; an index out of range throws.
         */
        public void setChangeItemDrop(final int index, final double chance) {
            this.drops.get(index).setChance(chance);
        }

        /**
         * Returns false for a slot at or past the end; a negative slot throws from get.
         */
        public boolean isItemDrops(final int slot) {
            return (slot >= this.drops.size() ? false : this.drops.get(slot) != null);
        }

        public List<Biome> getBiomes() {
            return biome;
        }

        public void removeBiome(final Biome b) {
            this.biome.remove(b);
        }

        public boolean isUseBiome() {
            return this.usebiome;
        }

        public boolean isUseWorld() {
            return this.useworld;
        }

        public boolean isUseSpawnReason() {
            return this.usespawnreason;
        }

        public void removeWorld(final String name) {
            this.worlds.remove(name);
        }

        public void removeSpawnReason(final SpawnReason b) {
            this.spawnreason.remove(b);
        }

        public void toggleUseBiome() {
            this.usebiome = !this.usebiome;
        }

        public void toggleUseWorld() {
            this.useworld = !this.useworld;
        }

        public void toggleUseSpawnReason() {
            this.usespawnreason = !this.usespawnreason;
        }

        /**
         * Returns 1.0 when the cause is null or has no scale set.
         */
        public double getScaleDamage(final DamageCause cause) {
            if (cause == null || !scaledamage.containsKey(cause)) {
                return 1D;
            }
            return scaledamage.get(cause);
        }

        /**
         * A null cause is ignored.
         */
        public void setScaleDamage(final DamageCause cause, final double d) {
            if (cause == null) {
                return;
            }
            if (d == 1D && scaledamage.containsKey(cause)) {
                scaledamage.remove(cause);
            }
            scaledamage.put(cause, d);
        }

        public double getScaleHeal(final RegainReason cause) {
            if (cause == null || !scaleheal.containsKey(cause)) {
                return 1D;
            }
            return scaleheal.get(cause);
        }

        public void setScaleHeal(final RegainReason cause, final double d) {
            if (cause == null) {
                return;
            }
            if (d == 1D && scaleheal.containsKey(cause)) {
                scaleheal.remove(cause);
            }
            scaleheal.put(cause, d);
        }

        /**
         * Reaches the server's mob handle, reads its target and goal selectors, optionally clears
         * them, then configures each enabled AI goal and adds it to the right selector. Clearing
         * comes first so the added goals survive it. Any exception stops the remaining AI steps
         * and is logged; changes already made to the entity stay.
         */
        public void ApplyAIEntity(final LivingEntity e) {
            try {
                final Object craftEntity = Util.getOBCClass("entity.CraftEntity").cast(e);
                final Object handle = craftEntity.getClass().getMethod("getHandle").invoke(craftEntity);
                final Object insentient = NMS.EntityInsentient.cast(handle);
                // From 1.17 on the selector fields only exist under their obfuscated names
                final Object target = NMS.IS_UNDER_VERSION_1_17 ? insentient.getClass().getField("targetSelector").get(insentient)
                        : insentient.getClass().getField("bQ").get(insentient);
                final Object goal = NMS.IS_UNDER_VERSION_1_17 ? insentient.getClass().getField("goalSelector").get(insentient)
                        : insentient.getClass().getField("bP").get(insentient);
                if (cleartarget) {
                    // Below 1.14 the selector holds two sets, b and c; from 1.14 on, c is a map
                    // and d a set. Each is cleared after making it accessible.
                    if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {
                        Field pathb = NMS.PathfinderGoalSelector.getDeclaredField("b");
                        pathb.setAccessible(true);

                        ((Set<?>) pathb.get(target)).clear();

                        Field pathc = NMS.PathfinderGoalSelector.getDeclaredField("c");
                        pathc.setAccessible(true);

                        ((Set<?>) pathc.get(target)).clear();
                    } else {
                        Field pathc = NMS.PathfinderGoalSelector.getDeclaredField("c");
                        pathc.setAccessible(true);

                        ((Map<?, ?>) pathc.get(target)).clear();

                        Field pathd = NMS.PathfinderGoalSelector.getDeclaredField("d");
                        pathd.setAccessible(true);

                        ((Set<?>) pathd.get(target)).clear();
                    }
                }
                if (cleargoal) {
                    if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {
                        Field pathb = NMS.PathfinderGoalSelector.getDeclaredField("b");
                        pathb.setAccessible(true);

                        ((Set<?>) pathb.get(goal)).clear();

                        Field pathc = NMS.PathfinderGoalSelector.getDeclaredField("c");
                        pathc.setAccessible(true);

                        ((Set<?>) pathc.get(goal)).clear();
                    } else {
                        Field pathc = NMS.PathfinderGoalSelector.getDeclaredField("c");
                        pathc.setAccessible(true);

                        ((Map<?, ?>) pathc.get(goal)).clear();

                        Field pathd = NMS.PathfinderGoalSelector.getDeclaredField("d");
                        pathd.setAccessible(true);

                        ((Set<?>) pathd.get(goal)).clear();
                    }
                }
                if (!listselector.isEmpty()) {
                    for (final VanillaAI g : listselector.values()) {
                        // Disabled VanillaAINormal goals are skipped; every other kept goal is
                        // applied.
                        if (g instanceof VanillaAINormal) {
                            final boolean enable = ((VanillaAINormal) g).isEnable();
                            if (!enable) {
                                continue;
                            }
                        }

                        if (g instanceof NearTarget) {
                            final NearTarget nt = (NearTarget) g;
                            // These two options are used only here: sight checking and anger
                            // sharing apply through the AI goals, not through setOptions.
                            nt.setCheckSight(getOption(OptionsMob.PREVENT_TARGET_THROUGH_WALL));
                        }
                        if (g instanceof HurtByTarget) {
                            final HurtByTarget nt = (HurtByTarget) g;
                            nt.setAlertOthers(getOption(OptionsMob.SHARE_ARGRY));
                        }
                        if (g instanceof AvoidTarget) {
                            final AvoidTarget av = (AvoidTarget) g;
                            if (hasAttribute(Attribute.AVOID_MOVEMENT_SPEED)) {
                                // Passes both the mob's base movement speed and the configured
                                // avoid speed; these AI-only values come straight from the
                                // attribute map.
                                av.setSpeed(e.getAttribute(org.bukkit.attribute.Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue(), getAttributes().get(Attribute.AVOID_MOVEMENT_SPEED));
                            }
                            if (hasAttribute(Attribute.AVOID_RANGE)) {
                                av.setDistance(getAttributes().get(Attribute.AVOID_RANGE));
                            }
                        }
                        if (g instanceof LookAtMob) {
                            final LookAtMob lam = (LookAtMob) g;
                            if (hasAttribute(Attribute.LOOK_MOB_RANGE)) {
                                lam.setDistance(getAttributes().get(Attribute.LOOK_MOB_RANGE));
                            }
                        }
                        if (g instanceof RangerMobs) {
                            final RangerMobs rm = (RangerMobs) g;
                            if (hasAttribute(Attribute.TICK_LAUCH_PROJECTILE)) {
                                // The tick count is rounded, so 19.5 becomes 20.
                                final int ticks = (int) Math.round(getAttributes().get(Attribute.TICK_LAUCH_PROJECTILE));
                                rm.setTick(ticks);
                            }
                            if (hasAttribute(Attribute.DISTANCE_LAUCH_PROJECTILE)) {
                                rm.setDistance(getAttributes().get(Attribute.DISTANCE_LAUCH_PROJECTILE));
                            }
                        }

                        // The goal's selector type decides whether it joins the target selector or
                        // the goal selector.
                        if (g.getListSelector().getTypeAISelector() == TypeAISelector.TARGET_SELECTOR) {
                            g.apply(target, insentient);
                        } else {
                            g.apply(goal, insentient);
                        }
                    }
                }
            } catch (Exception ex) {
                Bukkit.getLogger().info("[LỖI] Không thể áp dụng hành vi/mục tiêu cho mob !");
                if (DefaultConfig.isDebug()) {
                    ex.printStackTrace();
                }
            }
        }

        public boolean hasAttribute(final Attribute check) {
            return listattribute.containsKey(check);
        }

        /**
         * Unboxes the map value, so an absent attribute throws NullPointerException; check
         * hasAttribute first.
         */
        public double getAttribute(final Attribute check) {
            return listattribute.get(check);
        }

        public boolean isClearTarget() {
            return this.cleartarget;
        }

        public void setClearTarget(final boolean b) {
            this.cleartarget = b;
        }

        public Map<ListSelector, VanillaAI> getAISelectors() {
            return listselector;
        }

        public VanillaAI getAISelector(final ListSelector ts) {
            return listselector.get(ts);
        }

        public void saveAI(final FileConfiguration fc) {
            for (VanillaAI v : listselector.values()) {
                v.saveToConfig(fc);
            }
        }

        public int getMinExp() {
            return this.minexp;
        }

        public int getMaxExp() {
            return this.maxexp;
        }

        public boolean isClearGoal() {
            return cleargoal;
        }

        public void setClearGoal(final boolean b) {
            this.cleargoal = b;
        }

        public boolean hasOption(final OptionsMob o) {
            return options.containsKey(o);
        }

        /**
         * Unboxes too, so it throws for an option that was never seeded, such as GRAVITY on old
         * servers; hasOption guards this.
         */
        public boolean getOption(final OptionsMob o) {
            return options.get(o);
        }

        /**
         * Map.replace only updates keys that already exist, so an unseeded option is silently
         * ignored.
         */
        public void setOption(final OptionsMob o, final boolean b) {
            this.options.replace(o, b);
        }

        public MobBossBar getBossBar() {
            return bossBar;
        }

        /**
         * Gives "TYPE/name", such as "ZOMBIE/boss". It is used as the entity's metadata value and
         * in debug logs.
         */
        public String toPathName() {
            return entitytype.name() + "/" + name;
        }

        /**
         * If the entity lacks this attribute, attack damage, follow range and knockback are added
         * through NMS first. For any other missing attribute, getAttribute stays null and the next
         * line throws, which setMobStat's per-attribute try absorbs. The debug log shows the base
         * value next to the effective value, which includes modifiers.
         */
        public void applyAttribute(final LivingEntity e, final Attribute attribute) {
            final org.bukkit.attribute.Attribute bukkitAttribute = attribute.getBukkitAttribute();
            if (e.getAttribute(bukkitAttribute) == null) {
                if (attribute == Attribute.ATTACK_DAMAGE) {
                    NMS.addAttributeNMS(e, "ATTACK_DAMAGE");
                } else if (attribute == Attribute.FOLLOW_RANGE) {
                    NMS.addAttributeNMS(e, "FOLLOW_RANGE");
                } else if (attribute == Attribute.ATTACK_KNOCKBACK) {
                    NMS.addAttributeNMS(e, "ATTACK_KNOCKBACK");
                }
            }
            e.getAttribute(bukkitAttribute).setBaseValue(listattribute.get(attribute));
            MSCDebug.sendDebugLog("SpawnChange: {0} - Attribute: {1} - BaseValue: {2} - Value: {3}", toPathName(), bukkitAttribute.name(), e.getAttribute(bukkitAttribute).getBaseValue() + "", e.getAttribute(bukkitAttribute).getValue() + "");
        }
    }
}
