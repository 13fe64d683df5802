/*
 * Registers the /blood command and the two event listeners, and holds the mob keys that /blood
 * change accepts. Per-player YAML files link every part: a join writes defaults into a new file,
 * /blood toggle and /blood change rewrite it, and each melee hit re-reads the files of all online
 * players to decide who sees an effect and with which id. Nothing is cached in memory, so an edit
 * made by one handler is seen by the next call of any other. The class also holds its own onJoin
 * and onHit, which take the same steps as the listeners.
 */
package me.elvetro.BloodPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.elvetro.BloodPlus.Listener.EntityDamageByEntityListener;
import me.elvetro.BloodPlus.Listener.PlayerJoinListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles /blood, and joins and melee hits through the listeners it registers. Each player's
 * settings live in a YAML file named after the player in the data folder: a "blood" flag plus one
 * integer per mob key.
 */
public class BloodPlus extends JavaPlugin implements Listener{

	/**
	 * Lower-case keys accepted by /blood change, the same spellings used as keys in each player
	 * file. After onEnable it holds 30 entries, including chicken, and Blood reads it through the
	 * plugin instance.
	 */
	public ArrayList<String> mobs = new ArrayList<String>();
	
	
	public void onEnable(){
		// The list is filled before the executor is set, so the first /blood change already sees
		// every key.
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
		mobs.add("bat");
		mobs.add("horse");
		mobs.add("ocelot");
		mobs.add("mushroomcow");
		mobs.add("chicken");
		mobs.add("squid");
		mobs.add("villager");
		mobs.add("creeper");
		mobs.add("witch");
		// Makes this class's onCommand the handler for the command named blood in the plugin
		// description.
		getCommand("blood").setExecutor(this);
		// Each listener keeps this instance so it can reach the shared data folder.
		Bukkit.getPluginManager().registerEvents(new EntityDamageByEntityListener(this), this);
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[OK] BloodPlus loaded. Files for players will be created on join.");
	}
	
