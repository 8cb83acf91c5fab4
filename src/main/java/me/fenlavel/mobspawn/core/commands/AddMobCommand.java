/*
 * Handles the add subcommand, which registers an entity type under a given name in the mob
 * manager's editable config, and offers tab completion of spawnable living entity types. execute
 * matches the subcommand word case-insensitively and needs exactly three words, otherwise it
 * returns false. Every matched attempt returns true after a message to the sender, whether it
 * succeeds, is refused or throws. As the success message tells the user, a new entry needs a
 * reload before it is used.
 */
package me.fenlavel.mobspawn.core.commands;

import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.mob.MobManager;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;

public class AddMobCommand extends BaseCommand {

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (args[0].equalsIgnoreCase(Enums.CommandEnum.ADD.getStringCmd()) && args.length == 3) {
            try {
                // The type name is uppercased so input such as zombie finds ZOMBIE; a name that
                // matches no constant makes valueOf throw, and the catch below turns that into the
                // generic error message.
                EntityType e = EntityType.valueOf(args[1].toUpperCase());
                if (e == null) {
                    sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + "&c&lMob type không chính xác:" + args[1]));
                    return true;
                }
                // Players are refused here even though PLAYER is a valid entity type.
                if( e == EntityType.PLAYER ){
                    sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix  + "&c&lKhông thể thêm mob là người chơi vào được !"));
                    return true;
                }
                String name = args[2];

                MobSpawnChange plugin = MobSpawnChange.getInstance();
                MobManager mm = plugin.getMobManager();
                // A false result from addMobEditConfig is reported to the sender as the mob
                // already existing.
                if (mm.addMobEditConfig(e, name)){
                    sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix + " &aTạo thành công ! Hãy dùng command /mobspawnchange reload"));
                }else {
                    sender.sendMessage(Util.ChatColor("&", MobSpawnChange.title_prefix  +" &cMob đã tạo sẵn rồi !"));
                }
                return true;
            }catch (Exception ex ){
                sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix  + "&cCó lỗi khi sử dụng command !"));
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> getTabs(String[] input) {
        List<String> s = new ArrayList<>();
        // Completion is offered only for the second word, the entity type, and only for types that
        // are both alive and spawnable; prefix matching ignores case, so zo offers ZOMBIE, and an
        // empty word lists every such type.
        if( input.length == 2 ){
            if( !input[1].equals("")){
                for (EntityType type : EntityType.values()) {
                    if( type == null ) continue;
                    if( type.isAlive() && type.isSpawnable()) {
                        if( type.name().toLowerCase().startsWith(input[1].toLowerCase()))
                            s.add(type.name());
                    }
                }
            }else {
                for (EntityType type : EntityType.values()) {
                    if( type == null ) continue;
                    if( type.isAlive() && type.isSpawnable())
                        s.add(type.name());
                }
            }
        }
        return s;
    }

    @Override
    public String getDescription() {
        return "Tạo mob mà muốn tùy chỉnh";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.add";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.ADD;
    }

    @Override
    public String exampleArgs() {
        return "mobspawnchange add <EntityType> <name>";
    }
}
