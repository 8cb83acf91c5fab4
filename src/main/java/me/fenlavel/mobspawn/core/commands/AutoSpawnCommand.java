/*
 * Drives the autospawn subcommand, through which a player creates, edits, inspects and lists named
 * spawners held by the plugin's AutoSpawnManager. execute reads args[1] as the action, args[2] as
 * the spawner name and later words as values. It checks the exact word count for each action and
 * that the named spawner exists, then calls a setter on the AutoSpawn it fetches from the manager.
 * Locations come from the block the player is looking at, so only players may run it, and any
 * unknown action or wrong word count falls through to the help text. getTabs completes actions,
 * existing spawner names, and for add the type folders and mob files under the plugin's mobs
 * directory.
 */
package me.fenlavel.mobspawn.core.commands;

import com.google.common.collect.Sets;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.spawn.autospawn.AutoSpawn;
import me.fenlavel.mobspawn.core.spawn.autospawn.AutoSpawnManager;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class AutoSpawnCommand extends BaseCommand {

    /**
     * Completion candidates for the action word, each of which has a branch in execute; getTabs
     * matches them case-sensitively and sorts its result, so this order never reaches the player.
     */
    private String[] actions = {"add", "remove", "setlocation", "setlimitmob", "toggle", "setdelay","info","showflame","list","help","settpfaraway"};

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Console senders are turned away up front because add and setlocation aim at the player's
        // target block and info and list message the player directly.
        if( !( sender instanceof Player) ){
            Util.sendMessage(sender,"&cBạn phải là người chơi thì mới dùng lệnh này");
            return true;
        }
        Player p = (Player) sender;

        // With fewer than two words there is no action, so control skips straight to the help text
        // at the end.
        if( args.length >= 2 ) {
            MobSpawnChange plugin = MobSpawnChange.getInstance();
            AutoSpawnManager asm = plugin.getAutoSpawnManager();
            if( args[1].equalsIgnoreCase("add") ){
                // add needs exactly five words, autospawn add <name> <EntityType> <mob>; any other
                // count falls through to help.
                if( args.length == 5 ){
                    String name = args[2];
                    try {
                        // Guava's getIfPresent yields null instead of throwing for an unknown type
                        // name, so the null check below can report a bad type with its own
                        // message.
                        EntityType e = com.google.common.base.Enums.getIfPresent(EntityType.class, args[3].toUpperCase()).orNull();
                        // Names must be unique within the manager, and this check runs before the
                        // type check, so a duplicate name is reported even when the type is also
                        // invalid.
                        if( asm.hasAutoSpawn(name) ){
                            Util.sendMessage(sender,"&cĐã có sẵn spawners tên " + name + " rồi !");
                            return true;
                        }
                        if( e == null ){
                            Util.sendMessage(sender,"&c" + args[3] + " không hợp lệ");
                            return true;
                        }
                        // A null result means no mob with that name exists under the type, which
                        // is reported to the sender.
                        DataSpawn.SpawnChange sc = Util.getSpawnChange(e,args[4]);
                        if( sc == null )  {
                            Util.sendMessage(sender,"&cKhông có " + args[4] + " trong type " + e.name());
                            return true;
                        }
                        // Only air counts as see-through and the sight line stops after 5 blocks;
                        // if nothing solid is hit within that range the block returned is air,
                        // which the next check rejects.
                        Block look = p.getTargetBlock(Sets.newHashSet(Material.AIR), 5);
                        if (look == null || look.getType() == Material.AIR) {
                            Util.sendMessage(sender,"&cBlock bạn đang nhìn là không khí");
                            return true;
                        }
                        // The spawn point is the middle of the top face of the targeted block: a
                        // block at 10, 64, -3 gives 10.5, 65, -2.5, so mobs appear standing on it
                        // rather than inside it.
                        AutoSpawn newap = new AutoSpawn(name,sc,look.getLocation().clone().add(0.5,1,0.5));
                        asm.addAutoSpawn(name,newap);
                        Util.sendMessage(sender,"&aThêm spawners tên " + name + " thành công");
                        return true;
                    }catch (Exception ex ){
                        Util.sendMessage(sender, "&cLỗi khi dùng command !");
                        if (MSCDebug.isDebug()) ex.printStackTrace();
                        return true;
                    }
                }
            }else if(  args[1].equalsIgnoreCase("remove") ) {
                if (args.length == 3) {
                    String name = args[2];
                    if( !asm.hasAutoSpawn(name) ){
                        Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                        return true;
                    }
                    AutoSpawn auto = asm.getAutoSpawn(name);
                    // The spawner is switched off through its own setter before the manager drops
                    // it by name.
                    auto.setEnable(false);
                    asm.removeAutoSpawn(name);
                    Util.sendMessage(sender,"&aLoại bỏ spawners tên " + name + " thành công");
                    return true;
                }
            }else if( args[1].equalsIgnoreCase("setlocation") ){
                if (args.length == 3) {
                    String name = args[2];
                    if( !asm.hasAutoSpawn(name) ){
                        Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                        return true;
                    }
                    // Same targeting rule as add: a solid block within 5 blocks, with the new
                    // point offset to the centre of its top face.
                    Block look = p.getTargetBlock(Sets.newHashSet(Material.AIR), 5);
                    if (look == null || look.getType() == Material.AIR) {
                        Util.sendMessage(sender,"&cBlock bạn đang nhìn là không khí ! Không thể chỉnh");
                        return true;
                    }
                    AutoSpawn auto = asm.getAutoSpawn(name);
                    auto.setLocation(look.getLocation().clone().add(0.5,1,0.5));
                    Util.sendMessage(sender, "&aĐặt lại toạ độ block theo block bạn nhìn thành công !");
                    return true;
                }
            }
            else if( args[1].equalsIgnoreCase("setdelay") ){
                if (args.length == 4) {
                    try {
                        String name = args[2];
                        if( !asm.hasAutoSpawn(name) ){
                            Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                            return true;
                        }
                        // The delay is taken as whole seconds; text that is not an integer makes
                        // parseInt throw NumberFormatException, which the catch below reports as a
                        // command error.
                        int number = Integer.parseInt(args[3]);
                        AutoSpawn auto = asm.getAutoSpawn(name);
                        auto.setMaxCoolDown(number);
                        Util.sendMessage(sender, "&aChỉnh thời gian spawn thành " + number + " s của spawners tên " + name + " thành công !");
                        return true;
                    }catch (Exception ex){
                        Util.sendMessage(sender, "&cLỗi khi dùng command !");
                        if (MSCDebug.isDebug()) ex.printStackTrace();
                        return true;
                    }
                }
            }else if( args[1].equalsIgnoreCase("setlimitmob") ){
                if (args.length == 4) {
                    try {
                        String name = args[2];
                        if( !asm.hasAutoSpawn(name) ){
                            Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                            return true;
                        }
                        int number = Integer.parseInt(args[3]);
                        // Zero is accepted as a limit; only negative numbers are refused.
                        if( number < 0 ) {
                            Util.sendMessage(sender, "&cCon số không thể nhỏ hơn 0 !");
                            return true;
                        }
                        AutoSpawn auto = asm.getAutoSpawn(name);
                        auto.setLimitMob(number);
                        Util.sendMessage(sender, "&aChỉnh giới hạn số lượng mob thành " + number + " của spawners tên " + name + " thành công !");
                        return true;
                    }catch (Exception ex){
                        Util.sendMessage(sender, "&cLỗi khi dùng command !");
                        if (MSCDebug.isDebug()) ex.printStackTrace();
                        return true;
                    }
                }
            }
            else if( args[1].equalsIgnoreCase("toggle") ){
                if (args.length == 3) {
                    String name = args[2];
                    if( !asm.hasAutoSpawn(name) ){
                        Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                        return true;
                    }
                    AutoSpawn auto = asm.getAutoSpawn(name);
                    // The flag is flipped first and the reply reads it back afterwards, so the
                    // message always names the new state.
                    auto.setEnable(!auto.isEnable());
                    Util.sendMessage(sender, "&a" + (auto.isEnable() ? "Bật" : "Tắt") + " spawners tên " + name + " thành công !");
                    return true;
                }
            }
            else if( args[1].equalsIgnoreCase("info") ){
                if (args.length == 3) {
                    String name = args[2];
                    if( !asm.hasAutoSpawn(name) ){
                        Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                        return true;
                    }
                    AutoSpawn auto = asm.getAutoSpawn(name);
                    // info writes the spawner's details straight to the player.
                    auto.showInfo(p);
                    return true;
                }
            }else if( args[1].equalsIgnoreCase("showflame") ){
                if (args.length == 3) {
                    String name = args[2];
                    if( !asm.hasAutoSpawn(name) ){
                        Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                        return true;
                    }
                    AutoSpawn auto = asm.getAutoSpawn(name);
                    // Same flip-and-read-back pattern as toggle, applied to the flame effect flag.
                    auto.setShowFlame(!auto.isShowFlame());
                    Util.sendMessage(sender, "&a" + (auto.isShowFlame()  ? "Bật" : "Tắt" ) + " hiệu ứng lửa của spawners tên " + name + " thành công !");
                    return true;
                }
            }else if( args[1].equalsIgnoreCase("settpfaraway") ){
                if (args.length == 3) {
                    String name = args[2];
                    if( !asm.hasAutoSpawn(name) ){
                        Util.sendMessage(sender,"&cKhông có sẵn spawners tên " + name + " !");
                        return true;
                    }
                    AutoSpawn auto = asm.getAutoSpawn(name);
                    // Same flip-and-read-back pattern, applied to the flag for returning mobs that
                    // stray too far from the spawner.
                    auto.setTpWhenFarAway(!auto.isTpWhenFarAway());
                    Util.sendMessage(sender, "&a" + (auto.isTpWhenFarAway()  ? "Bật" : "Tắt" ) + " khả năng mob tp khi đi quá xa của spawners tên " + name + " thành công !");
                    return true;
                }
            }
            else if( args[1].equalsIgnoreCase("list") ){
                // list takes no further words and prints one line per name from
                // getCurrentAutoSpawn between two separator lines.
                if( args.length == 2 ){

                    Util.sendMessage(p,"&c-------------------",false);
                    Util.sendMessage(p,"&aSpawners hiện tại: ",false);
                    for( String s : asm.getCurrentAutoSpawn() ){
                        Util.sendMessage(p,"&7- " +s,false);
                    }
                    Util.sendMessage(p,"&c-------------------",false);
                    return true;
                }
            }
            else if( args[1].equalsIgnoreCase("help") ){
                // help ignores any extra words.
                sendHelp(sender);
                return true;
            }
        }
        // Reached by a short command, an unknown action, or a known action with the wrong word
        // count; true is returned here as well, so this command never reports false to its caller.
        sendHelp(sender);
        return true;
    }

    @Override
    public List<String> getTabs(String[] input) {
        List<String> list = new ArrayList<>();
        MobSpawnChange plugin = MobSpawnChange.getInstance();
        AutoSpawnManager asm = plugin.getAutoSpawnManager();
        // input[0] is the subcommand, so length 2 completes the action; matching is
        // case-sensitive, so se offers setlocation, setlimitmob, setdelay and settpfaraway while
        // Se offers nothing.
        if( input.length == 2 ){
            if( input[1].equals("")){
                for( String add : actions){
                    list.add(add);
                }
            }else {
                for( String add : actions){
                    if(  add.startsWith(input[1])){
                        list.add(add);
                    }
                }
            }
        }else if( input.length == 3 ){
            String arg = input[1];
            // Only actions whose third word names an existing spawner get name suggestions; add is
            // left out, since it rejects a name that already exists.
            if( arg.equalsIgnoreCase("remove") || arg.equalsIgnoreCase("setlocation")
            || arg.equalsIgnoreCase("setlimitmob")|| arg.equalsIgnoreCase("setdelay")
            || arg.equalsIgnoreCase("info") || arg.equalsIgnoreCase("showflame" ) || arg.equalsIgnoreCase("toggle")
            || arg.equalsIgnoreCase("settpfaraway")){
               if( input[2].equals("")){
                  for( String add : asm.getCurrentAutoSpawn()){
                     list.add(add);
                  }
               }else {
                   for( String add : asm.getCurrentAutoSpawn() ){
                        if( add.startsWith(input[2]))
                            list.add(add);
                   }
               }
            }
        }
        else if( input.length >= 4 ){
            String action = input[1];
            if( action.equalsIgnoreCase("add") ){
                if (input.length == 4 ){
                   // For add, the fourth word is the entity type, completed from the entries of
                   // the plugin's mobs directory, a path taken relative to the process working
                   // directory; the typed text is uppercased first, so zom matches an entry named
                   // ZOMBIE, and a missing directory gives no suggestions.
                   File listfile = new File("plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs");
                   if( !listfile.exists() || !listfile.isDirectory() ) return list;
                   String input2 = input[3].toUpperCase();
                   for( File f : listfile.listFiles()){
                      if( input2.equals("")){
                          list.add(f.getName());
                      }else {
                          if( f.getName().startsWith(input2))
                              list.add(f.getName());
                      }
                   }
                }else if( input.length == 5 ){
                    // The fifth word is the mob name, completed from the files in the chosen
                    // type's folder with .yml removed for display; the typed prefix is compared
                    // case-sensitively against the full file name.
                    File listfile = new File("plugins/" + MobSpawnChange.getInstance().getDescription().getName() + "/mobs/" + input[3].toUpperCase());
                    if( !listfile.exists() || !listfile.isDirectory() ) return list;
                    for( File f : listfile.listFiles()){
                        String filename = f.getName().replace(".yml","");
                        String input3 = input[4];
                        if( input3.equals("")){
                            list.add(filename);
                        }else {
                            if( f.getName().startsWith(input3))
                                list.add(filename);
                        }
                    }
                }
            }
        }
        // Every branch's result is sorted alphabetically before it is returned, the empty list
        // included.
        Collections.sort(list);
        return list;
    }

    /**
     * One line per action, each with the plugin prefix; every action that execute handles is
     * listed except help itself.
     */
    private void sendHelp(CommandSender sender ){
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn add [Name] <EntityType> <Name_Mob> - &eTạo spawners cho mob"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn remove [Name] - &eLoại bỏ spawners của mob"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn toggle [Name] - &eBật/Tắt spawner hiện có của mob"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn setlocation [Name] - &eĐặt lại toạ độ theo block bạn nhìn dành cho spawner"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn setlimitmob [Name] <Number> - &eĐặt lại giới hạn số lượng mob sinh ra của spawner"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn setdelay [Name] <Number> - &eĐặt lại thời gian (giây) giữa mỗi lần sinh mob"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn showflame [Name] - &eBật/Tắt hiệu ứng lửa của spawner"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn settpfaraway [Name] - &eBật/Tắt mob quay trở lại khi đi quá xa khỏi spawner"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn info [Name] - &eThông tin spawner"));
        sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + " &a/mobspawnchange autospawn list - &eTất cả tên spawners hiện có "));
    }

    @Override
    public String getDescription() {
        return "Dùng cho sinh mob tại 1 chỗ";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.autospawn";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.AUTOSPAWN;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange autospawn";
    }
}
