/*
 * Runs a console command as a mob's drop, after filling placeholders from where the mob was and
 * what it was. The command is loaded and saved under "drops.commands.<key>" together with the
 * inherited chance. getItemShow shows it as a paper item whose lore lists the command with a
 * leading slash.
 */
package me.fenlavel.mobspawn.core.mobs.drop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandDrop extends Drop{
    /**
     * Command text without a slash; getItemShow adds one only for display.
     */
    private String cmd;

    public CommandDrop(){
        this(null);
    }
    public CommandDrop(String cmd){
        this.cmd =cmd;
    }

    @Override
    public void drop(LivingEntity e) {
        Location loc = e.getLocation();
        // Fills the location, world and custom-name placeholders (the type name for a mob with
        // no custom name). replaceAll reads the first argument as a regex, and these placeholders
        // contain no regex metacharacters.
        String r = cmd.replaceAll("%x%",loc.getX()+"")
                .replaceAll("%y%",loc.getY()+"")
                .replaceAll("%z%",loc.getZ()+"")
                .replaceAll("%world%",loc.getWorld().getName())
                .replaceAll("%name%",e.getCustomName()!=null?e.getCustomName():e.getType().name());
        // A command that names %player% needs a killer. It runs with the killer's name in place,
        // so "give %player% diamond" killed by p1 becomes "give p1 diamond", and it is skipped
        // when the mob has no killer. Any other command always runs from the console.
        if(r.contains("%player%")){
            Player p = e.getKiller();
            if(p!=null) {
                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), r.replace("%player%",p.getName()));
            }
        }else{
            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), r);
        }
    }
    @Override
    public ItemStack getItemShow(){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        // Appends a blank spacer line and then the command in aqua.
        List<String> list = meta.hasLore()?meta.getLore():new ArrayList<>();
        list.add(" ");
        list.add(ChatColor.AQUA+"/"+cmd);
        meta.setLore(list);
        item.setItemMeta(meta);
        return item;
    }
    @Override
    public boolean loadDrop(FileConfiguration config,String key){
        String path = "drops.commands."+key;
        // Returns false and leaves the command and chance unchanged when the key has no section.
        if(!config.isSet(path)){
            return false;
        }
        cmd = config.getString(path+".cmd");
        this.setChance(config.getDouble(path+".chance"));
        return true;
    }
    @Override
    public void saveDrop(FileConfiguration config,String key){
        String path = "drops.commands."+key;
        config.set(path+".cmd",cmd);
        config.set(path+".chance",this.getChance());
    }
}
