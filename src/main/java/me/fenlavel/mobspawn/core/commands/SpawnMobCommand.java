/*
 * Spawns one configured custom mob at a typed world position and suggests mob folder and file
 * names while the command is typed. execute checks the entity type, then the named entry in the
 * MobManager's data for that type, then the location text, in that order, and stops at the first
 * failure with a colored message. On success it spawns a plain entity of that type and, if the
 * entity is living, applies the stored SpawnChange to it. getTabs reads the plugin's mobs folder
 * on disk: its subfolder names for the second argument, and the file names without ".yml" in the
 * chosen subfolder for the third.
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

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/**
 * args[0] is the subcommand word itself, so the four-part form uses indices 1 to 3.
 */
public class SpawnMobCommand extends BaseCommand{

    /**
     * Returns false only when the argument count is not exactly four; every other path returns
     * true, including validation failures and caught exceptions.
     */
    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // msc spawn <EntityType> <NameMob> <WorldName>,<X>,<Y>,<Z>
        if(args.length == 4) {
            // The try covers every step, so an unknown type name such as "ZOMBY" makes
            // EntityType.valueOf throw and lands in the generic catch message instead of the
            // message below.
            try {
                // tạo 1 đối tượng tạo spawn
                MobManager mm = MobSpawnChange.getInstance().getMobManager();
                // enum EntityType
                EntityType e = EntityType.valueOf(args[1].toUpperCase());
                // nếu không tồn tại loại mob đó trong MobManager
                if(!mm.isContainsDataSpawn(e)) {
                    sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix+"&cKhông có &l"+e.name()+"&c trong Config !"));
                    return true;
                }
                // nếu không tồn tại trong typemob đó có dữ liệu không
                if(!mm.getDataSpawn(e).HasDataString(args[2])) {
                    // args[2] is passed as typed with its case unchanged, unlike args[1], which is
                    // uppercased before the enum lookup.
                    sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix+"&cKhông có &l"+args[2]+"&c trong type &4&l"+e.name()+"&c Config !"));
                    return true;
                }
                // lấy Location từ cách gõ lệnh
                Location loc = Util.getLocWithOutYP(args[3]);
                // nếu lấy bằng null thì k đúng
                if(loc == null) {
                    // getLocWithOutYP returns null for location text it cannot read; the expected
                    // form is one token like "world,10,64,-5".
                    sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix+"&cTọa độ bạn chọn không chính xác !"));
                    return true;
                }
                // tạo dữ liệu theo cách gõ lệnh
                DataSpawn.SpawnChange change = mm.getDataSpawn(e).getData(args[2]);
                // tạo mob
                Entity espawn = loc.getWorld().spawnEntity(loc, e);
                // nếu có thể spawn thì set dữ liệu
                if(espawn instanceof LivingEntity)
                    change.ChangeDataEntity( (LivingEntity) espawn);
                // gửi kết quả cho người gõ.
                if(!(sender instanceof ConsoleCommandSender))
                    sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix+" &aSpawn thành công !"));
                else if(MobSpawnChange.getInstance().getDefaultConfig().isShowSpawnMobInConsole())
                    sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix+" &aSpawn thành công !"));
                // Reached after spawning whether or not the entity was living; a non-living entity
                // stays in the world without the stored data.
                return true;
            } catch (Exception e) {
                // One generic message for any runtime failure, with no stack trace printed.
                sender.sendMessage(Util.ChatColor("&",MobSpawnChange.title_prefix+"&cKhông thể Spawn Mob cho người chơi !"));
            }
            return true;
        }
        // Wrong argument count, so the caller receives false.
        return false;
    }

    @Override
    public List<String> getTabs(String[] input) {
        List<String> s = new ArrayList<>();
        if(input.length == 2) {
            // The path is relative to the server's working directory, with one subfolder per
            // entity type name under mobs.
            File list = new File("plugins/"+MobSpawnChange.getInstance().getDescription().getName()+"/mobs");
            if(!list.exists() || !list.isDirectory()) {
                return s;
            }
            // The typed text is uppercased so that "zom" matches the folder "ZOMBIE".
            String input2 = input[1].toUpperCase();
            for(File f : list.listFiles()) {
                if(input2.equals("")) {
                    s.add(f.getName());
                }
                else {
                    if(f.getName().startsWith(input2))
                        s.add(f.getName());
                }
            }
        }
        else if(input.length == 3) {
            // The second argument is uppercased to find the subfolder, matching how folder names
            // are compared above.
            File list = new File("plugins/"+MobSpawnChange.getInstance().getDescription().getName()+"/mobs/"+input[1].toUpperCase());
            if(!list.exists() || !list.isDirectory()) {
                return s;
            }
            for(File f : list.listFiles()) {
                String filename = f.getName().replace(".yml", "");
                String input3 = input[2];
                if(input3.equals("")) {
                    s.add(filename);
                }
                else {
                    // The prefix test uses the full file name, case-sensitively, so "bo" matches
                    // "boss.yml" and suggests "boss".
                    if(f.getName().startsWith(input3))
                        s.add(filename);
                }
            }
        }
        return s;
    }

    @Override
    public String getDescription() {
        return "Sinh mob mà bạn đã tạo trong config";
    }

    @Override
    public String getPermission() {
        return "mobspawnchange.admin.spawn";
    }

    @Override
    public Enums.CommandEnum getCmd() {
        return Enums.CommandEnum.SPAWN;
    }

    /**
     * The location is a single comma-separated token with no spaces, which is what args[3] must
     * hold.
     */
    @Override
    public String exampleArgs() {
        return "mobspawnchange spawn <EntityType> <name> <World>,<x>,<y>,<z>";
    }
}
