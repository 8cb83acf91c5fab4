/*
 * Runs one timed mob spawner at a fixed location. Once enabled, a repeating scheduler task first
 * checks whether its chunk is loaded, then drops dead mobs from its tracked list, optionally shows
 * flames and pulls far-away mobs back. Only after that does it spawn a new mob through the
 * SpawnChange, once the cooldown is full and the count is below the limit. Each instance owns its
 * task and its tracked list. setEnable(true) starts the task; turning it off lets the task cancel
 * itself on its next run.
 */
package me.fenlavel.mobspawn.core.spawn.autospawn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AutoSpawn
{
	private String name;
	private DataSpawn.SpawnChange sc;
	private int limit;
	private int cooldown;
	private int maxcooldown;
	private BukkitRunnable task = null;
	/**
	 * Mobs spawned by this spawner that count against limit; null and dead entries are pruned by
	 * checkList on each run.
	 */
	private List<Entity> list;
	private Location loc;
	private boolean isenable = false;
	private boolean showflame = true;
	private boolean tpwhenfaraway = false;

	public AutoSpawn(String name, DataSpawn.SpawnChange sc, Location loc)
	{
		this(name, sc, 1, 5, loc);
	}

	public AutoSpawn(String name, DataSpawn.SpawnChange sc, int limit, int maxcooldown, Location loc)
	{
		this.name = name;
		this.sc = sc;
		this.limit = limit;
		this.loc = loc;
		this.maxcooldown = maxcooldown;
		// Starting cooldown equal to maxcooldown makes the first eligible run spawn at once
		// instead of waiting a full cycle.
		this.cooldown = maxcooldown;
		this.list = new ArrayList<Entity>();
	}

	private void runAutoSpawn()
	{
		// Cancelling any running timer first keeps repeated setEnable(true) calls from leaving two
		// tasks spawning for the same spawner.
		if (task != null)
			cancelTheTask();
		task = new BukkitRunnable()
		{

			@Override
			public void run()
			{
				if (loc == null)
				{
					setEnable(false);
					cancelTheTask();
					MSCDebug.sendLog("Vị trí của autospawn tên {0} bị lỗi NULL", name);
					return;
				}
				// setEnable(false) only clears the flag, so the running task stops itself here on
				// its next run.
				if (isenable == false)
				{
					cancelTheTask();
					return;
				}
				// While the chunk is unloaded nothing happens: no cleanup, no teleport, and the
				// cooldown does not advance. Asking the world does not load the chunk.
				if (!loc.getWorld().isChunkLoaded(loc.getBlockX() >> 4, loc.getBlockZ() >> 4))
					return;
				checkList();

				if (showflame)
				{
					for (int i = 0; i < 5; i++)
					{
						loc.getWorld().spawnParticle(Particle.FLAME, loc, 1, 0.250, 0.000, 0.250, 0);
					}
				}
				double distanceTp = MobSpawnChange.getInstance().getDefaultConfig().getDistanceTp();
				// Pull mobs that wandered too far back to the spawner, or into another world, and
				// clear their target
				list.stream().filter(entity -> tpwhenfaraway && (entity.getWorld() != loc.getWorld()
						|| loc.distance(entity.getLocation()) > distanceTp))
					.forEach(entity -> 
					{
						entity.teleport(loc);
						try
						{
							// setTarget is looked up by reflection on the entity's runtime class;
							// an entity without it throws, the exception is swallowed, and the
							// teleport still stands.
							entity.getClass().getMethod("setTarget", LivingEntity.class).invoke(entity, new Object[]
							{ null });
						}
						catch (Exception ex) {}
					});

				// The limit check comes before the cooldown step, so the cooldown does not advance
				// while the spawner is full.
				if (list.size() >= limit)
					return;

				// With maxcooldown 5, a spawn leaves cooldown at 0, the next five runs raise it to
				// 5, and the sixth run spawns, giving one mob every six runs while below the
				// limit.
				if (cooldown < maxcooldown)
				{
					cooldown++;
					return;
				}
				Entity e = loc.getWorld().spawnEntity(loc, sc.getEntityType());
				// Only a spawned entity that is present and alive is configured and tracked; the
				// cooldown resets below either way.
				if (e != null && !e.isDead())
				{
					sc.ChangeDataEntity((LivingEntity) e);
					list.add(e);

				}
				cooldown = 0;
			}
		};
		// A delay of 0 and a period of 20 ticks make the first run immediate and later runs about
		// one second apart at the normal tick rate.
		task.runTaskTimer(MobSpawnChange.getInstance(), 0, 20);
	}

	public void cancelTheTask()
	{
		if (task == null)
			return;
		task.cancel();
		task = null;
	}

	protected void checkList()
	{
		Iterator<Entity> iterator = list.iterator();
		while (iterator.hasNext())
		{
			Entity next = iterator.next();
			if (next == null)
			{
				iterator.remove();
				continue;
			}

			if (next.isDead())
			{
				iterator.remove();
			}
		}
	}

	public int getLimitMob()
	{
		return limit;
	}

	public void setEnable(boolean enable)
	{
		this.isenable = enable;
		if (isenable)
			runAutoSpawn();
	}

	public boolean isEnable()
	{
		return this.isenable;
	}

	

	public void setLocation(Location loc)
	{
		this.loc = loc;
	}

	public void setMaxCoolDown(int maxcooldown)
	{
		this.maxcooldown = maxcooldown;
		// Resetting cooldown to 0 makes the next spawn wait a full new cycle rather than firing on
		// the next run.
		this.cooldown = 0;
	}

	public void setLimitMob(int limitmob)
	{
		this.limit = limitmob;
	}

	public void setShowFlame(boolean b)
	{
		showflame = b;
	}
	
	public void setTpWhenFarAway(boolean b) {
		tpwhenfaraway = b;
	}

	public boolean isShowFlame()
	{
		return showflame;
	}

	public DataSpawn.SpawnChange getSpawnChange()
	{
		return sc;
	}

	public int getMaxCoolDown()
	{
		return maxcooldown;
	}

	public Location getLocation()
	{
		return loc;
	}

	public void clearMob()
	{
		MSCDebug.sendLog("Nên dùng lệnh /stop để server tự xoá mob, không nên restart server vì mob sẽ không bị xoá!");
		// Removes each tracked mob that is still alive, then empties the list so the spawner
		// counts from zero again.
		for (Entity e : list)
		{
			MSCDebug.sendDebugLog("Đang cố loại bỏ mob với uuid {0}", e.getUniqueId().toString());
			if (e != null && !e.isDead())
			{
				e.remove();
			}
		}
		list.clear();
	}

	/**
	 * Sends the spawner's settings to the player as colour-coded chat lines using & codes;
	 * maxcooldown is shown as seconds.
	 */
	public void showInfo(Player player)
	{

		Util.sendMessage(player, "&7--------------------", false);
		Util.sendMessage(player, "&bSpawners Info: ", false);
		Util.sendMessage(player, "&aTên: &7" + name, false);
		Util.sendMessage(player, "&aLoại mob: &7" + sc.getEntityType().name() + "/" + sc.getName(), false);
		Util.sendMessage(player, "&aToạ độ: &7" + Util.setLocWithOutYP(loc), false);
		Util.sendMessage(player, "&aThời gian sinh: &7" + maxcooldown + " giây", false);
		Util.sendMessage(player, "&aGiới hạn mob sinh ra: &7" + limit + " con", false);
		Util.sendMessage(player, "&aTrạng thái: " + (isenable ? "&eBật" : "&7Tắt"), false);
		Util.sendMessage(player, "&aHiệu ứng lửa: " + (showflame ? "&eCó" : "&7Không"), false);
		Util.sendMessage(player, "&aMob dịch chuyển lại khi đi quá xa: " + (tpwhenfaraway ? "&eCó" : "&7Không"), false);
		Util.sendMessage(player, "&7--------------------", false);
	}

	public boolean isTpWhenFarAway() {
		return tpwhenfaraway;
	}

}
