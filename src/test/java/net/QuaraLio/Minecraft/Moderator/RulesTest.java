/*
 * Checks the rules behind the jobs: timed bans, a wrong time unit, double bans, ended bans, paging
 * past 45 heads, an empty category, permissions and missing arguments. setBanTime edits config.yml
 * and reloads, so it sets the duration that the next ban uses.
 */
package net.QuaraLio.Minecraft.Moderator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends ServerTest {

	private void setBanTime(String time) throws Exception {
		// Replaces every "time: -1" in config.yml, then reloads so the plugin reads the new value.
		write("config.yml", read("config.yml").replace("time: -1", "time: " + time));
		type("moderator reload");
	}

	@Test
	public void aTimedCategoryBansUntilNowPlusItsTime() throws Exception {
		setBanTime("30m");
		long before = System.currentTimeMillis();
		banBob();
		Matcher time = Pattern.compile("time: (\\d+)").matcher(read("ban.yml"));
		assertTrue(time.find());
		long until = Long.parseLong(time.group(1));
		// 30m is 30 × 60 × 1000 = 1800000 ms, so the stored end in epoch milliseconds must lie
		// between the time before the ban plus that and now plus that.
		assertTrue(until >= before + 1800000 && until <= System.currentTimeMillis() + 1800000);
	}

	@Test
	public void anotherUnitIsBadlyWritten() throws Exception {
		setBanTime("30x");
		// x is not a unit the plugin accepts, so the ban is refused with a message and nothing is
		// written.
		assertTrue(banBob().contains("[Steve] §8 >§c You have badly written somethings !"));
		assertFalse(read("ban.yml").contains("Bob"));
	}

	@Test
	public void anotherBanOfTheSamePlayerIsRefused() throws Exception {
		banBob();
		// The second attempt gets as far as the category click before it is refused.
		assertTrue(type("Steve /tban Bob", "Steve click 2").contains("[Steve] §8 >§cThe player is already banned"));
	}

	@Test
	public void anEndedBanLetsThePlayerInAndIsRemoved() throws Exception {
		// A timed ban is needed because -1 is permanent and would never end.
		setBanTime("1s");
		banBob();
		// 1000 ms after the epoch lies in the past, so the ban has ended by the time Bob joins.
		write("ban.yml", read("ban.yml").replaceAll("time: \\d+", "time: 1000"));
		assertTrue(type("join Bob").contains("Bob joined"));
		// Joining after the ban has ended also removes the entry from ban.yml.
		assertFalse(read("ban.yml").contains("Bob"));
	}

	@Test
	public void moreThan45BannedArePaged() throws Exception {
		StringBuilder bans = new StringBuilder();
		// Fifty permanent bans, P1 to P50, in the cheat category.
		for (int i = 1; i <= 50; i++)
			bans.append("P").append(i).append(":\n  type: bans.cheat\n  time: -1\n");
		write("ban.yml", bans.toString());
		String first = type("join Steve", "op Steve", "Steve /banlist cheat");
		// Page one holds P1 to P45 in slots 0 to 44 and a next arrow in slot 53.
		assertTrue(first, first.contains("  44: SKULL_ITEM \"P45\"") && first.contains("  53: PAPER \"§l-->\""));
		String second = type("Steve click 53");
		assertTrue(second, second.contains("  0: SKULL_ITEM \"P46\"") && second.contains("  52: PAPER \"§l<--\""));
		// Page two holds the remaining five, P46 to P50 in slots 0 to 4, so slot 5 stays empty,
		// and there is a back arrow in 52 but no next arrow.
		assertFalse(second.contains("  5: SKULL_ITEM") || second.contains("  53: PAPER"));
		// The back arrow returns to page one.
		assertTrue(type("Steve click 52").contains("  0: SKULL_ITEM \"P1\""));
		// The page argument 2 must print exactly what the next arrow opened.
		assertEquals(second, type("Steve /banlist cheat 2"));
	}

	@Test
	public void anEmptyCategorySaysSo() throws Exception {
		// /bl is accepted as banlist.
		assertTrue(type("join Steve", "op Steve", "Steve /bl cheat").contains("[Steve] there is no players banned in this category"));
	}

	@Test
	public void aPlayerWithoutPermissionIsRefused() throws Exception {
		String denied = "[Alex] §8 > §cYou don't have the permission to do this !\n";
		String printed = type("join Alex", "Alex /tban Bob", "Alex /banlist", "Alex /unban Bob", "Alex /moderator", "Alex /moderator reload");
		// The whole output is compared: Alex is not an operator, so he holds no permission, and
		// /banlist answers with its own "no permission" line instead of the shared message.
		assertEquals("Alex joined\n" + denied + "[Alex] no permission\n" + denied + denied + denied, printed);
	}

	@Test
	public void tbanWithoutANameShowsTheUsage() throws Exception {
		// Steve is an operator, so the usage line comes from the missing name and not from a
		// refusal.
		assertTrue(type("join Steve", "op Steve", "Steve /tban").endsWith("[Steve] /tban <player>\n"));
	}
}
