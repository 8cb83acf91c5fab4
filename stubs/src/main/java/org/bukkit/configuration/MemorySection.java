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
 * MemorySection children; a Map given to {@link #set} is copied into a new child section. Without a
 * value here, {@link #get} and the one-argument getters fall back to the root's defaults.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemoryConfiguration root;
    private final String fullPath;

    /** Constructor for the root section of a {@link MemoryConfiguration}. */
    protected MemorySection() {
        this.root = (MemoryConfiguration) this;
        this.fullPath = "";
    }

    /** Constructor for a child section named {@code key} of {@code parent}. */
    private MemorySection(MemorySection parent, String key) {
        this.root = parent.root;
        this.fullPath = parent.childPath(key);
    }

    // ------------------------------------------------------------------ path helpers

    /** The full path (from the root) of {@code key} relative to this section. */
    private String childPath(String key) {
        return fullPath.isEmpty() ? key : fullPath + '.' + key;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * The section of this tree that holds the last element of {@code path}. Without {@code create},
     * null if an intermediate element is missing or not a section; with it, missing or non-section
     * intermediates are replaced by new sections.
     */
    private MemorySection holderOf(String path, boolean create) {
        MemorySection section = this;
        int start = 0;
        int idx;
        while ((idx = path.indexOf('.', start)) != -1) {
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

    /**
     * The value at {@code path} in this tree (defaults not consulted), or null; "" is this section,
     * and a path ending in the separator names the section it ends in.
     */
    private Object own(String path) {
        MemorySection holder = holderOf(path, false);
        if (holder == null) {
            return null;
        }
        return lastKey(path).isEmpty() ? holder : holder.map.get(lastKey(path));
    }

    /** The value at {@code path} in the root's defaults, or null. */
    private Object getDefault(String path) {
        return root.defaults == null ? null : root.defaults.get(childPath(path));
    }

    /** The section at this section's path in the root's defaults when the root copies defaults, else null. */
    private ConfigurationSection copiedDefaults() {
        if (!root.options().copyDefaults() || root.defaults == null) {
            return null;
        }
        Object section = root.defaults.get(fullPath);
        return section instanceof ConfigurationSection ? (ConfigurationSection) section : null;
    }

    // ------------------------------------------------------------------ structure

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        ConfigurationSection defaults = copiedDefaults();
        if (defaults != null) {
            result.addAll(defaults.getKeys(deep));
        }
        result.addAll(map.keySet());
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        ConfigurationSection defaults = copiedDefaults();
        if (defaults != null) {
            result.putAll(defaults.getValues(deep));
        }
        // Own values go after the defaults-only ones, in this section's own order.
        result.keySet().removeAll(map.keySet());
        result.putAll(map);
        return result;
    }

    /** True if the path has a value here or in the defaults. */
    public boolean contains(String path) {
        return get(path) != null;
    }

    /** True if the path has a value here; when the root copies defaults, defaults count too. */
    public boolean isSet(String path) {
        return root.options().copyDefaults() ? contains(path) : own(path) != null;
    }

    // ------------------------------------------------------------------ get / set

    /** The value at the path, else the default value, else null. */
    public Object get(String path) {
        Object value = own(path);
        return value != null ? value : getDefault(path);
    }

    /** Sets the value at the path; null removes it, a Map becomes a section. */
    public void set(String path, Object value) {
        String key = lastKey(path);
        if (value == null) {
            MemorySection holder = holderOf(path, false);
            if (holder != null) {
                holder.map.remove(key);
            }
        } else if (value instanceof Map) {
            MemorySection section = holderOf(path, true).newChild(key);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                section.set(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            holderOf(path, true).map.put(key, value);
        }
    }

    // ------------------------------------------------------------------ typed getters

    /** The value as text (not a section), else the default's, else null. */
    public String getString(String path) {
        Object value = own(path);
        if (value == null || value instanceof ConfigurationSection) {
            value = getDefault(path);
        }
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object value = own(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = own(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    public double getDouble(String path, double def) {
        Object value = own(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    /** True only for a Double: a whole number read from YAML is an Integer, so this is false. */
    public boolean isDouble(String path) {
        return get(path) instanceof Double;
    }

    /** True only for an Integer, as a real server's. */
    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    /**
     * The String and primitive-wrapper elements of the list (here, else the default's) as Strings;
     * empty if there is no list.
     */
    public List<String> getStringList(String path) {
        Object list = own(path);
        if (!(list instanceof List)) {
            list = getDefault(path);
        }
        List<String> result = new ArrayList<>();
        if (list instanceof List) {
            for (Object element : (List<?>) list) {
                if (element instanceof String || isPrimitiveWrapper(element)) {
                    result.add(String.valueOf(element));
                }
            }
        }
        return result;
    }

    private static boolean isPrimitiveWrapper(Object value) {
        return value instanceof Integer || value instanceof Short || value instanceof Byte
                || value instanceof Long || value instanceof Character || value instanceof Boolean
                || value instanceof Float || value instanceof Double;
    }

    public ItemStack getItemStack(String path) {
        Object def = getDefault(path);
        return getItemStack(path, def instanceof ItemStack ? (ItemStack) def : null);
    }

    public ItemStack getItemStack(String path, ItemStack def) {
        Object value = own(path);
        return value instanceof ItemStack ? (ItemStack) value : def;
    }

    /** The section at the path, or null if absent or not a section. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = own(path);
        if (value != null) {
            return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        }
        // Only in the defaults: an (empty) section is created here, as Bukkit does.
        return getDefault(path) instanceof ConfigurationSection ? holderOf(path, true).newChild(lastKey(path)) : null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }
}
