// Stand-in for the Bukkit API (org.bukkit.configuration.file): options of a FileConfiguration.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfigurationOptions;

/** Options of a {@link FileConfiguration}: the header written at the top of the file. */
public class FileConfigurationOptions extends MemoryConfigurationOptions {
    private String header = null;
    private boolean copyHeader = true;

    protected FileConfigurationOptions(FileConfiguration configuration) {
        super(configuration);
    }

    @Override
    public FileConfiguration configuration() {
        return (FileConfiguration) super.configuration();
    }

    @Override
    public FileConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    @Override
    public FileConfigurationOptions pathSeparator(char value) {
        super.pathSeparator(value);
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

    /** Whether a configuration without a header of its own writes the header of its defaults. */
    public boolean copyHeader() {
        return copyHeader;
    }

    public FileConfigurationOptions copyHeader(boolean value) {
        this.copyHeader = value;
        return this;
    }
}
