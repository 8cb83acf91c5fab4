/*
 * A cancellable Bukkit event that carries a living entity and the DataSpawn.SpawnChange to apply
 * to it. Listeners read both through the getters, and they can veto the change with setCancelled.
 */
package me.fenlavel.mobspawn.core.event;

import me.fenlavel.mobspawn.core.DataSpawn;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityChangeDataInSpawn extends Event implements Cancellable{

	public String thong_bao = "Se chuyen event nay vao api (Neu co the)";
	
	/**
	 * Bukkit registers listeners through the static getHandlerList, so getHandlers must return
	 * this same shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	
	/**
	 * Starts false, so the event goes ahead unless a listener cancels it.
	 */
	private boolean iscancelled = false;
	private DataSpawn.SpawnChange datachange;
	private LivingEntity e;
	public EntityChangeDataInSpawn(LivingEntity e, DataSpawn.SpawnChange datachange) {
		this.e = e;
		this.datachange = datachange;
	}
	
	public LivingEntity getEntity() {
		return e;
	}
	
	public DataSpawn.SpawnChange getDataChange() {
		return datachange;
	}
	
    public static HandlerList getHandlerList() {
        return handlers;
    }
 
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

	@Override
	public boolean isCancelled() {
		return iscancelled;
	}

	@Override
	public void setCancelled(boolean iscancelled) {
		this.iscancelled = iscancelled;
	}
}
