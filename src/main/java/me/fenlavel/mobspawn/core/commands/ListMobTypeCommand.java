/*
 * Handles the listtype subcommand in two modes. Without an argument it lists every entity type the
 * mob manager holds spawn data for. With a type it lists the mob files in that type's folder under
 * plugins/<plugin name>/mobs/. Tab completion offers the folder names for the type argument.
 */
package me.fenlavel.mobspawn.core.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.mob.MobManager;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;

public class ListMobTypeCommand extends BaseCommand {

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 1) {
            final MobManager mm = MobSpawnChange.getInstance().getMobManager();

            sender.sendMessage(
                    Util.ChatColor("&", MobSpawnChange.title_prefix + " &aNhững type mob mà bạn đã tạo"));
            // This list comes from the loaded manager state, while the per-type list below reads
            // the disk. The two can differ until a reload.
            for (final EntityType typelist : mm.getListTypeDataSpawn()) {
                sender.sendMessage(Util.ChatColor("&", "&7- " + typelist));
            }
            return true;
        } else if (args.length == 2) {
            // The type is upper-cased to match the folder naming, so "zombie" reads the ZOMBIE
            // folder.
            final File list = new File(
                    "plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/" + args[1].toUpperCase());
            if (list.exists() && list.isDirectory()) {

                sender.sendMessage(Util.ChatColor("&",
                        MobSpawnChange.title_prefix + " &aNhững mob mà bạn đã tạo &e(" + args[1] + ")"));

                for (final File f : list.listFiles()) {
                    // Every file in the folder is printed with any .yml removed from its name;
                    // files of other kinds are listed unchanged.
                    sender.sendMessage(Util.ChatColor("&", "&7- " + f.getName().replace(".yml", "")));
                }
                return true;
            }
            // A missing or non-folder path returns false with no message of its own.
            return false;
        }
        return false;
    }

    @Override
    public List<String> getTabs(final String[] input) {
        final List<String> s = new ArrayList<>();

        if (input.length == 2) {
            final File list = new File("plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/");
            if (list.exists() && list.isDirectory()) {
                // An empty prefix lists every type folder; otherwise the upper-cased prefix must
                // match the start of the folder name.
                final String input2 = input[1].toUpperCase();
                for (final File f : list.listFiles()) {
                    if (input2.equals("")) {
                        s.add(f.getName());
                    } else if (f.getName().startsWith(input2)) {
                        s.add(f.getName());
                    }
                }
            }
        }
        return s;
    }

    @Override
    public String getDescription() {
        return "Hiện những loại mob mà bạn đã tạo";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.listtype";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.LISTTYPE;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange listtype <EntityType>";
    }
}
