// Stand-in for Bukkit's Plugin: a plug-in runs its own commands where no other executor is set.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor{
}
