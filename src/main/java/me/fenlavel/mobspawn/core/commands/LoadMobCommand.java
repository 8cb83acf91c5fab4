/*
 * Handles the load subcommand, which hands the sender to the mob manager's createTaskLoadMob. The
 * manager rebuilds the mob files from there. The command sends no message itself and takes no
 * extra arguments.
 */
package me.fenlavel.mobspawn.core.commands;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.mob.MobManager;
import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.command.CommandSender;

public class LoadMobCommand extends BaseCommand {
    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 1) {
            final MobManager mm = MobSpawnChange.getInstance().getMobManager();
            // Any progress or result messages are left to the manager, which receives the sender
            // for that.
            mm.createTaskLoadMob(sender);
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "Tạo lại file mob đã mất (Chỉ dành cho server đổi phiên bản plugin này từ 1.6 -> 1.7)";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.load";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.LOAD;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange load";
    }

}
