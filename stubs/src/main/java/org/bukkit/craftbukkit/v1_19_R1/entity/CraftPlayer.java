// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftPlayerInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/** A player that the console plays: messages go to the console as "[to name] text". */
public class CraftPlayer extends CraftEntity {
	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final CraftPlayerInventory inventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private InventoryView openView;
	private Location lookingAt;

	private CraftPlayer(String name, Location location, boolean op) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
		this.uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		wrap(Player.class);
		this.inventory = new CraftPlayerInventory((HumanEntity) self);
	}

	public static Player create(String name, Location location, boolean op) {
		return (Player) new CraftPlayer(name, location, op).self;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		((CraftServer) Bukkit.getServer()).print("[to " + name + "] " + ChatColor.stripColor(message));
	}

	public boolean isOp() {
		return op;
	}

	/** No player leaves this server (there is no quit). */
	public boolean isOnline() {
		return true;
	}

	/** Every node when op; otherwise only the nodes granted with perm. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	public void grant(String node) {
		permissions.add(node.toLowerCase());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public Scoreboard getScoreboard() {
		return ((CraftServer) Bukkit.getServer()).getMainScoreboard();
	}

	/** The block set with look, else the block under the player's feet. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location l = lookingAt != null ? lookingAt : getLocation().add(0, -1, 0);
		return l.getWorld().getBlockAt(l);
	}

	public void lookAt(Location l) {
		lookingAt = l;
	}

	/** The open view; with nothing open, the player's crafting view. */
	public InventoryView getOpenInventory() {
		if (openView == null)
			openView = new CraftInventoryView(new CraftInventory(null, 5, "Crafting"), (HumanEntity) self);
		return openView;
	}

	public InventoryView openInventory(Inventory inv) {
		openView = new CraftInventoryView(inv, (HumanEntity) self);
		return openView;
	}

	public void closeInventory() {
		openView = null;
	}

	public void updateInventory() {
	}
}
