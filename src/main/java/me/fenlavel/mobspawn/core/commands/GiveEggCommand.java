/*
 * Handles the give subcommand, which hands a player spawn eggs for one configured mob. execute
 * parses the entity type, checks that the mob manager has spawn data for it and for the given
 * name, picks the receiver and count, and passes them to Util.GiveItemSpawnEgg. getTabs suggests
 * values by reading the plugin's mobs folder on disk: type folders first, then mob file names,
 * then online player names. Any exception in execute becomes one generic error message, and the
 * method still returns true.
 */
package me.fenlavel.mobspawn.core.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.mob.MobManager;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class GiveEggCommand extends BaseCommand {

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        // The manager is fetched before the argument count is checked, so it is looked up even
        // when the call ends up returning false.
        final MobManager mm = MobSpawnChange.getInstance().getMobManager();
        // Expected layout is give, type, name, then optional player and count. Any other length
        // returns false without a message.
        if (args.length != 3 && args.length != 4 && args.length != 5) {
            return false;
        }

        try {
            // The type is upper-cased, so "zombie" and "ZOMBIE" both resolve. An unknown name
            // throws IllegalArgumentException, which the outer catch turns into the generic
            // failure message.
            final EntityType e = EntityType.valueOf(args[1].toUpperCase());
            if (!mm.isContainsDataSpawn(e)) {
                Util.sendMessage(sender, "&cKhông có &l" + e.name() + "&c trong Config !");
                return true;
            }

            Player receiver;
            // With four or five arguments, args[3] is always read as the player name. A count can
            // therefore only be given after naming a player.
            if (args.length > 3) {
                receiver = Bukkit.getServer().getPlayerExact(args[3]);
                if (receiver == null || !receiver.isOnline()) {
                    Util.sendMessage(sender, ChatColor.RED + "Lỗi không có Player tên : " + ChatColor.BOLD + args[3]);
                    return true;
                }
            } else {
                // Without a player argument the sender receives the eggs, so the console must name
                // a player.
                if (!(sender instanceof Player)) {
                    Util.sendMessage(sender, ChatColor.RED + "Bạn không phải là người chơi !");
                    return true;
                }
                receiver = (Player) sender;
            }

            // Both the type and the name must exist in the loaded spawn data. A file on disk that
            // the manager has not loaded is reported as missing here.
            if (mm.getDataSpawn(e).HasDataString(args[2])) {
                final DataSpawn.SpawnChange change = mm.getDataSpawn(e).getData(args[2]);
                Util.GiveItemSpawnEgg(receiver, e, change,
                        (args.length == 5) ? Integer.parseInt(args[4]) : 1);
                Util.sendMessage(sender, "&aGive thành công !");
            } else {
                Util.sendMessage(sender,
                        "&cKhông có &l" + args[2] + "&c trong type &4&l" + e.name() + "&c Config !");
            }
            return true;

        } catch (final Exception ex) {
            Util.sendMessage(sender, "&cKhông thể give Item trứng cho người chơi !");
            return true;
        }

    }

    @Override
    public List<String> getTabs(final String[] input) {
        final List<String> s = new ArrayList<>();

        if (input.length == 2) {
            // The second argument completes against the entries of plugins/<plugin name>/mobs/,
            // one folder per entity type.
            final File list = new File("plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/");
            if (list.exists() && list.isDirectory()) {
                final String input2 = input[1].toUpperCase();
                for (final File f : list.listFiles()) {
                    // Typed text is upper-cased before the prefix check, so the folder names are
                    // expected in upper case. An empty prefix matches every entry.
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
                    // Mob names are shown without their .yml extension, but the prefix is tested
                    // against the full file name; "bo" still matches "boss.yml".
                    final String filename = f.getName().replace(".yml", "");
                    final String input3 = input[2];
                    if (input3.equals("")) {
                        s.add(filename);
                    } else if (f.getName().startsWith(input3)) {
                        s.add(filename);
                    }
                }
            }
        } else if (input.length == 4) {
            // The fourth argument offers online player names and matches case-sensitively.
            for (final Player p : Bukkit.getOnlinePlayers()) {
                final String input4 = input[3];
                if (input4.equals("")) {
                    s.add(p.getName());
                } else if (p.getName().startsWith(input4)) {
                    s.add(p.getName());
                }
            }
        }
        return s;
    }

    @Override
    public String getDescription() {
        return "Cho trứng spawn mob mà bạn đã edit";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.give";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.GIVE;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange give <EntityType> <name> [Player] <Number>";
    }

}
