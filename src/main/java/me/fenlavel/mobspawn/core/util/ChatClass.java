/*
 * Lets other code capture a player's chat. A handler registered for a player receives each of that
 * player's chat messages, wrapped in an OptionPlayerChatEvent. The handler can cancel the real
 * chat event or ask to be removed. The listener registers itself in its constructor, so creating
 * one instance is enough to activate it.
 */
package me.fenlavel.mobspawn.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.fenlavel.mobspawn.core.MobSpawnChange;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatClass implements Listener
{
	/**
	 * A concurrent map is used because the chat event fires off the main thread while handlers are
	 * added and removed elsewhere; each player holds at most one handler.
	 */
	private Map<Player,OnChat> handlers = new ConcurrentHashMap<>();
	public ChatClass(MobSpawnChange plugin)
	{
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		OnChat onchat = handlers.get(player);
		if(onchat != null)
		{
			OptionPlayerChatEvent opce = new OptionPlayerChatEvent(player, event.getMessage(), event.getFormat());
			// The handler runs on the async chat thread, and the cancel and remove flags are read
			// only after it returns.
			onchat.run(opce);
			if(opce.isCancelled())
				event.setCancelled(true);
			if(opce.isRemove())
				handlers.remove(player);
		}
	}
	
	public void addPlayerChat(Player player,OnChat handler) {
		// Replaces any handler already registered for this player.
		handlers.put(player, handler);
	}
	public void removePlayerChat(Player player) {
		handlers.remove(player);
	}
	
	public boolean containsPlayerChat(Player player) {
		return handlers.containsKey(player);
	}
	public interface OnChat
	{
		public void run(OptionPlayerChatEvent event);
	}
	public class OptionPlayerChatEvent
	{
		private Player player;
		private String message;
		private String format;
		private boolean iscancelled = false;
		private boolean remove = false;
		OptionPlayerChatEvent(Player player,String message,String format) 
		{
			this.player = player;
			this.message = message;
			this.format = format;
		}
		public Player getPlayer() {
			return player;
		}
		public String getMessage() {
			return message;
		}
		public String getFormat() {
			return format;
		}
		public boolean isCancelled() {
			return iscancelled;
		}
		public void setCancelled(boolean iscancelled) {
			this.iscancelled = iscancelled;
		}
		public boolean isRemove() {
			return remove;
		}
		public void setRemove(boolean remove) {
			this.remove = remove;
		}
		
	}
}
