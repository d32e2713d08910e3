/*
 * Runs each job of the plugin end to end through ServerTest. Every test starts a fresh server in a
 * temporary folder, types console lines and checks the printed text and the files under
 * plugins/Moderator. Several tests first have Steve, made an operator, ban Bob from the first menu
 * slot, so their later steps rely on ban.yml holding Bob under bans.cheat.
 */
package net.QuaraLio.Minecraft.Moderator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** One test for each job of the plug-in. */
public class JobsTest extends ServerTest {

	@Test
	public void startWritesTheFilesOnceAndLogs() throws Exception {
		// The files must exist before anything is typed, because the ConsoleServer constructor
		// already enables the plugin.
		assertTrue(file("config.yml").exists() && file("messages.yml").exists() && file("ban.yml").exists());
		// Editing the file to turn debug on shows that a reload rereads config.yml, since the
		// Debug line prints only after Unloaded.
		write("config.yml", read("config.yml").replace("debug: false", "debug: true"));
		String printed = type("moderator reload", "stop");
		// The [Moderator] prefix comes from the logger that ConsoleServer names after plugin.yml's
		// name.
		assertTrue(printed, printed.contains("[Moderator] Unloaded !\n[Moderator] [Debug] Loading Variables"));
		assertTrue(printed, printed.contains("[Moderator] Loaded !"));
		// After the reload and stop, the edited value must still be in the file and must not have
		// been written back as false.
		assertTrue(read("config.yml").contains("debug: true"));
	}

	@Test
	public void banFromTheMenu() throws Exception {
		type("join Bob");
		String printed = banBob();
		// ConsoleServer.openInventory prints the menu as its title, its size and each filled slot
		// with its lore.
		assertTrue(printed, printed.contains("Steve opens \"§4§l Ban Bob\" (9 slots)\n  2: DIAMOND_SWORD \"§4§lCheating\" permanent ban\n"));
		// The usage line would mean the command executor returned false.
		assertFalse(printed, printed.contains("/tban <player>"));
		assertTrue(printed, printed.contains("Bob was kicked: §8 > §cYou have been banned for Cheating"));
		assertTrue(printed, printed.contains("[console] §8 > §4§lBob have been permanently banned for Cheating"));
		// ban.yml stores the player under their name, with the category path and -1 for a
		// permanent ban.
		assertTrue(read("ban.yml").contains("Bob:\n  type: bans.cheat\n  time: -1\n"));
		// A menu closed unclicked, or clicked on an empty slot, is done with and leaves the next one alone.
		printed = type("Steve /tban Alex", "Steve close", "Steve /tban Alex", "Steve click 2", "Steve /tban Carl", "Steve click 0");
		// An exception from a handler is caught by ConsoleServer.line and printed as "error: ",
		// which this check also rules out.
		assertFalse(printed, printed.contains("already banned") || printed.contains("error"));
	}

	@Test
	public void banReplacesTheServersOwn() throws Exception {
		String printed = type("join Steve", "op Steve", "Steve /ban Bob");
		// endsWith makes the menu the last output of the three lines, so the /ban command itself
		// printed nothing else.
		assertTrue(printed, printed.endsWith("Steve opens \"§4§l Ban Bob\" (9 slots)\n  2: DIAMOND_SWORD \"§4§lCheating\" permanent ban\n"));
	}

	@Test
	public void banlistShowsTheHeadsOfACategory() throws Exception {
		banBob();
		String printed = type("Steve /banlist", "Steve click 2");
		// Slot 45 starts the bottom row of the 54-slot page, below the head slots 0 to 44.
		assertTrue(printed, printed.contains("\"§4§lBanlist\" (54 slots)\n  0: SKULL_ITEM \"Bob\" (head of Bob)\n  45: BARRIER \"Back\""));
		// Back reopens the 9-slot category menu.
		assertTrue(type("Steve click 45").contains("\"§4§lBanlist\" (9 slots)\n  2: DIAMOND_SWORD"));
	}

	@Test
	public void unbanRemovesTheRecord() throws Exception {
		banBob();
		// The console holds every permission in ConsoleServer, so it may unban.
		assertTrue(type("unban Bob").contains("[console] §8 >§c You have unbanned Bob"));
		// The whole entry is deleted, not just its time.
		assertFalse(read("ban.yml").contains("Bob"));
		assertTrue(type("Steve /unban Bob").contains("[Steve] §8 >§c Bob was not banned"));
		assertTrue(type("Steve /unban").contains("[Steve] /unban <player>"));
	}

	@Test
	public void aBannedPlayerIsRefused() throws Exception {
		banBob();
		// The login is refused with the ban message, so Bob never goes online.
		assertTrue(type("join Bob").contains("Bob may not join: §8 > §cYou have been banned for Cheating"));
	}

	@Test
	public void moderatorHelpsAndReloads() throws Exception {
		assertTrue(type("join Steve", "op Steve", "Steve /mod").contains("[Steve] /mod reload | reload the plugin"));
		// Deleting messages.yml and then reloading shows that a reload recreates a missing file.
		assertTrue(file("messages.yml").delete());
		String printed = type("moderator reload");
		// With debug off, Unloaded is followed straight by Loaded.
		assertTrue(printed, printed.contains("[Moderator] Unloaded !\n[Moderator] Loaded !\n[Moderator] Plugin reloaded !"));
		assertTrue(file("messages.yml").exists());
	}
}
