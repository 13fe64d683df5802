// Stand-in for a server's console: loads the plug-in jar given, then takes typed lines until "stop"
// or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Console{

	private final Server server;

	public Console(Server server){
		this.server = server;
	}

	/** The working directory is the server's folder. */
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.loadPlugin(new File(args[0]));
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
			console.run(line);
		}
		plugin.onDisable();
	}

	/**
	 * join NAME [PERMISSION...] | NAME holds MATERIAL | NAME /COMMAND [ARGS...] (console for the
	 * console) | hit ATTACKER TARGET, each a player online or an EntityType (SKELETON:WITHER too).
	 */
	public void run(String line){
		String[] words = line.trim().split("\\s+");
		try{
			if(words[0].equals("join") && words.length > 1){
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			}else if(words.length == 3 && words[1].equals("holds")){
				player(words[0]).setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			}else if(words.length > 1 && words[1].startsWith("/")){
				CommandSender sender = words[0].equals("console") ? server.getConsoleSender() : player(words[0]);
				if(!server.dispatchCommand(sender, line.substring(line.indexOf('/') + 1))){
					throw new IllegalArgumentException("unknown command");
				}
			}else if(words[0].equals("hit") && words.length == 3){
				server.getPluginManager().callEvent(new EntityDamageByEntityEvent(entity(words[1]), entity(words[2])));
			}else{
				throw new IllegalArgumentException("unknown line");
			}
		}catch(RuntimeException e){
			System.out.println("cannot run '" + line + "': " + e.getMessage());
		}
	}

	private Player player(String name){
		Player player = server.getPlayer(name);
		if(player == null){
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** An online player, or a new entity of that type. */
	private Entity entity(String name){
		Player player = server.getPlayer(name);
		if(player != null){
			return player;
		}
		String[] parts = name.toUpperCase().split(":");
		EntityType type = EntityType.valueOf(parts[0]);
		if(type == EntityType.SKELETON){
			return new Skeleton(Skeleton.SkeletonType.valueOf(parts.length > 1 ? parts[1] : "NORMAL"));
		}
		return type.isAlive() ? new LivingEntity(type) : new Entity(type);
	}
}
