// Stand-in for the Bukkit API (org.bukkit.configuration.file): a configuration that is saved to and loaded from text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemoryConfiguration;

/** A {@link MemoryConfiguration} with a text form; files are written as UTF-8. */
public abstract class FileConfiguration extends MemoryConfiguration {

    /** Writes {@link #saveToString()} to {@code file}, creating its parent directories. */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** The whole configuration as text. */
    public abstract String saveToString();

    @Override
    public abstract FileConfigurationOptions options();
}
