// Stand-in for Bukkit's Command: a name and the usage that is sent when its executor returns false.
package org.bukkit.command;

public class Command{

	final String name;
	final String usage;

	Command(String name, String usage){
		this.name = name;
		this.usage = usage;
	}
}
