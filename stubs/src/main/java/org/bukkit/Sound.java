// Stand-in for Bukkit's sounds: only the ones the plug-in plays.
package org.bukkit;

public enum Sound{
	WITHER_IDLE, DIG_STONE
}
