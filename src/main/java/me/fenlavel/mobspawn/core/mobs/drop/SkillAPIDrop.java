/*
 * Gives SkillAPI experience to the player who killed the mob, with the amount rolled between min
 * and max. canUse checks that the SkillAPI plugin is both present and enabled before drop calls
 * into it, so drop gives nothing when SkillAPI is absent. Settings are stored under
 * "drops.expskillapi.<key>", and getItemShow shows the range on an experience bottle item.
 */
package me.fenlavel.mobspawn.core.mobs.drop;

import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.util.GuiItem;

import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.enums.ExpSource;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkillAPIDrop extends Drop {
    /**
     * The no-argument constructor keeps the default range of 0 to 4.
     */
    private int min=0;
    private int max=4;

    public SkillAPIDrop() {

    }

    public SkillAPIDrop(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * isPluginEnabled is asked only after getPlugin finds the plugin; if either check fails, the
     * result is false.
     */
    public static boolean canUse() {
        if (Bukkit.getServer().getPluginManager().getPlugin("SkillAPI") != null)
            return Bukkit.getServer().getPluginManager().isPluginEnabled("SkillAPI");
        return false;
    }

    @Override
    public void drop(LivingEntity e) {
        // Rolls an amount and gives it to the killer's classes, only when the mob has a killer
        // and SkillAPI is running.
        if(e.getKiller()!=null && canUse()) {
            Player p = e.getKiller();
            SkillAPI.getPlayerData(p).giveExp(this.randomDropExpCustom(), ExpSource.MOB);
        }
    }
    @Override
    public ItemStack getItemShow(){
        // The material comes from GuiItem.fromName, which is given two material names.
        ItemStack item = new ItemStack(GuiItem.fromName("EXP_BOTTLE","EXPERIENCE_BOTTLE"));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN+"SkillAPI exp drop");
        List<String> list = meta.hasLore()?meta.getLore():new ArrayList<>();
        list.add(" ");
        list.add(ChatColor.GREEN+"Exp drop từ: "+min+"-"+max);
        meta.setLore(list);
        item.setItemMeta(meta);
        return item;
    }
    @Override
    public boolean loadDrop(FileConfiguration config,String key){
        String path = "drops.expskillapi."+key;
        if(!config.isSet(path)){
            return false;
        }
        // A missing min or max is read as 0.
        min = config.getInt(path+".min");
        max = config.getInt(path+".max");
        this.setChance(config.getDouble(path+".chance"));
        return true;
    }
    @Override
    public void saveDrop(FileConfiguration config,String key){
        String path = "drops.expskillapi."+key;
        config.set(path+".min",min);
        config.set(path+".max",max);
        config.set(path+".chance",this.getChance());
    }

    /**
     * Scales Math.random() into [min, max) and rounds to the nearest int. With 0 and 4, raw values
     * from 0 to 0.5 give 0, from 0.5 to 1.5 give 1, and from 3.5 to 4 give 4, so each end comes up
     * half as often as 1 to 3. If max is below min, the result still lies between the two.
     */
    public int randomDropExpCustom() {
        return (int) Math.round(Math.random() * (max - min) + min);
    }
}
