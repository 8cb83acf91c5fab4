// Stand-in for the Bukkit API (org.bukkit.configuration.file): a configuration that is saved to and loaded from text.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

/** A {@link MemoryConfiguration} with a text form; files are read and written as UTF-8. */
public abstract class FileConfiguration extends MemoryConfiguration {

    public FileConfiguration() {
        super();
    }

    public FileConfiguration(Configuration defaults) {
        super(defaults);
    }

    /** Writes {@link #saveToString()} to {@code file}, creating its parent directories. */
    public void save(File file) throws IOException {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        File parent = file.getCanonicalFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Unable to create parent directories of " + file);
        }
        String data = saveToString();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(data);
        }
    }

    public void save(String file) throws IOException {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        save(new File(file));
    }

    /** The whole configuration as text. */
    public abstract String saveToString();

    /** Replaces the contents of this configuration with those read from {@code file}. */
    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        FileInputStream stream = new FileInputStream(file);
        load(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    /** Replaces the contents of this configuration with those read from {@code reader}, then closes it. */
    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader input = reader instanceof BufferedReader
                ? (BufferedReader) reader : new BufferedReader(reader)) {
            char[] buffer = new char[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
        }
        loadFromString(builder.toString());
    }

    public void load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        load(new File(file));
    }

    /** Replaces the contents of this configuration with those parsed from {@code contents}. */
    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    /** The header text to write: this configuration's own, else (with copyHeader) that of its defaults. */
    protected String buildHeader() {
        String header = options().header();
        if ((header == null || header.isEmpty()) && options().copyHeader()
                && getDefaults() instanceof FileConfiguration) {
            header = ((FileConfiguration) getDefaults()).buildHeader();
        }
        return header;
    }

    @Override
    public FileConfigurationOptions options() {
        if (options == null) {
            options = new FileConfigurationOptions(this);
        }
        return (FileConfigurationOptions) options;
    }
}