	/**
	 * No file or handle stays open between calls, because every handler loads and saves its own
	 * YAML file, so nothing needs flushing here.
	 */
	public void onDisable(){}
	// onJoin and onHit are not registered: PlayerJoinListener and EntityDamageByEntityListener,
	// which also cover chickens, do these jobs.
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// The file name is the player's current name plus .yml, so a player who changes name gets
		// a new file with defaults.
		File file = new File(getDataFolder(),p.getName() + ".yml");
		// loadConfiguration on a missing file returns an empty configuration rather than failing,
		// and the branch below fills it.
		FileConfiguration fcg = YamlConfiguration.loadConfiguration(file);
		// An existing file is left untouched, so keys it lacks are never added later, and getInt
		// reads such a key as 0.
		if(file.exists() == false){
			this.getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "[WARN] " + p.getName() + " does not have a file. Will create one.");
			try{
				// This first save writes the still-empty configuration, which creates the file
				// before any default is set. If either save throws, the catch block below skips
				// the rest without a message.
				fcg.save(file);
				this.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[OK] File created for " + p.getName() + ".");
				// A new player starts with blood shown, and 29 mob keys get a starting effect id
				// here, with no chicken entry.
				fcg.set("blood",true);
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
				// Writes the defaults over the empty file saved above.
				fcg.save(file);
			}catch(Exception ex){
				
			}
		}
		
	}
	/**
	 * Silences deprecation warnings from API calls in this handler. Only a direct hit by a player
	 * on a living entity counts, so an arrow, whose damager is the projectile, shows nothing.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof LivingEntity){
			if(e.getDamager() instanceof Player){
				Player p = (Player)e.getDamager();
				LivingEntity m = (LivingEntity)e.getEntity();
				// Names of online players whose own file has blood set to true. A missing file or
				// key reads as false, so those players are left out.
				List<String> list = new ArrayList<String>();
				for(Player player : Bukkit.getOnlinePlayers()){
					// Every online player's file is read from disk on each qualifying hit.
					FileConfiguration fcg = YamlConfiguration.loadConfiguration(new File(getDataFolder(), player.getName() + ".yml"));
					if(fcg.getBoolean("blood") == true){
						list.add(player.getName());
					}
				}
				for(String playerName : list){
					// Each viewer is looked up again by name.
					Player player = Bukkit.getPlayer(playerName);
					// The held item is the attacker's, not the viewer's, so the tool test gives
					// the same answer for every viewer. DIAMOND_SWORD matches SWORD, IRON_PICKAXE
					// already matches AXE, and an empty hand (AIR) matches nothing.
					String name = p.getItemInHand().getType().name();
					// only hits with a tool or weapon show blood
					if(name.contains("AXE") || name.contains("SWORD") || name.contains("SPADE") || name.contains("HOE") || name.contains("PICKAXE")){
						// The id comes from the viewer's own file, so two viewers can see
						// different particles for the same hit.
						FileConfiguration fcg = YamlConfiguration.loadConfiguration(new File(getDataFolder(), player.getName() + ".yml"));
						// Wither skeletons also report type SKELETON, so this test must come
						// before the plain skeleton branch. The && makes the cast run only after
						// the type check has passed.
						if(m.getType() == EntityType.SKELETON && ((Skeleton)m).getSkeletonType() == Skeleton.SkeletonType.WITHER){
							// STEP_SOUND takes a block id as its data. It is played twice per hit,
							// and only for this viewer.
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("witherskeleton"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("witherskeleton"));
							// Played at the mob's location for this viewer alone, at volume 2 and
							// pitch 1.
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SKELETON){
							// Reached only by plain skeletons, because wither skeletons were taken
							// above.
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("skeleton"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("skeleton"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SILVERFISH){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("silverfish"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("silverfish"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.IRON_GOLEM){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("irongolem"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("irongolem"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.BLAZE){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("blaze"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("blaze"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.ENDERMAN){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("enderman"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("enderman"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.GHAST){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("ghast"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("ghast"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SNOWMAN){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("snowman"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("snowman"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.WITHER){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("wither"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("wither"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.ENDER_DRAGON){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("enderdragon"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("enderdragon"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SLIME){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("slime"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("slime"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.MAGMA_CUBE){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("magmacube"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("magmacube"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.PIG){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("pig"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("pig"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.COW){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("cow"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("cow"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SHEEP){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("sheep"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("sheep"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.BAT){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("bat"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("bat"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.HORSE){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("horse"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("horse"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.OCELOT){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("ocelot"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("ocelot"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.MUSHROOM_COW){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("mushroomcow"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("mushroomcow"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SQUID){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("squid"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("squid"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.VILLAGER){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("villager"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("villager"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.CAVE_SPIDER){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("cavespider"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("cavespider"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.SPIDER){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("spider"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("spider"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.WOLF){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("wolf"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("wolf"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.PIG_ZOMBIE){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("pigzombie"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("pigzombie"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.CREEPER){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("creeper"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("creeper"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.WITCH){
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("witch"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("witch"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.PLAYER){
							// A hit player reads the player key like any mob type, so hits between
							// players also show blood.
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("player"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("player"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else if(m.getType() == EntityType.ZOMBIE){
							// Zombies are tested after pig zombies. PIG_ZOMBIE is a type of its
							// own, so the two branches never overlap.
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("zombie"));
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,fcg.getInt("zombie"));
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}else{
							// Any living type not matched above, chickens included, uses the fixed
							// id 152 without reading the file.
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,152);
							player.playEffect(m.getLocation(),Effect.STEP_SOUND,152);
							player.playSound(m.getLocation(), Sound.DIG_STONE, 2, 1);
						}
					}
				}
			}
		}
	}
	/**
	 * Reads the caller's file, applies toggle or change, and then writes the whole configuration
	 * back.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console and command-block senders get false, so they see only the usage text.
		if(!(sender instanceof Player)){
			return false;
		}
		Player p = (Player)sender;
		// Compares the label actually typed, ignoring case.
		if(commandLabel.equalsIgnoreCase("blood")){
			if(p.hasPermission("blood.use")){
				// Loaded once before any branch, so the save below writes back whatever the branch
				// changed in this same configuration.
				FileConfiguration fcg = YamlConfiguration.loadConfiguration(new File(getDataFolder(),p.getName() + ".yml"));
				if(args.length == 0){
					p.sendMessage(ChatColor.GRAY + "/blood <toggle | change>");
				}else{
					if(args[0].equalsIgnoreCase("toggle")){
						// getBoolean gives false for a missing key, so a player with no file
						// switches blood on with the first toggle.
						if(fcg.getBoolean("blood") == true){
							fcg.set("blood", false);
							p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_AQUA + "Your blood effect is now " + ChatColor.DARK_RED + "Off");
							p.playSound(p.getLocation(), Sound.WITHER_IDLE, 2, 1);
						}else{
							fcg.set("blood", true);
							p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_AQUA + "Your blood effect is now " + ChatColor.DARK_GREEN + "On");
							p.playSound(p.getLocation(), Sound.WITHER_IDLE, 2, 1);
						}
					}else if(args[0].equalsIgnoreCase("change")){
						// Needs exactly subcommand, mob and id. /blood change zombie 35 passes,
						// while /blood change zombie, or any call with a fourth word, only gets
						// the usage line.
						if(args.length != 3){
							p.sendMessage(ChatColor.GRAY + "/blood change <mob> <id>");
						}else{
							// The typed name is lower-cased before the lookup, so Zombie and
							// ZOMBIE both match zombie, and the key is stored in lower case too.
							if(mobs.contains(args[1].toLowerCase())){
								// isInt accepts whatever parseInt accepts, so -5 passes, while
								// 3000000000 overflows int and gets the not-valid reply.
								if(isInt(args[2])){
									fcg.set(args[1].toLowerCase(), Integer.parseInt(args[2]));
									// The reply echoes the mob name as typed, not lower-cased.
									p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_PURPLE + args[1] + ChatColor.DARK_AQUA +  " blood has been changed!");
								}else{
									p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_PURPLE + args[2] + ChatColor.DARK_AQUA +  " is not valid!");
								}
							}else{
								p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.DARK_PURPLE + args[1] + ChatColor.DARK_AQUA +  " is not valid!");
							}
						}
					}
				}
				// Runs after every permitted call, usage replies included, so a player who had no
				// file gets one even when nothing was set. An exception here is caught and
				// ignored.
				try{
					fcg.save(new File(getDataFolder(), p.getName() + ".yml"));
				}catch(Exception e){
					
				}
			}else{
				// Without blood.use nothing is loaded or saved, yet the method still returns true
				// for toggle or change.
				p.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] " + ChatColor.AQUA + "Access denied");
			}
		}
		// Only an unknown subcommand, or none, gets the usage text from plugin.yml as well.
		return args.length > 0 && (args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("change"));
	}
	/**
	 * Returns true when the text parses as a base-10 int. parseInt throws NumberFormatException
	 * for null too, so null gives false.
	 */
	boolean isInt(String string){
		try{
			Integer.parseInt(string);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}
}
