/*
 * Gives each joining player who has no settings file a new one holding default values, and leaves
 * existing files unchanged.
 */
package me.elvetro.BloodPlus.Listener;

import java.io.File;

import me.elvetro.BloodPlus.BloodPlus;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{
	
	BloodPlus pl;
	
	public PlayerJoinListener(BloodPlus pl) {
		this.pl = pl;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// The file is keyed by the current player name, so a renamed player starts over with
		// defaults.
		File file = new File(pl.getDataFolder(),p.getName() + ".yml");
		FileConfiguration fcg = YamlConfiguration.loadConfiguration(file);
		if(!file.exists()){
			pl.getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "[WARN] " + p.getName() + " does not have a file. Will create one.");
			try {
				// This first save creates the empty file, and the second save below writes the
				// defaults. An exception from either save is caught and ignored.
				fcg.save(file);
				pl.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[OK] File created for " + p.getName() + ".");
				// Blood starts on, and each of the 30 keys that /blood change accepts gets a
				// starting id, chicken included.
				fcg.set("blood", true);
				fcg.set("player", 152);
				fcg.set("cavespider", 152);
				fcg.set("spider", 152);
				fcg.set("wolf", 152);
				fcg.set("pigzombie", 152);
				fcg.set("witherskeleton", 7);
				fcg.set("skeleton", 155);
				fcg.set("silverfish", 155);
				fcg.set("irongolem", 42);
				fcg.set("blaze", 41);
				fcg.set("enderman", 49);
				fcg.set("ghast", 155);
				fcg.set("snowman", 80);
				fcg.set("wither", 49);
				fcg.set("enderdragon", 49);
				fcg.set("slime", 133);
				fcg.set("magmacube", 10);
				fcg.set("pig", 152);
				fcg.set("cow", 152);
				fcg.set("sheep", 152);
				fcg.set("bat", 152);
				fcg.set("horse", 152);
				fcg.set("ocelot", 152);
				fcg.set("mushroomcow", 152);
				fcg.set("squid", 152);
				fcg.set("villager", 152);
				fcg.set("creeper", 46);
				fcg.set("witch", 152);
				fcg.set("zombie", 152);
				fcg.set("chicken", 152);
				// Writes the defaults over the empty file saved above.
				fcg.save(file);
			}catch(Exception ex){}
		}
	}
}
