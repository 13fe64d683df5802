/*
 * Handles /blood for players: it toggles the caller's blood flag or stores a new effect id under a
 * mob key, then writes the player's YAML file back after any permitted call. It takes the same
 * steps as BloodPlus.onCommand and gets the accepted mob keys and the data folder from the plugin
 * instance it is given.
 */
package me.elvetro.BloodPlus.Command;

import java.io.File;

import me.elvetro.BloodPlus.BloodPlus;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Blood implements CommandExecutor{
	
	/**
	 * Plugin instance, used for its data folder and its mob key list.
	 */
	BloodPlus pl;
	
	public Blood(BloodPlus pl) {
		this.pl = pl;
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		
		if(!(sender instanceof Player)){
			return false;
		}
		Player p = (Player) sender;
		
		if(commandLabel.equalsIgnoreCase("blood")){
			if(p.hasPermission("blood.use")){
				// Loaded before the branches so that each one edits the same configuration that is
				// saved afterward. A missing file reads as empty.
				FileConfiguration fcg = YamlConfiguration.loadConfiguration(new File(pl.getDataFolder(), p.getName() + ".yml"));
			
				if(args.length == 0){
					p.sendMessage(ChatColor.GRAY + "/blood <toggle | change>");
				}else if(args[0].equalsIgnoreCase("toggle")){
					// A missing flag reads as false, so the first toggle switches blood on.
					if(fcg.getBoolean("blood")){
						fcg.set("blood", false);
						p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_AQUA + "Your blood effect is now " + ChatColor.DARK_RED + "Off");					
						p.playSound(p.getLocation(), Sound.WITHER_IDLE, 2, 1);
					}else{
						fcg.set("blood", true);
						p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_AQUA + "Your blood effect is now " + ChatColor.DARK_GREEN + "On");					
						p.playSound(p.getLocation(), Sound.WITHER_IDLE, 2, 1);
					}
				}else if(args[0].equalsIgnoreCase("change")){
					if(args.length != 3){
						p.sendMessage(ChatColor.GRAY + "/blood change <mob> <id>");
					}else{
						// Only names in the plugin's list pass after lower-casing. /blood change
						// Creeper 46 stores creeper: 46.
						if(pl.mobs.contains(args[1].toLowerCase())){
							if(isInt(args[2])){
								fcg.set(args[1].toLowerCase(), Integer.parseInt(args[2]));
								p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_PURPLE + args[1] + ChatColor.DARK_AQUA + " blood has been changed!");
							}else{
								p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_PURPLE + args[2] + ChatColor.DARK_AQUA + " is not valid!");
							}
						}else{
							p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_PURPLE + args[1] + ChatColor.DARK_AQUA + " is not valid!");
						}
					}
				}
				// Runs for every permitted call, usage replies included.
				try {
					fcg.save(new File(pl.getDataFolder(), p.getName() + ".yml"));
				} catch (Exception e) {}
			}else{
				p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_AQUA + "Access denied");	
			}
		}
		
		// Only an unknown subcommand, or none, gets the usage text from plugin.yml as well.
		return args.length > 0 && (args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("change"));
	}
	
	/**
	 * Returns true when parseInt accepts the text. Out-of-range input such as 3000000000 gives
	 * false.
	 */
	boolean isInt(String string) {
	    try {
	        Integer.parseInt(string);
	        return true;
	    } catch (NumberFormatException exception) {
	        return false;
	    }
	}

}
