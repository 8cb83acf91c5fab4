// Stand-in for the Bukkit API (org.bukkit.configuration.file): options of a YamlConfiguration.
package org.bukkit.configuration.file;

/** Options of a {@link YamlConfiguration}. */
public class YamlConfigurationOptions extends FileConfigurationOptions {

    @Override
    public YamlConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    @Override
    public YamlConfigurationOptions header(String value) {
        super.header(value);
        return this;
    }
}
