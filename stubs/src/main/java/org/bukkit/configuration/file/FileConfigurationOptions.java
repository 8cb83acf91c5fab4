// Stand-in for the Bukkit API (org.bukkit.configuration.file): options of a FileConfiguration.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

/** Options of a {@link FileConfiguration}: the header written at the top of the file. */
public class FileConfigurationOptions extends ConfigurationOptions {
    private String header = null;

    @Override
    public FileConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    /** The header text (lines separated by '\n'), or null. */
    public String header() {
        return header;
    }

    /** Sets the header, written as "# " comment lines at the top of the saved file; null for none. */
    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }
}
