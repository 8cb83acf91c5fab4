/*
 * Handles the killall subcommand, which removes every entity in every loaded world that carries
 * the plugin's MOUNT_MOB or MOB_SPAWN_CHANGE metadata. It then reports how many were removed. Only
 * the bare command is accepted.
 */
package me.fenlavel.mobspawn.core.commands;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public class KillAllMobCommand extends BaseCommand {

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 1) {
            int i = 0;
            for (final World w : Bukkit.getWorlds()) {
                for (final Entity entity : w.getEntities()) {
                    // Mount entities are matched first, so an entity with both metadata keys is
                    // handled only by this branch.
                    if (entity.hasMetadata("MOUNT_MOB")) {
                        entity.remove();
                        i++;
                    } else if (entity.hasMetadata("MOB_SPAWN_CHANGE")) {
                        // A plugin mob's vehicle is removed together with it, but only the mob is
                        // counted. The reported number counts each matched entity once.
                        if (entity.isInsideVehicle()) {
                            entity.getVehicle().remove();
                        }
                        entity.remove();

                        i++;
                    }
                }
            }
            sender.sendMessage(
                    Util.ChatColor("&", MobSpawnChange.title_prefix + "&a&lĐã xoá thành công " + i + " mobs đang tồn tại !"));
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "Xoá tất cả các mob !";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.killall";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.KILLALL;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange killall";
    }

}
