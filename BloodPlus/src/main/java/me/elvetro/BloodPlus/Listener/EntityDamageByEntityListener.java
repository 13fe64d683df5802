/*
 * Turns a player's melee hit on a living entity into particles and a sound for each online player
 * who has blood switched on. On each hit it reads every online player's YAML file to collect these
 * viewers, then checks that the attacker holds a tool or weapon. For each viewer it takes the
 * effect id for the hit mob's type from that viewer's own file. PlayerJoinListener creates these
 * files and /blood edits them, so a change applies from the next hit without a reload.
 */
package me.elvetro.BloodPlus.Listener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.elvetro.BloodPlus.BloodPlus;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityListener implements Listener{
	
	/**
	 * Plugin instance, used here only for its data folder.
	 */
	BloodPlus pl;
	
	public EntityDamageByEntityListener(BloodPlus pl) {
		this.pl = pl;
	}

	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		
		// Hits whose damager is not a player are dropped, such as arrows, which arrive with the
		// projectile as damager. Hits on entities that are not living are dropped too.
		if(e.getEntity() instanceof LivingEntity && e.getDamager() instanceof Player){
			Player p = (Player)e.getDamager();
			LivingEntity mob = (LivingEntity)e.getEntity();
			
			// Names of online players whose file has blood set to true. A missing file or key
			// reads as false, so those players are left out.
			List<String> list = new ArrayList<String>();
			
			for(Player player : Bukkit.getOnlinePlayers()){
			
				// Each hit reads one file per online player from disk.
				FileConfiguration fcg = YamlConfiguration.loadConfiguration(new File(pl.getDataFolder(), player.getName() + ".yml"));
				if(fcg.getBoolean("blood")){
					list.add(player.getName());
				}
			}
		
			
			for(String playerName: list){
				
				// Each viewer is looked up again by name.
				Player players = Bukkit.getPlayer(playerName);
				
				// The attacker's held item is the same for every viewer. DIAMOND_SWORD passes
				// through SWORD, STONE_PICKAXE already passes through AXE, and an empty hand (AIR)
				// passes through none.
				String name = p.getItemInHand().getType().name();
				
				// Blood is only shown when hitting with a tool or weapon
				if(name.contains("AXE") ||  name.contains("SWORD") ||  name.contains("SPADE") ||  name.contains("HOE") ||  name.contains("PICKAXE")){

					// The viewer's own file picks the id, so two viewers may see different
					// particles for one hit.
					FileConfiguration fcg = YamlConfiguration.loadConfiguration(new File(pl.getDataFolder(), players.getName() + ".yml"));

					// Wither skeletons share type SKELETON with plain skeletons, so this test must
					// stay ahead of the skeleton branch. The cast runs only once the type check
					// has passed.
					if(mob.getType() == EntityType.SKELETON && ((Skeleton)mob).getSkeletonType() == Skeleton.SkeletonType.WITHER){
						// STEP_SOUND takes a block id as its data. Only this viewer sees it, and
						// it is played twice per hit.
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("witherskeleton"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("witherskeleton"));
						// Heard only by this viewer, at the mob's location, at volume 2 and pitch
						// 1.
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SKELETON){
						// Reached only by plain skeletons, because wither skeletons were taken
						// above.
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("skeleton"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("skeleton"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SILVERFISH){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("silverfish"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("silverfish"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.IRON_GOLEM){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("irongolem"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("irongolem"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.BLAZE){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("blaze"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("blaze"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.ENDERMAN){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("enderman"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("enderman"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.GHAST){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("ghast"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("ghast"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SNOWMAN){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("snowman"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("snowman"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.WITHER){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("wither"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("wither"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.ENDER_DRAGON){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("enderdragon"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("enderdragon"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SLIME){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("slime"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("slime"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.MAGMA_CUBE){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("magmacube"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("magmacube"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.PIG){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("pig"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("pig"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.COW){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("cow"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("cow"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SHEEP){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("sheep"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("sheep"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.BAT){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("bat"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("bat"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.HORSE){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("horse"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("horse"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.OCELOT){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("ocelot"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("ocelot"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.MUSHROOM_COW){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("mushroomcow"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("mushroomcow"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SQUID){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("squid"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("squid"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.VILLAGER){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("villager"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("villager"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.CAVE_SPIDER){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("cavespider"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("cavespider"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.SPIDER){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("spider"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("spider"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.WOLF){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("wolf"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("wolf"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.PIG_ZOMBIE){
						// PIG_ZOMBIE is a type separate from ZOMBIE, so this branch and the zombie
						// branch below never catch the same mob.
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("pigzombie"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("pigzombie"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.CREEPER){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("creeper"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("creeper"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.WITCH){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("witch"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("witch"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.PLAYER){
						// A hit player uses the player key, so hits between players show blood
						// too.
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("player"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("player"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.ZOMBIE){
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("zombie"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("zombie"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else if(mob.getType() == EntityType.CHICKEN){
						// getInt returns 0 when a key is absent, so a file with no chicken entry
						// passes 0 as the data here.
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("chicken"));
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, fcg.getInt("chicken"));
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}else{
						// Living types with no branch above use the fixed id 152 and read nothing
						// from the file.
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, 152);
						players.playEffect(mob.getLocation(), Effect.STEP_SOUND, 152);
						players.playSound(mob.getLocation(), Sound.DIG_STONE, 2, 1);
					}
			}
		}
		
		}
		
	}
}
