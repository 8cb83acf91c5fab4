/*
 * Handles the kill subcommand, which removes live plugin-spawned mobs of one entity type across
 * all loaded worlds. The mobs are identified by MOB_SPAWN_CHANGE metadata, and their mounts by
 * MOUNT_MOB metadata. With only a type, every tagged mob of that type is removed. With a name as
 * well, only mobs whose decoded spawn data has that name are removed, plus mounts tagged with the
 * matching type/name path. getTabs reads the same mobs folder layout as the other commands to
 * suggest types and names.
 */
package me.fenlavel.mobspawn.core.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class KillMobCommand extends BaseCommand {

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 2 || args.length == 3) {
            try {
                // An unrecognised type throws here, and the catch below reports a command error;
                // the method then still returns true.
                final EntityType e = EntityType.valueOf(args[1].toUpperCase());

                if (e == null) {
                    sender.sendMessage(
                            Util.ChatColor("&", MobSpawnChange.title_prefix + "&c&lMob type không chính xác :" + args[1]));
                    return true;
                }
                int i = 0;
                if (args.length == 3) {
                    // Mount metadata holds a type/name path, for example "ZOMBIE/boss" for "kill
                    // zombie boss". The comparison is exact and case-sensitive.
                    final String topath = e.name() + "/" + args[2];

                    for (final World w : Bukkit.getWorlds()) {
                        for (final Entity entity : w.getEntities()) {
                            if (entity.hasMetadata("MOUNT_MOB")) {
                                // Only the first metadata value is read; mounts are compared by
                                // this path alone, without checking the entity type.
                                final String s = (entity.getMetadata("MOUNT_MOB").get(0)).asString();
                                if (s.equals(topath)) {
                                    entity.remove();
                                    i++;
                                }
                            } else if (entity.hasMetadata("MOB_SPAWN_CHANGE") && entity.getType() == e) {
                                // The mob's metadata string is turned back into its SpawnChange
                                // through Util.getSpawnChange, so the name comparison uses the
                                // stored data rather than the entity's display name.
                                final DataSpawn.SpawnChange value = Util
                                        .getSpawnChange((entity.getMetadata("MOB_SPAWN_CHANGE").get(0)).asString());
                                if (value.getName().equals(args[2])) {
                                    // The vehicle is removed without being counted; only the rider
                                    // adds to i.
                                    if (entity.isInsideVehicle()) {
                                        entity.getVehicle().remove();
                                    }
                                    entity.remove();
                                    i++;
                                }
                            }
                        }
                    }
                } else {
                    // Type-only mode leaves mounts carrying MOUNT_MOB untouched unless they are
                    // the vehicle of a matched mob.
                    for (final World w : Bukkit.getWorlds()) {
                        for (final Entity entity : w.getEntities()) {
                            if (entity.hasMetadata("MOB_SPAWN_CHANGE") && entity.getType() == e) {
                                if (entity.isInsideVehicle()) {
                                    entity.getVehicle().remove();
                                }
                                entity.remove();
                                i++;
                            }
                        }
                    }

                }

                // The count covers both removed mobs and separately matched mounts from the named
                // branch.
                sender.sendMessage(
                        Util.ChatColor("&", MobSpawnChange.title_prefix + "&a&lĐã xóa thành công " + i + " mobs đang tồn tại !"));

            } catch (final Exception ex) {
                sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + "&cLỗi khi dùng lệnh !"));
            }
            return true;
        }
        return false;
    }

    @Override
    public List<String> getTabs(final String[] input) {
        final List<String> s = new ArrayList<>();

        // The type suggestion upper-cases the typed prefix and lists folder names under
        // plugins/<plugin name>/mobs/.
        if (input.length == 2) {
            final File list = new File("plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/");
            if (list.exists() && list.isDirectory()) {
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
                    // Names are suggested without .yml, while the prefix is tested against the
                    // full file name.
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
        return "Xóa những mob chỉ định !";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.kill";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.KILL;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange kill <EntityType> <name>";
    }

}
