/*
 * A plain Bukkit event that carries an Enums.TypeUnload value, read through getTypeUnload. Like
 * every Bukkit event, it shares one static HandlerList.
 */
package me.fenlavel.mobspawn.core.event;

import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ServerUnLoadEvent extends Event{

	private static final HandlerList handlers = new HandlerList();
	
	private Enums.TypeUnload type;
	
	public ServerUnLoadEvent(Enums.TypeUnload type) {
		this.type = type;
	}
	
	public Enums.TypeUnload getTypeUnload() {
		return type;
	}
	
    public static HandlerList getHandlerList() {
        return handlers;
    }
 
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

}
