/*
 * Registers the plugin with bStats under a fixed id and adds three charts: the offline player
 * count, the mobs disabled per world, and the number of spawn entries per entity type. The chart
 * callbacks read plugin state each time bStats collects data, so they report the current config.
 * The plugin instance must exist before this constructor runs.
 */
package me.fenlavel.mobspawn.other.metrics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.DisableSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.DrilldownPie;
import org.bstats.charts.SingleLineChart;
import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;

public class CreateMetrics {

    public CreateMetrics() {
       int id=10191;
        Metrics metrics=new Metrics( MobSpawnChange.getInstance(),id);
        System.out.println("Metrics enable !");
        metrics.addCustomChart(new SingleLineChart("offlineplayer", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
               return Bukkit.getOfflinePlayers().length;
            }
        }));
        metrics.addCustomChart(new DrilldownPie("mobdisable",()->{
            Map<String, Map<String, Integer>> map = new HashMap<>();
            // With spawn disabling off, the chart gets an empty map and shows no data.
            if(!MobSpawnChange.getInstance().getDefaultConfig().isDisableSpawn()) {
                return map;
            }
            for(DisableSpawn dis:MobSpawnChange.getInstance().getListDisableSpawn()){
                Map<String, Integer> entry = new HashMap<>();
                for(EntityType e:dis.getEntityTypeDisable()){
                    // Each mob counts as 1, so two worlds in others that both disable ZOMBIE still
                    // give others: {ZOMBIE: 1}.
                    entry.put(e.name(),1);
                }
                // Worlds outside these three names share the "others" key, where their mobs are
                // merged.
                map.computeIfAbsent(isDefaultWorld(dis.getWorldName()) ? dis.getWorldName():"others", k -> new HashMap<>()).putAll(entry);
            }
            return map;
        }));
        metrics.addCustomChart(new DrilldownPie("mobcreate",()->{
            Map<String, Map<String, Integer>> map = new HashMap<>();
              for (DataSpawn data:MobSpawnChange.getInstance().getMobManager().getListDataSpawn()){
                  Map<String, Integer> entry = new HashMap<>();
                  // Types with no entries are left out. A ZOMBIE DataSpawn with 3 entries gives
                  // ZOMBIE: {number: 3}, and a later DataSpawn of the same type replaces it.
                  if(data.getListData().size()>0){
                      entry.put("number",data.getListData().size());
                      map.put(data.getType().name(),entry);
                  }
              }
              return map;
        }));
    }

    private boolean isDefaultWorld(String worldName) {
        return worldName.equals("world") || worldName.equals("world_nether") || worldName.equals("world_the_end");
    }
}
