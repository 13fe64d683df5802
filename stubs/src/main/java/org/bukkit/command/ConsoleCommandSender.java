// Stand-in for the server console as a sender: it has every permission, and keeps and prints what
// it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender{

	public final List<String> received = new ArrayList<String>();

	public String getName(){
		return "console";
	}

	public boolean hasPermission(String permission){
		return true;
	}

	public void sendMessage(String message){
		received.add(message);
		System.out.println("console <- " + ChatColor.stripColor(message));
	}
}
