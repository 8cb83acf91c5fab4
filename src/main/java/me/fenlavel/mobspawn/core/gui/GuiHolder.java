/*
 * An inventory holder that pairs a click handler with an ordered list of values. The inventory
 * code calls onClickHolder, which passes the click and the live list to the handler. clone makes a
 * new holder with the same handler and an empty list, so each opened inventory can carry its own
 * values.
 */
package me.fenlavel.mobspawn.core.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class GuiHolder implements InventoryHolder{
	private OptionClickEventHandler handler;
	private List<Object> values = new ArrayList<Object>();
	public GuiHolder(OptionClickEventHandler handler) {
		this.handler = handler;
	}
	
	protected void onClickHolder(InventoryClickEvent event) {
		if(handler == null) {
			// With no handler there is nothing to dispatch to, so a click fails loudly here.
			throw new NullPointerException();
		}
		handler.onOptionClick(event, values);
	}
	
	/**
	 * Returns the backing list itself, so changes made through it affect what the handler
	 * receives.
	 */
	public List<Object> getValue(){
		return values;
	}
	
	public void removeValue(int index) {
		values.remove(index);
	}
	
	public GuiHolder addValue(Object value) {
		values.add(value);
		return this;
	}
	
	public void clearValue() {
		values.clear();
	}
	
	/**
	 * Only the handler is shared, and the values start empty. SpawnerGui relies on this to give
	 * each opened menu its own item and data.
	 */
	public GuiHolder clone() {
		return new GuiHolder(handler);
	}
	
	public static interface OptionClickEventHandler {
	    public void onOptionClick(InventoryClickEvent event, List<Object> values);
	}
	
	@Override
	public Inventory getInventory() {
		return null;
	}

}
