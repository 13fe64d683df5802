package me.elvetro.BloodPlus;

import java.util.ArrayList;

import me.elvetro.BloodPlus.Command.Blood;
import me.elvetro.BloodPlus.Listener.EntityDamageByEntityListener;
import me.elvetro.BloodPlus.Listener.PlayerJoinListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class BloodPlus extends JavaPlugin implements Listener{

	/**
	 * Lowercase entity names accepted by /blood change. Each must match a key written on join and
	 * read by the damage listener, or the value is stored but never used.
	 */
	public ArrayList<String> mobs = new ArrayList<String>();
	
	
	/**
	 * The list is filled before the command and listeners are registered, so they never see it
	 * empty.
	 */
	public void onEnable(){
		mobs.add("zombie");
		mobs.add("player");
		mobs.add("cavespider");
		mobs.add("spider");
		mobs.add("wolf");
		mobs.add("pigzombie");
		mobs.add("witherskeleton");
		mobs.add("skeleton");
		mobs.add("silverfish");
		mobs.add("irongolem");
		mobs.add("blaze");
		mobs.add("enderman");
		mobs.add("ghast");
		mobs.add("snowman");
		mobs.add("wither");
		mobs.add("enderdragon");
		mobs.add("slime");
		mobs.add("magmacube");
		mobs.add("pig");
		mobs.add("cow");
		mobs.add("sheep");
		mobs.add("horse");
		mobs.add("ocelot");
		mobs.add("mushroomcow");
		mobs.add("chicken");
		mobs.add("squid");
		mobs.add("villager");
		mobs.add("creeper");
		mobs.add("witch");
		getCommand("blood").setExecutor(new Blood(this));
		Bukkit.getPluginManager().registerEvents(new EntityDamageByEntityListener(this), this);
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[OK] BloodPlus loaded. Files for players will be created on join.");
	}
	
	public void onDisable(){}
	
}
