// Stand-in for Bukkit's PluginCommand: runs its executor, the plug-in itself where none is set, and
// sends the usage with <command> replaced by the label when that returns false.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command{

	private final Plugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin plugin){
		super(name, usage);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args){
		boolean handled = (executor != null ? executor : plugin).onCommand(sender, this, label, args);
		if(!handled && usage != null){
			for(String line : usage.replace("<command>", label).split("\n")){
				sender.sendMessage(line);
			}
		}
		return handled;
	}
}
