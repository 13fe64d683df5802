// Stand-in for Bukkit's Entity: a type, and a location of its own for each new entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity{

	private static int spawned;

	private final EntityType type;
	private final Location location = new Location(++spawned, 64, 0);

	public Entity(EntityType type){
		this.type = type;
	}

	public EntityType getType(){
		return type;
	}

	public Location getLocation(){
		return location;
	}
}
