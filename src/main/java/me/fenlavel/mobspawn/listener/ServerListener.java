/*
 * Saves plugin data when a ServerUnLoadEvent fires. Auto-spawn data is always saved first.
 * Entities are then saved with flag true on reload or false on disable.
 */
package me.fenlavel.mobspawn.listener;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.event.ServerUnLoadEvent;
import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ServerListener implements Listener {
    private MobSpawnChange main = null;

    public ServerListener(MobSpawnChange main) {
        this.main = main;
    }

    @EventHandler
    public void onServerUnload(ServerUnLoadEvent event){
        this.main.getAutoSpawnManager().save();
        // Unload types other than RELOAD and DISABLE save no entities.
        if(event.getTypeUnload() == Enums.TypeUnload.RELOAD) this.main.getDataConfig().saveEntities(true);
        else if(event.getTypeUnload() == Enums.TypeUnload.DISABLE) this.main.getDataConfig().saveEntities(false);
    }
}
