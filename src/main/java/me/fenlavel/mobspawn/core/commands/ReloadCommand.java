/*
 * Handles the reload subcommand: it calls the plugin's reloadAll and then confirms to the sender.
 * Extra arguments make it return false without reloading.
 */
package me.fenlavel.mobspawn.core.commands;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends BaseCommand {

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 1) {
            // The confirmation is sent only after reloadAll returns. An exception from the reload
            // skips the message.
            MobSpawnChange.getInstance().reloadAll();
            sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &a&lReload thành công !"));
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "Reload plugin";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.reload";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.RELOAD;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange reload";
    }

}
