/*
 * Each test loads the plug-in from target/classes into a fresh server rooted in a temporary
 * folder, drives it with typed lines through the console, then checks the messages each sender
 * received and the YAML files under plugins/BloodPlus. run clears every received list first, so
 * each assertion sees only the output of the lines just run. Files persist across run calls within
 * one test, which is how a join's defaults feed later commands and hits.
 */
package me.elvetro.BloodPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Runs the plug-in as the server loads it, from target/classes and its plugin.yml, and drives it
 * with the lines a person types at the stand-in console.
 */
public class BloodPlusTest{

	static final String PREFIX = ChatColor.DARK_AQUA + "[" + ChatColor.DARK_PURPLE + "BloodPlus" + ChatColor.DARK_AQUA + "] ";
	/**
	 * The usage from plugin.yml, which is sent whenever onCommand returns false.
	 */
	static final String USAGE = "/blood <toggle | change <mob> <id>>";

	/**
	 * A new folder per test means no player file from one test is seen by another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	Console console;

	@Before
	public void start() throws Exception{
		// Constructing the server also points Bukkit's static accessors at it, so each test
		// replaces the previous server.
		server = new Server(folder.getRoot());
		// loadPlugin enables the plug-in, so the loaded message is already on the console before
		// any run clears it.
		server.loadPlugin(new File("target/classes"));
		console = new Console(server);
	}

	/** Forgets what everyone received so far, then runs the lines. */
	void run(String... lines){
		server.getConsoleSender().received.clear();
		for(Player player : server.getOnlinePlayers()){
			player.received.clear();
		}
		for(String line : lines){
			console.run(line);
		}
	}

	List<String> received(String name){
		// The name "console" picks the console sender; any other name is looked up among online
		// players.
		return name.equals("console") ? server.getConsoleSender().received : server.getPlayer(name).received;
	}

	FileConfiguration file(String name){
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/BloodPlus/" + name + ".yml"));
	}

	List<String> hitLines(int id, Player target){
		String at = " at " + target.getLocation();
		// One hit shows each viewer two step effects with the same id and one sound, all at the
		// target's location.
		return Arrays.asList("effect STEP_SOUND " + id + at, "effect STEP_SOUND " + id + at, "sound DIG_STONE volume 2.0 pitch 1.0" + at);
	}

	@Test
	public void enableSaysLoaded(){
		assertEquals(Arrays.asList(ChatColor.GREEN + "[OK] BloodPlus loaded. Files for players will be created on join."), received("console"));
	}

	@Test
	public void joinWritesDefaultsOnlyForANewPlayer() throws Exception{
		run("join Alice");
		assertEquals(Arrays.asList(ChatColor.YELLOW + "[WARN] Alice does not have a file. Will create one.", ChatColor.GREEN + "[OK] File created for Alice."), received("console"));
		FileConfiguration alice = file("Alice");
		assertTrue(alice.getBoolean("blood"));
		// chicken is expected at 152 even though onJoin in the plug-in class writes no chicken
		// key.
		assertEquals(Arrays.asList(152, 7, 155, 46, 152), Arrays.asList(alice.getInt("zombie"), alice.getInt("witherskeleton"), alice.getInt("skeleton"), alice.getInt("creeper"), alice.getInt("chicken")));

		FileConfiguration bob = new YamlConfiguration();
		bob.set("zombie", 9);
		bob.save(new File(folder.getRoot(), "plugins/BloodPlus/Bob.yml"));
		run("join Bob");
		assertTrue(received("console").isEmpty());
		assertEquals(9, file("Bob").getInt("zombie"));
		// Bob's file existed, so join leaves zombie at 9 and adds no blood key, which reads as
		// false.
		assertFalse(file("Bob").getBoolean("blood"));
	}

	@Test
	public void bloodAloneOrUnknownShowsUsage(){
		run("join Alice blood.use", "Alice /blood");
		// With no arguments onCommand sends its gray hint and returns false, so the usage follows;
		// an unknown subcommand gets only the usage.
		assertEquals(Arrays.asList(ChatColor.GRAY + "/blood <toggle | change>", USAGE), received("Alice"));
		run("Alice /blood foo");
		assertEquals(Arrays.asList(USAGE), received("Alice"));
	}

	@Test
	public void toggleFlipsBlood(){
		// Join wrote blood true, so the first toggle turns it off.
		run("join Alice blood.use", "Alice /blood toggle");
		Player alice = server.getPlayer("Alice");
		assertEquals(Arrays.asList(PREFIX + ChatColor.DARK_AQUA + "Your blood effect is now " + ChatColor.DARK_RED + "Off", "sound WITHER_IDLE volume 2.0 pitch 1.0 at " + alice.getLocation()), received("Alice"));
		assertFalse(file("Alice").getBoolean("blood"));
		run("Alice /blood toggle");
		assertEquals(PREFIX + ChatColor.DARK_AQUA + "Your blood effect is now " + ChatColor.DARK_GREEN + "On", received("Alice").get(0));
		assertTrue(file("Alice").getBoolean("blood"));
	}

