// Stand-in for the Bukkit API (org.bukkit.configuration): a ConfigurationSection stored in a LinkedHashMap.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * A {@link ConfigurationSection} kept in memory. Keys keep their insertion order. Nested sections are
 * MemorySection children; a Map or another ConfigurationSection given to {@link #set} is copied into
 * a new child section.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    /** Constructor for a root section; only a {@link Configuration} may use it. */
    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.path = "";
        this.fullPath = "";
        this.parent = null;
        this.root = (Configuration) this;
    }

    /** Constructor for a child section named {@code path} of {@code parent}. */
    protected MemorySection(ConfigurationSection parent, String path) {
        if (parent == null) {
            throw new IllegalArgumentException("Parent cannot be null");
        }
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        this.path = path;
        this.parent = parent;
        this.root = parent.getRoot();
        if (root == null) {
            throw new IllegalArgumentException("Path cannot be orphaned");
        }
        String parentPath = parent.getCurrentPath();
        this.fullPath = (parentPath == null || parentPath.isEmpty())
                ? path : parentPath + separator() + path;
    }

    // ------------------------------------------------------------------ path helpers

    private char separator() {
        Configuration r = getRoot();
        return r == null ? '.' : r.options().pathSeparator();
    }

    /** The full path (from the root) of {@code key} relative to this section. */
    private String childPath(String key) {
        return fullPath.isEmpty() ? key : fullPath + separator() + key;
    }

    private String lastKey(String path) {
        int i = path.lastIndexOf(separator());
        return i < 0 ? path : path.substring(i + 1);
    }

    /**
     * The section of this tree that holds the last element of {@code path}. Without {@code create},
     * null if an intermediate element is missing or not a section; with it, missing or non-section
     * intermediates are replaced by new sections.
     */
    private MemorySection holderOf(String path, boolean create) {
        char sep = separator();
        MemorySection section = this;
        int start = 0;
        int idx;
        while ((idx = path.indexOf(sep, start)) != -1) {
            String node = path.substring(start, idx);
            Object child = section.map.get(node);
            if (child instanceof MemorySection) {
                section = (MemorySection) child;
            } else if (create) {
                section = section.newChild(node);
            } else {
                return null;
            }
            start = idx + 1;
        }
        return section;
    }

    private MemorySection newChild(String key) {
        MemorySection child = new MemorySection(this, key);
        map.put(key, child);
        return child;
    }

    /** The value at {@code path} in the root's defaults, or null. */
    protected Object getDefault(String path) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        Configuration r = getRoot();
        Configuration defaults = r == null ? null : r.getDefaults();
        return defaults == null ? null : defaults.get(childPath(path));
    }

    private boolean copiesDefaults() {
        Configuration r = getRoot();
        return r != null && r.options().copyDefaults();
    }

    // ------------------------------------------------------------------ structure

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (copiesDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                result.addAll(defaults.getKeys(deep));
            }
        }
        collectKeys(result, this, "", deep);
        return result;
    }

    private void collectKeys(Set<String> out, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String key = prefix + entry.getKey();
            out.add(key);
            if (deep && entry.getValue() instanceof MemorySection) {
                collectKeys(out, (MemorySection) entry.getValue(), key + separator(), true);
            }
        }
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (copiesDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                result.putAll(defaults.getValues(deep));
            }
        }
        collectValues(result, this, "", deep);
        return result;
    }

    private void collectValues(Map<String, Object> out, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String key = prefix + entry.getKey();
            // Own values go after the defaults-only ones, in this section's own order.
            out.remove(key);
            out.put(key, entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) {
                collectValues(out, (MemorySection) entry.getValue(), key + separator(), true);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return contains(path, false);
    }

    @Override
    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    @Override
    public boolean isSet(String path) {
        Configuration r = getRoot();
        if (r == null) {
            return false;
        }
        if (r.options().copyDefaults()) {
            return contains(path);
        }
        return get(path, null) != null;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    @Override
    public String getName() {
        return path;
    }

    @Override
    public Configuration getRoot() {
        return root;
    }

    @Override
    public ConfigurationSection getParent() {
        return parent;
    }

    @Override
    public ConfigurationSection getDefaultSection() {
        Configuration r = getRoot();
        Configuration defaults = r == null ? null : r.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(getCurrentPath())) {
            return defaults.getConfigurationSection(getCurrentPath());
        }
        return null;
    }

    @Override
    public void addDefault(String path, Object value) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        Configuration r = getRoot();
        if (r == null) {
            throw new IllegalStateException("Cannot add default without root");
        }
        if (r == this) {
            throw new UnsupportedOperationException("Unsupported addDefault(String, Object) implementation");
        }
        r.addDefault(childPath(path), value);
    }

    // ------------------------------------------------------------------ get / set

    @Override
    public Object get(String path) {
        Object value = get(path, null);
        return value != null ? value : getDefault(path);
    }

    @Override
    public Object get(String path, Object def) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        if (path.isEmpty()) {
            return this;
        }
        MemorySection holder = holderOf(path, false);
        if (holder == null) {
            return def;
        }
        // A path ending in the separator names the section it ends in, as "" names this one.
        Object value = lastKey(path).isEmpty() ? holder : holder.map.get(lastKey(path));
        return value == null ? def : value;
    }

    @Override
    public void set(String path, Object value) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set to an empty path");
        }
        String key = lastKey(path);
        if (value == null) {
            MemorySection holder = holderOf(path, false);
            if (holder != null) {
                holder.map.remove(key);
            }
            return;
        }
        if (value instanceof ConfigurationSection) {
            // Copy first: the section may be the one about to be replaced.
            Map<String, Object> snapshot = ownValues((ConfigurationSection) value);
            MemorySection holder = holderOf(path, true);
            MemorySection section = holder.newChild(key);
            for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
                section.set(entry.getKey(), entry.getValue());
            }
        } else if (value instanceof Map) {
            holderOf(path, true).createSection(key, (Map<?, ?>) value);
        } else {
            holderOf(path, true).map.put(key, value);
        }
    }

    private static Map<String, Object> ownValues(ConfigurationSection section) {
        if (section instanceof MemorySection) {
            return new LinkedHashMap<>(((MemorySection) section).map);
        }
        return section.getValues(false);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot create section at empty path");
        }
        return holderOf(path, true).newChild(lastKey(path));
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            section.set(String.valueOf(entry.getKey()), entry.getValue());
        }
        return section;
    }

    // ------------------------------------------------------------------ typed getters

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def == null || def instanceof ConfigurationSection ? null : def.toString());
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, null);
        if (value == null || value instanceof ConfigurationSection) {
            return def;
        }
        return value.toString();
    }

    @Override
    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    @Override
    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path, null);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, null);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    @Override
    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Object value = get(path, null);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    /** True only for a Double: a whole number read from YAML is an Integer, so this is false. */
    @Override
    public boolean isDouble(String path) {
        return get(path) instanceof Double;
    }

    @Override
    public long getLong(String path) {
        Object def = getDefault(path);
        return getLong(path, def instanceof Number ? ((Number) def).longValue() : 0L);
    }

    @Override
    public long getLong(String path, long def) {
        Object value = get(path, null);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    @Override
    public boolean isLong(String path) {
        return get(path) instanceof Long;
    }

    @Override
    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object value = get(path, null);
        return value instanceof List ? (List<?>) value : def;
    }

    @Override
    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object element : list) {
            if (element instanceof String || isPrimitiveWrapper(element)) {
                result.add(String.valueOf(element));
            }
        }
        return result;
    }

    private static boolean isPrimitiveWrapper(Object value) {
        return value instanceof Integer || value instanceof Short || value instanceof Byte
                || value instanceof Long || value instanceof Character || value instanceof Boolean
                || value instanceof Float || value instanceof Double;
    }

    @Override
    public ItemStack getItemStack(String path) {
        Object def = getDefault(path);
        return getItemStack(path, def instanceof ItemStack ? (ItemStack) def : null);
    }

    @Override
    public ItemStack getItemStack(String path, ItemStack def) {
        Object value = get(path, null);
        return value instanceof ItemStack ? (ItemStack) value : def;
    }

    @Override
    public boolean isItemStack(String path) {
        return get(path) instanceof ItemStack;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value != null) {
            return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        }
        // Only in the defaults: an (empty) section is created here, as Bukkit does.
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public String toString() {
        Configuration r = getRoot();
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='"
                + (r == null ? null : r.getClass().getSimpleName()) + "']";
    }
}
