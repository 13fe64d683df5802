// Stand-in for a Minecraft server: loads one plug-in from its plugin.yml, keeps the players online,
// fires their events and runs their commands. It is not a game: nothing moves or takes damage.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** The server's folder: a plug-in's data folder is plugins/<name> under it. */
	public Server(File folder){
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/**
	 * Loads a plug-in jar (or classes folder) with a class loader of its own, as a server does:
	 * plugin.yml names the main class and the commands. The plug-in is then enabled.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File file) throws Exception{
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>)description.get("commands");
		for(Map.Entry<String, Map<String, Object>> command : declared.entrySet()){
			commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), (String)command.getValue().get("usage"), plugin));
		}
		plugin.onEnable();
		return plugin;
	}

	/** A player comes online with the permissions given, and the join event is fired. */
	public Player join(String name, String... permissions){
		Player player = new Player(name, permissions);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Runs a command line without its slash. False when no plug-in has that command. */
	public boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null){
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender(){
		return console;
	}

	public List<Player> getOnlinePlayers(){
		return players;
	}

	public Player getPlayer(String name){
		for(Player player : players){
			if(player.getName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}
}