	@Test
	public void changeWritesTheLowercasedMob(){
		run("join Alice blood.use", "Alice /blood change Zombie 7");
		assertEquals(Arrays.asList(PREFIX + ChatColor.DARK_PURPLE + "Zombie" + ChatColor.DARK_AQUA + " blood has been changed!"), received("Alice"));
		assertEquals(7, file("Alice").getInt("zombie"));
		run("Alice /blood change chicken 3");
		// chicken is in the mobs list, so change accepts it even though onJoin does not write it.
		assertEquals(3, file("Alice").getInt("chicken"));
	}

	@Test
	public void changeRefusesBadInputAndKeepsTheFile(){
		run("join Alice blood.use");
		String[][] cases = {
			{"dragon 5", PREFIX + ChatColor.DARK_PURPLE + "dragon" + ChatColor.DARK_AQUA + " is not valid!"},
			{"zombie abc", PREFIX + ChatColor.DARK_PURPLE + "abc" + ChatColor.DARK_AQUA + " is not valid!"},
			{"zombie 2147483648", PREFIX + ChatColor.DARK_PURPLE + "2147483648" + ChatColor.DARK_AQUA + " is not valid!"},
			{"zombie", ChatColor.GRAY + "/blood change <mob> <id>"},
		};
		for(String[] c : cases){
			run("Alice /blood change " + c[0]);
			assertEquals(c[0], Arrays.asList(c[1]), received("Alice"));
			// The save after each refusal rewrites the file unchanged, so zombie keeps its default
			// 152.
			assertEquals(152, file("Alice").getInt("zombie"));
		}
	}

	@Test
	public void bloodNeedsPermissionAndAPlayer(){
		run("join Carol", "Carol /blood toggle");
		assertEquals(Arrays.asList(PREFIX + ChatColor.AQUA + "Access denied"), received("Carol"));
		// The denied toggle never reaches the save, so the join default stays.
		assertTrue(file("Carol").getBoolean("blood"));
		// The console is not a Player, so onCommand returns false and the usage goes to the
		// console.
		run("console /blood toggle");
		assertEquals(Arrays.asList(USAGE), received("console"));
	}

	@Test
	public void hitShowsEachViewerTheirOwnId(){
		// Bob turns blood off and Alice sets player to 5, so Alice sees 5, Carol the default 152
		// and Bob nothing.
		run("join Alice blood.use", "join Bob blood.use", "join Carol", "Bob /blood toggle", "Alice /blood change player 5", "Alice holds IRON_SWORD");
		run("hit Alice Carol");
		Player carol = server.getPlayer("Carol");
		assertEquals(hitLines(5, carol), received("Alice"));
		assertEquals(hitLines(152, carol), received("Carol"));
		assertTrue(received("Bob").isEmpty());
	}

	@Test
	public void hitReadsTheKeyOfTheTargetsType(){
		run("join Alice", "Alice holds GOLD_AXE");
		// SKELETON:WITHER must hit the wither key 7 before plain SKELETON's 155; ENDERMITE has no
		// branch and gets the fixed 152.
		String[][] cases = {{"SKELETON:WITHER", "7"}, {"SKELETON", "155"}, {"CREEPER", "46"}, {"ENDERMITE", "152"}};
		for(String[] c : cases){
			run("hit Alice " + c[0]);
			assertTrue(c[0], received("Alice").get(0).startsWith("effect STEP_SOUND " + c[1] + " at "));
		}
	}

	@Test
	public void onlyToolHitsByAPlayerOnALivingTargetShowBlood(){
		run("join Alice", "join Bob");
		for(String tool : new String[]{"WOOD_SWORD", "STONE_AXE", "DIAMOND_PICKAXE", "IRON_SPADE", "GOLD_HOE"}){
			run("Alice holds " + tool, "hit Alice Bob");
			assertEquals(tool, hitLines(152, server.getPlayer("Bob")), received("Bob"));
		}
		// AIR and STICK contain none of the tool words, so no effect plays.
		for(String line : new String[]{"Alice holds AIR", "Alice holds STICK"}){
			run(line, "hit Alice Bob");
			assertTrue(line, received("Bob").isEmpty());
		}
		// An item frame is not a living target and a zombie is not a player, so neither hit shows
		// anything.
		run("Alice holds IRON_SWORD", "hit Alice ITEM_FRAME", "hit ZOMBIE Bob");
		assertTrue(received("Bob").isEmpty());
	}
}
