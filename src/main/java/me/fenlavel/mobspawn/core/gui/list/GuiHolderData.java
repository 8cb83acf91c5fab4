/*
 * An inventory holder that pairs a click handler with values stored by string key in a HashMap. No
 * code here calls the handler. createOther returns a holder with the same handler and an empty
 * map, so each inventory can keep its own values.
 */
package me.fenlavel.mobspawn.core.gui.list;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class GuiHolderData implements InventoryHolder{
	private OptionClickEventHandler handler;
	private Map<String, Object> values = new HashMap<String, Object>();
	public GuiHolderData(OptionClickEventHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Returns null when the key has never been set or has been removed.
	 */
	public Object getValue(String key){
		return values.get(key);
	}
	
	public void removeValue(String key) {
		values.remove(key);
	}
	
	/**
	 * Replaces any value already stored under the key, and returns this holder so calls can be
	 * chained.
	 */
	public GuiHolderData setValue(String key, Object value) {
		values.put(key, value);
		return this;
	}
	
	public void clearAll() {
		values.clear();
	}
	
	public GuiHolderData createOther() {
		return new GuiHolderData(handler);
	}
	
	public static interface OptionClickEventHandler {
	    public void onOptionClick(InventoryClickEvent event, List<Object> values);
	}
	
	@Override
	public Inventory getInventory() {
		return null;
	}

}
