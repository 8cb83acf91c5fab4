// Stand-in for the Bukkit API (org.bukkit.configuration.file): a FileConfiguration in YAML, built on SnakeYAML 2.x.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A {@link FileConfiguration} stored as YAML. Saving writes block style with an indent of 2 and no
 * line wrapping; sections become nested mappings and {@link ConfigurationSerializable} values become
 * mappings whose first key "==" names their class. Loading turns mappings with a "==" key back into
 * objects and other mappings into sections.
 */
public class YamlConfiguration extends FileConfiguration {
    private static final Logger LOGGER = Logger.getLogger(YamlConfiguration.class.getName());

    private static Yaml yaml() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setWidth(Integer.MAX_VALUE);
        LoaderOptions loaderOptions = new LoaderOptions();
        return new Yaml(new YamlConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions,
                loaderOptions);
    }

    @Override
    public String saveToString() {
        Map<String, Object> values = getValues(false);
        return formatHeader(options().header()) + (values.isEmpty() ? "" : yaml().dump(plain(values)));
    }

    /**
     * A fresh tree of maps and lists for SnakeYAML: sections become maps of their values (with the
     * defaults that copyDefaults adds), serializable objects become "=="-first maps. Fresh collections
     * also keep SnakeYAML from writing anchors and aliases.
     */
    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) {
            return plain(((ConfigurationSection) value).getValues(false));
        }
        if (value instanceof ConfigurationSerializable) {
            return plain(ConfigurationSerialization.serializeObject((ConfigurationSerializable) value));
        }
        if (value instanceof Map) {
            Map<Object, Object> result = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, element) -> result.put(key, plain(element)));
            return result;
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            ((List<?>) value).forEach(element -> result.add(plain(element)));
            return result;
        }
        return value;
    }

    /** The header as "# " lines ("#" for an empty line) and a blank line; "" for no header. */
    private static String formatHeader(String header) {
        if (header == null || header.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String line : header.split("\r?\n")) {
            builder.append(line.isEmpty() ? "#" : "# " + line).append('\n');
        }
        return builder.length() == 0 ? "" : builder.append('\n').toString();
    }

    /**
     * Reads {@code reader} to its end (closing it) into this configuration: the leading comment lines
     * become the header, a nested Map becomes a section, a key holding '.' reaches a nested path.
     *
     * @throws RuntimeException if the text is not YAML or its top level is not a mapping
     */
    private void load(Reader reader) throws IOException {
        StringWriter text = new StringWriter();
        try (reader) {
            reader.transferTo(text);
        }
        String contents = text.toString();
        Map<?, ?> input = yaml().load(contents);
        String header = parseHeader(contents);
        if (!header.isEmpty()) {
            options().header(header);
        }
        if (input != null) {
            input.forEach((key, value) -> set(String.valueOf(key), value));
        }
    }

    /** The leading comment lines of {@code contents} (up to the first blank or non-comment line). */
    private static String parseHeader(String contents) {
        List<String> lines = new ArrayList<>();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            lines.add(line.startsWith("# ") ? line.substring(2) : line.substring(1));
        }
        return String.join("\n", lines);
    }

    @Override
    public YamlConfigurationOptions options() {
        if (options == null) {
            options = new YamlConfigurationOptions();
        }
        return (YamlConfigurationOptions) options;
    }

    /**
     * Loads {@code file} (UTF-8). A missing file gives an empty configuration; a file that cannot be read
     * or parsed is logged and also gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        } catch (FileNotFoundException ex) {
            // A missing file is an empty configuration.
        } catch (IOException | RuntimeException ex) {
            LOGGER.log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    /** Loads from {@code reader} (closing it); errors are logged and give an empty configuration. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | RuntimeException ex) {
            LOGGER.log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
