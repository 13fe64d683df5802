// Stand-in for Bukkit's chat colours: each turns into its chat-format code when joined to a string.
package org.bukkit;

public enum ChatColor{
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GRAY('7'), GREEN('a'), AQUA('b'), YELLOW('e');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}

	/** The text without its chat-format codes, as a console shows it. */
	public static String stripColor(String text){
		return text.replaceAll("\u00a7.", "");
	}
}
