// Stand-in for Bukkit's Player: comes online with the permissions given and AIR in hand, and keeps
// and prints the messages, effects and sounds it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Grants only the permissions listed, unlike Bukkit, which also weighs op status and defaults, and
 * keeps messages, effects and sounds as text instead of sending them.
 */
public class Player extends LivingEntity implements CommandSender{

	public final List<String> received = new ArrayList<String>();
	private final String name;
	private final List<String> permissions;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name, String... permissions){
		super(EntityType.PLAYER);
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName(){
		return name;
	}

	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	public ItemStack getItemInHand(){
		return itemInHand;
	}

	public void setItemInHand(ItemStack item){
		itemInHand = item;
	}

	public void sendMessage(String message){
		receive(message);
	}

	public void playEffect(Location location, Effect effect, int data){
		receive("effect " + effect + " " + data + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch){
		receive("sound " + sound + " volume " + volume + " pitch " + pitch + " at " + location);
	}

	private void receive(String line){
		received.add(line);
		System.out.println(name + " <- " + ChatColor.stripColor(line));
	}
}
