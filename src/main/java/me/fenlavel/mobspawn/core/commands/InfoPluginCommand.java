/*
 * Handles the info subcommand, which prints the plugin's name, first listed author, version,
 * last-update text, website and soft dependencies. The values come from the plugin description,
 * wrapped in separator lines, and each label/value row goes through sendMessageInfo. Only the bare
 * command with no extra argument prints anything; any extra argument makes execute return false.
 */
package me.fenlavel.mobspawn.core.commands;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.command.CommandSender;

public class InfoPluginCommand extends BaseCommand {
    /**
     * Shown as the last-update row of the info output; it is plain text and is not read from the
     * plugin description.
     */
    String dateupdate = "31/05/2022";

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 1) {
            Util.sendMessage(sender, "&e--------------------------------------------");
            sendMessageInfo(sender, "Tên plugin", MobSpawnChange.getInstance().getDescription().getName());
            sendMessageInfo(sender, "Người phát triển",
                    MobSpawnChange.getInstance().getDescription().getAuthors().get(0));
            sendMessageInfo(sender, "Phiên bản hiện tại", MobSpawnChange.getInstance().getDescription().getVersion());
            sendMessageInfo(sender, "Lần cập nhật cuối", dateupdate);
            sendMessageInfo(sender, "Website", "&n" + MobSpawnChange.getInstance().getDescription().getWebsite());

            // Joins the soft-dependency names with commas and no spaces. An empty string means
            // nothing was added yet, so a list of A and B becomes "A,B". With no soft dependencies
            // the row shows an empty value.
            String sd = "";
            for (final String depend : MobSpawnChange.getInstance().getDescription().getSoftDepend()) {
                if (sd.equals("")) {
                    sd += depend;
                } else {
                    sd += "," + depend;
                }
            }
            sendMessageInfo(sender, "Tương thích ", sd);
            Util.sendMessage(sender, "&e--------------------------------------------");
            sendMessageInfo(sender, "&nBáo lỗi tại: ", "&nhttps://bugreport.example/form");
            Util.sendMessage(sender, "&e--------------------------------------------");
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "Info của plugin này";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.info";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.INFO;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange info";
    }

    /**
     * Formats one row as a green label, a colon, then the value in bold aqua. The & codes are left
     * for Util.sendMessage to turn into colours.
     */
    public void sendMessageInfo(final CommandSender sender, final String label, final String value) {
        Util.sendMessage(sender, "&a" + label + ": " + "&b&l" + value);
    }

}
