/*
 * Handles the remove subcommand, which deletes one configured mob, chosen by entity type and name,
 * through the mob manager's removeMobEditConfig. The manager's boolean result selects the success
 * message or the not-found message. The success message asks for a plugin reload before the change
 * takes effect in play. getTabs suggests type folders and then mob names from the plugin's mobs
 * directory on disk.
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

public class RemoveMobCommand extends BaseCommand {

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        // Exactly a type and a name are required; any other count returns false.
        if (args.length == 3) {
            try {
                // An unknown type throws IllegalArgumentException, which the catch below reports
                // as a command error.
                final EntityType e = EntityType.valueOf(args[1].toUpperCase());
                if (e == null) {
                    return false;
                }
                final String name = args[2];

                final MobManager mm = MobSpawnChange.getInstance().getMobManager();
                // A false result covers both a name that does not exist and one written
                // incorrectly, and the same message is shown for both.
                if (mm.removeMobEditConfig(e, name)) {
                    sender.sendMessage(
                            Util.ChatColor("&",
                                    MobSpawnChange.title_prefix
                                            + " &aXoá thành công ! Reload plugin này bằng /mobspawnchange reload"));
                } else {
                    sender.sendMessage(Util.ChatColor("&",
                            MobSpawnChange.title_prefix + " &cFile không tồn tại hoặc ghi sai !"));
                }
            } catch (final Exception ex) {
                // Exceptions still return true, so the sender sees only this error line.
                sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + "&cLỗi khi dùng lệnh !"));
            }
            return true;
        }
        return false;
    }

    @Override
    public List<String> getTabs(final String[] input) {
        final List<String> s = new ArrayList<>();

        if (input.length == 2) {
            final File list = new File("plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/");
            if (list.exists() && list.isDirectory()) {
                // Type completion upper-cases the prefix before matching folder names; an empty
                // prefix lists every folder.
                final String input2 = input[1].toUpperCase();
                for (final File f : list.listFiles()) {
                    if (input2.equals("")) {
                        s.add(f.getName());
                    } else if (f.getName().startsWith(input2)) {
                        s.add(f.getName());
                    }
                }
            }
        } else if (input.length == 3) {
            final File list = new File(
                    "plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/" + input[1].toUpperCase());
            if (list.exists() && list.isDirectory()) {
                for (final File f : list.listFiles()) {
                    // Suggested names drop .yml, while matching still uses the full file name, so
                    // "bo" completes to "boss".
                    final String filename = f.getName().replace(".yml", "");
                    final String input3 = input[2];
                    if (input3.equals("")) {
                        s.add(filename);
                    } else if (f.getName().startsWith(input3)) {
                        s.add(filename);
                    }
                }
            }
        }
        return s;
    }

    @Override
    public String getDescription() {
        return "Xoá mob mà bạn đã tạo trong config";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.remove";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.REMOVE;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange remove <EntityType> <name>";
    }

}
