// Stand-in for Bukkit's entity types: those the plug-in names, ENDERMITE (alive, named by none) and
// ITEM_FRAME (not alive).
package org.bukkit.entity;

public enum EntityType{
	PLAYER, ZOMBIE, SKELETON, SILVERFISH, IRON_GOLEM, BLAZE, ENDERMAN, GHAST, SNOWMAN, WITHER,
	ENDER_DRAGON, SLIME, MAGMA_CUBE, PIG, COW, SHEEP, BAT, HORSE, OCELOT, MUSHROOM_COW, SQUID,
	VILLAGER, CAVE_SPIDER, SPIDER, WOLF, PIG_ZOMBIE, CREEPER, WITCH, CHICKEN, ENDERMITE,
	ITEM_FRAME(false);

	private final boolean alive;

	EntityType(){
		this(true);
	}

	EntityType(boolean alive){
		this.alive = alive;
	}

	public boolean isAlive(){
		return alive;
	}
}
