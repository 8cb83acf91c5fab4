/*
 * Handles the edit subcommand, which passes the sender to the plugin instance's OpenEdit.
 */
package me.fenlavel.mobspawn.core.commands;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.command.CommandSender;

public class EditMobsCommand extends BaseCommand {

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Only the bare subcommand opens the editor; a command with any extra word returns false
        // to the caller.
        if (args.length == 1) {
            MobSpawnChange.getInstance().OpenEdit(sender);
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "Mở gui edit";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.edit";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.EDIT;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange edit";
    }
}
