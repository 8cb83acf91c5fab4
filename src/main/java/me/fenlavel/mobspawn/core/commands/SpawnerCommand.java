/*
 * Gives players spawner items bound to a configured mob, or opens an editing GUI for the spawner
 * item held in the sender's hand. For give, it resolves the receiver and looks up the SpawnChange
 * by "TYPE/name". It then builds a named spawner item, writes the SpawnChange into it through
 * NBTTags, sets the stack size and stores a fixed set of default settings through
 * SpawnerGui.saveDataSpawner before adding it to the receiver's inventory. Tab completion follows
 * the argument positions: subcommands, entity-type folders and mob files from the plugin's mobs
 * folder, then online player names, sorted alphabetically.
 */
package me.fenlavel.mobspawn.core.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.gui.SpawnerGui;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.NBTTags;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpawnerCommand extends BaseCommand {

    /**
     * Only these are offered for completion; "help" is accepted by execute but not suggested.
     */
    private String[] subcommands = new String[] {"give","edit"};
    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // args[0] là spawner| args[1] là give| args[2] là type| args[3] là name| args[4] là player| args[5] là amount
        // msc spawner give <EntityType> <Name_Mob> [Player] <Amount>
        if(args.length > 1) {
            // Subcommand names are matched case-insensitively here, though completion matches them
            // case-sensitively.
            if(args[1].equalsIgnoreCase("give")) {
                // With fewer than four arguments, "give" skips this block, reaches sendHelp below
                // and returns false.
                if(args.length >= 4) {
                    // Exactly four arguments means no player was named, so a player sender
                    // receives the items and the console gets null. With five or more, args[4]
                    // must be the exact name of an online player.
                    Player receiver = args.length == 4
                            ? (sender instanceof Player ? (Player) sender : null)
                            : Bukkit.getServer().getPlayerExact(args[4]);
                    if(receiver == null) {
                        Util.sendMessage(sender, "&cKhông có người chơi nào để give ");
                        return true;
                    }
                    // Looks the mob up by a key like "ZOMBIE/boss": the type is uppercased and the
                    // name is kept as typed.
                    DataSpawn.SpawnChange sc = Util.getSpawnChange(args[2].toUpperCase()+"/"+args[3]);
                    if(sc == null) {
                        Util.sendMessage(sender,"&cKhông có loại mob "+args[2].toUpperCase()+" với tên "+args[3]);
                        return true;
                    }
                    // The lore line is left empty when the SpawnChange has no custom name;
                    // otherwise it shows that name in yellow.
                    ItemStack item = Util.setItem(new ItemStack(GuiItem.fromName("MOB_SPAWNER", "SPAWNER")),
                            MobSpawnChange.getInstance().getDefaultConfig().getSpawnerName(),
                            sc.getCustomName().equals("") ? "" : ChatColor.YELLOW+"Tên: "+sc.getCustomName());
                    // Later steps work on the returned stack, which carries the SpawnChange data.
                    ItemStack clone = NBTTags.saveSpawnChange(item, sc);
                    int number;
                    try {
                        // The amount is optional and defaults to 1; text such as "abc" stops the
                        // command with an error before anything is given.
                        number = args.length > 5 ? Integer.parseInt(args[5]) : 1 ;
                    } catch(NumberFormatException ex) {
                        Util.sendMessage(sender, "&cLỗi khi dùng command !");
                        return true;
                    }
                    // Six fixed default setting values, written into the item in this order.
                    int[] data = new int[] {200,800,4,4,8,16};
                    clone.setAmount(number);
                    receiver.getInventory().addItem(SpawnerGui.saveDataSpawner(clone,data));
                    Util.sendMessage(sender, "&aGive spawner thành công !");
                    return true;
                }
            }
            else if(args[1].equalsIgnoreCase("edit")) {
                if(!(sender instanceof Player)) {
                    Util.sendMessage(sender, "&cBạn phải là người chơi thì mới dùng lệnh này");
                    return true;
                }
                Player p = (Player) sender;
                ItemStack hand = p.getInventory().getItemInMainHand();
                // An empty hand ends the command silently, with no message.
                if(hand == null || hand.getType() == Material.AIR) {
                    return true;
                }
                // The held item is passed to the GUI as it is; this method does not check that it
                // is a spawner.
                MobSpawnChange.getInstance().getSpawnerGui().open(p, hand);
                Util.sendMessage(sender, "&aĐang mở Gui edit lồng spawner !");
                return true;
            }
            else if(args[1].equalsIgnoreCase("help")) {
                sendHelp(sender);
                return true;
            }
            // Reached for an unknown subcommand or for "give" with too few arguments; help is
            // shown and false is returned.
            sendHelp(sender);
        }
        return false;
    }

    private void sendHelp(CommandSender sender) {
        Util.sendMessage(sender, "&a/mobspawnchange spawner give <EntityType> <Name_Mob> [Player] <Amount> - &eĐưa cho người chơi lồng spawner chứa mob đã tạo !");
        Util.sendMessage(sender, "&a/mobspawnchange spawner edit - &eChỉnh sửa giá trị thuộc tính của lồng spawner (phải cầm item lồng spawner từ lệnh /msc spawner give ");
    }

    @Override
    public List<String> getTabs(String[] input) {
        List<String> list = new ArrayList<>();
        if(input.length == 2) {
            // An empty second argument lists both subcommands; otherwise the match is a
            // case-sensitive prefix test.
            if(input[1].equals(""))
                for(String add : subcommands)
                    list.add(add);
            else
                for(String add : subcommands)
                    if(add.startsWith(input[1]))
                        list.add(add);
        }
        else if(input.length == 3) {
            // The third and fourth positions only complete for "give"; "edit" takes no further
            // arguments.
            if(input[1].equalsIgnoreCase("give")) {
                File listfile = new File("plugins/"+MobSpawnChange.getInstance().getDescription().getName()+"/mobs");
                if(!listfile.exists() || !listfile.isDirectory()) {
                    return list;
                }
                // Uppercased so that lower-case input matches the entity-type folder names.
                String input2 = input[2].toUpperCase();
                for(File f : listfile.listFiles()) {
                    if(input2.equals("")) {
                        list.add(f.getName());
                    }
                    else {
                        if(f.getName().startsWith(input2))
                            list.add(f.getName());
                    }
                }
            }
        }
        else if(input.length == 4) {
            if(input[1].equalsIgnoreCase("give")) {
                File listfile = new File("plugins/"+MobSpawnChange.getInstance().getDescription().getName()+"/mobs/"+input[2].toUpperCase());
                if(!listfile.exists() || !listfile.isDirectory()) {
                    return list;
                }
                for(File f : listfile.listFiles()) {
                    String filename = f.getName().replace(".yml", "");
                    String input3 = input[3];
                    if(input3.equals("")) {
                        list.add(filename);
                    }
                    else {
                        // The prefix is tested against the full file name, and the suggestion
                        // drops ".yml".
                        if(f.getName().startsWith(input3))
                            list.add(filename);
                    }
                }
            }
        }
        else if(input.length == 5) {
            // The fifth position is the receiver, completed from online player names by a
            // case-sensitive prefix.
            for(Player p : Bukkit.getOnlinePlayers()) {
                String input4 = input[4];
                if(input4.equals("")) {
                    list.add(p.getName());
                }
                else {
                    if(p.getName().startsWith(input4))
                        list.add(p.getName());
                }
            }
        }
        // Sorted so that suggestions appear alphabetically whatever order the directory listing
        // returns.
        Collections.sort(list);
        return list;
    }

    @Override
    public String getDescription() {
        return "Sử dụng để give lồng spawner cho người chơi";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.spawner";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.SPAWNER;
    }

    @Override
    public String exampleArgs() {
        // Only the base form is given here; the full usage is printed by sendHelp.
        return "mobspawnchange spawner";
    }

}
