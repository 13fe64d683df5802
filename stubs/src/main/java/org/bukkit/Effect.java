// Stand-in for Bukkit's effects: only the one the plug-in plays.
package org.bukkit;

public enum Effect{
	STEP_SOUND
}
