// Stand-in for the Bukkit API (org.bukkit.configuration.file): a FileConfiguration in YAML, built on SnakeYAML 2.x.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A {@link FileConfiguration} stored as YAML. Saving writes block style with the configured indent,
 * unicode as is and no line wrapping; sections become nested mappings and
 * {@link ConfigurationSerializable} values become mappings whose first key "==" names their class.
 * Loading turns mappings with a "==" key back into objects and other mappings into sections.
 */
public class YamlConfiguration extends FileConfiguration {
    private static final Logger LOGGER = Logger.getLogger(YamlConfiguration.class.getName());
    private static final String COMMENT_PREFIX = "# ";

    public YamlConfiguration() {
        super();
    }

    private static LoaderOptions loaderOptions() {
        LoaderOptions loaderOptions = new LoaderOptions();
        loaderOptions.setMaxAliasesForCollections(Integer.MAX_VALUE);
        loaderOptions.setCodePointLimit(Integer.MAX_VALUE);
        return loaderOptions;
    }

    private Yaml yaml() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setIndent(options().indent());
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setAllowUnicode(true);
        dumperOptions.setWidth(Integer.MAX_VALUE);
        dumperOptions.setSplitLines(false);
        LoaderOptions loaderOptions = loaderOptions();
        return new Yaml(new YamlConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions,
                loaderOptions);
    }

    @Override
    public String saveToString() {
        Map<String, Object> tree = plainSection(this);
        String dump = tree.isEmpty() ? "" : yaml().dump(tree);
        return formatHeader(buildHeader()) + dump;
    }

    /**
     * A fresh tree of maps and lists for SnakeYAML: sections become their values (with the defaults
     * that copyDefaults adds), serializable objects become "=="-first maps. Fresh collections also
     * keep SnakeYAML from writing anchors and aliases.
     */
    private static Map<String, Object> plainSection(ConfigurationSection section) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : section.getValues(false).entrySet()) {
            result.put(entry.getKey(), plain(entry.getValue()));
        }
        return result;
    }

    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) {
            return plainSection((ConfigurationSection) value);
        }
        if (value instanceof ConfigurationSerializable) {
            return plain(ConfigurationSerialization.serializeObject((ConfigurationSerializable) value));
        }
        if (value instanceof Map) {
            Map<Object, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put(entry.getKey(), plain(entry.getValue()));
            }
            return result;
        }
        if (value instanceof List) {
            return plainList((List<?>) value);
        }
        if (value instanceof Object[]) {
            return plainList(java.util.Arrays.asList((Object[]) value));
        }
        return value;
    }

    private static List<Object> plainList(Collection<?> values) {
        List<Object> result = new ArrayList<>(values.size());
        for (Object element : values) {
            result.add(plain(element));
        }
        return result;
    }

    private static String formatHeader(String header) {
        if (header == null || header.isEmpty()) {
            return "";
        }
        String[] lines = header.split("\r?\n", -1);
        int end = lines.length;
        while (end > 0 && lines[end - 1].isEmpty()) {
            end--;
        }
        if (end == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < end; i++) {
            builder.append(lines[i].isEmpty() ? "#" : COMMENT_PREFIX + lines[i]).append('\n');
        }
        return builder.append('\n').toString();
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        if (contents == null) {
            throw new IllegalArgumentException("Contents cannot be null");
        }
        Object input;
        try {
            input = yaml().load(contents);
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException(ex);
        }
        if (input != null && !(input instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        map.clear();
        String header = parseHeader(contents);
        if (!header.isEmpty()) {
            options().header(header);
        }
        if (input != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
                // A nested Map becomes a section; a key holding the separator reaches a nested path.
                set(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    /** The leading comment lines of {@code contents} (up to the first blank or non-comment line). */
    private static String parseHeader(String contents) {
        StringBuilder result = new StringBuilder();
        String[] lines = contents.split("\r?\n", -1);
        for (int i = 0; i < lines.length && lines[i].startsWith("#"); i++) {
            String line = lines[i].substring(1);
            if (line.startsWith(" ")) {
                line = line.substring(1);
            }
            if (i > 0) {
                result.append('\n');
            }
            result.append(line);
        }
        return result.toString();
    }

    @Override
    public YamlConfigurationOptions options() {
        if (options == null) {
            options = new YamlConfigurationOptions(this);
        }
        return (YamlConfigurationOptions) options;
    }

    /**
     * Loads {@code file}. A missing file gives an empty configuration; a file that cannot be read or
     * parsed is logged and also gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ex) {
            // A missing file is an empty configuration.
        } catch (IOException | InvalidConfigurationException ex) {
            LOGGER.log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    /** Loads from {@code reader} (closing it); errors are logged and give an empty configuration. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("Stream cannot be null");
        }
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException ex) {
            LOGGER.log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
