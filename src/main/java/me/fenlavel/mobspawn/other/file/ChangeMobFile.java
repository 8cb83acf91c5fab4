/*
 * Splits the Spawn_With_Add section of a plugin config into a folder per mob under
 * plugins/<nameplugin>/mobs, with one .yml file per entry holding that entry's lines. toFile reads
 * the source line by line and sorts each line by its indent, measured by firstChar. The first
 * indent seen names mobs, the next deeper one names entries, and anything deeper is body text. It
 * returns true once the section is copied and false on any exception. removeMobFile then deletes
 * the section from the source through Bukkit's YAML API.
 */
package me.fenlavel.mobspawn.other.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import me.fenlavel.mobspawn.core.config.DefaultConfig;
import me.fenlavel.mobspawn.core.util.MSCDebug;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ChangeMobFile {

    public static boolean toFile(File f,String nameplugin) {

        try {
            BufferedReader fr = new BufferedReader(new FileReader(f));
            boolean load = false;
            String s;
            File mobfile = null;
            int mobIndent = -1;
            int entryIndent = -1;
            int bodyIndent = -1;
            int line = 1;
            BufferedWriter writer = null;
            String mobname = "";
            while ((s = fr.readLine()) != null) {
                MSCDebug.sendDebugLog("Dang load line so: {0}" ,""+line);
                line++;
                int i = firstChar(s);
                // The header must match the whole line, ignoring case only, so an indented header
                // or one with trailing spaces is not found and nothing is written.
                if (s.equalsIgnoreCase("Spawn_With_Add:")) {
                    load = true;
                    continue;
                }
                if (!load) continue;
                // Only indented lines belong to the section; the first unindented line, other than
                // a blank or all-space one, ends it.
                if (i > 0) {
                    if (mobIndent < 0) mobIndent = i;
                    if (i - mobIndent <= 0) {
                        mobname = s.trim().replace(":", "");
                        // mkdir makes only the last folder, so plugins/<nameplugin>/mobs must
                        // already exist for the mob folder to be created.
                        File filemob = new File("plugins/"+nameplugin+"/mobs/" + mobname.trim());
                        System.out.println(filemob.getName());
                        if (!filemob.exists()) filemob.mkdir();
                        continue;
                    } else if (entryIndent < 0) entryIndent = i;
                    // The second indent marks entry lines; each replaces its .yml file and resets
                    // bodyIndent so it is measured again.
                    if (i - entryIndent <= 0) {
                        String name = s.trim().replace(":", "");
                        mobfile = new File("plugins/"+nameplugin+"/mobs/" + mobname +"/" + name+".yml");
                        // Deleting first means each run rewrites the entry file from scratch
                        // instead of appending to it.
                        if (mobfile.exists()) mobfile.delete();
                        mobfile.createNewFile();
                        bodyIndent = -1;
                        if (writer != null) writer.close();
                        writer = new BufferedWriter(new FileWriter(mobfile));
                        continue;
                    } else if (bodyIndent < 0) bodyIndent = i;
                    // Strips the body indent but keeps deeper nesting: with bodyIndent = 6, an
                    // 8-space "x: 1" is written as "  x: 1".
                    writer.write(s.substring(bodyIndent, s.length()));
                    writer.newLine();
                    writer.flush();
                    continue;
                }
                if (s.trim().isEmpty()) continue;
                break;
            }
            if (writer != null) writer.close();
            fr.close();
            return true;
        } catch (Exception e) {
            if(DefaultConfig.isDebug()) e.printStackTrace();
        }
        return false;
    }

    public static void  removeMobFile(File f){
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(f);
        fileConfiguration.set("Spawn_With_Add",null);
        try {
            fileConfiguration.save(f);
        } catch (IOException e) {
            if(DefaultConfig.isDebug()) e.printStackTrace();
        }
    }
    /**
     * Returns the index of the first non-space character, so only spaces count as indent; an empty
     * or all-space line gives -1.
     */
    private static int firstChar(String s) {
        int n = -1;
        if (s.equals(" ")) return n;
        char[] ds = s.toCharArray();
        for (int i = 0; i < ds.length; ++i) {
            if (ds[i] == ' ') continue;
            n = i;
            break;
        }
        return n;
    }
}
