/*
 * Runs each chat command of the plug-in as the player Steve on a fresh console server, mostly on
 * the three banners of BANNERS, and checks his replies, his inventory and config.yml. Nodes are
 * granted one at a time, so a refusal before the grant and the effect after it are both asserted.
 */
package me.FunTime.custombanners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandsTest extends ServerTest {
	static final String REFUSED = "[Steve] \u00a74You are not allowed to use this command\n";

	@Test
	public void setcbStoresABannerUnderTheNextNumber() throws Exception {
		start();
		assertEquals(REFUSED, run("join Steve", "Steve /setcb 3 5 aaaaabbbbbccccc My Flag"));
		run("Steve perm CustomBanners.setcbPerm");
		assertEquals("[Steve] \u00a7lDone\u00a7c\n", run("Steve /setcb 3 5 aaaaabbbbbccccc My Flag"));
		String config = read("config.yml");
		// Banner 1 is the first one stored: next goes from 0 to 1, and the words after the data
		// form the name, with its space kept.
		assertTrue(config, config.startsWith("next: 1\n") && config.endsWith("x1: 3\ny1: 5\nd1: aaaaabbbbbccccc\nn1: My Flag\n"));
		assertEquals("[Steve] \u00a7cName already existing.\n", run("Steve /SetCB 1 1 h My Flag"));
		String usage = "[Steve] /setcb [rowNo][columnNo][DATA][Name]\n";
		// Each gets the usage line: a missing name, a column that is not a number, and 4 data
		// characters where 3 rows of 5 need 15.
		assertEquals(usage + usage + usage, run("Steve /setcb 1 1 h", "Steve /setcb 1 x h Heart", "Steve /setcb 3 5 aaaa Short"));
	}

	@Test
	public void noPermsLetsEveryoneUseTheAdminCommands() throws Exception {
		start("noPerms: true");
		// Love becomes 1 and Heart 2; removing 1 moves Heart down to 1, so getcb 1 gives Heart,
		// and the freed name Love can be set again as number 2.
		run("join Steve", "Steve /setcb 1 2 hi Love", "Steve /setcb 1 1 h Heart", "Steve /removecb 1", "Steve /getcb 1");
		assertEquals("[Steve] \u00a7lDone\u00a7c\n[Steve] hi\n", run("Steve /setcb 1 2 hi Love", "Steve /showcb 2"));
		assertEquals("0 STICK 1 \u00a75Heart\n", run("Steve inv"));
	}

	@Test
	public void getcbGivesTheStickOfBannerN() throws Exception {
		start(BANNERS);
		assertEquals(REFUSED, run("join Steve", "Steve /getcb 1"));
		// getcbPerm1 opens banner 1 only; the two sticks stack in slot 0.
		run("Steve perm CustomBanners.getcbPerm1", "Steve /getcb 1", "Steve /getcb 1");
		assertEquals("0 STICK 2 \u00a75Flag\n", run("Steve inv"));
		assertEquals("[Steve] \u00a7cThere is no banner 4\n", run("Steve /getcb 4"));
		assertEquals("[Steve] /getcb [bannerNo]\n[Steve] /getcb [bannerNo]\n", run("Steve /getcb one", "Steve /getcb"));
	}

	@Test
	public void getcbbynameGivesTheStickOfThatName() throws Exception {
		start(BANNERS);
		assertTrue(run("join Steve", "Steve perm CustomBanners.getcbPerm2", "Steve /getcbbyname Two Words").endsWith("[Steve] This is banner number 2\n"));
		assertEquals("0 STICK 1 \u00a75Two Words\n", run("Steve inv"));
		assertTrue(run("Steve /getcbbyname Two").endsWith("[Steve] \u00a74There is no banner with this name\n"));
		assertTrue(run("Steve /getcbbyname").endsWith("[Steve] /getcbbyname [name]\n"));
	}

	@Test
	public void getallcbGivesOnlyTheSticksAllowed() throws Exception {
		start(BANNERS);
		// Banner 2 is skipped for lack of its node, and the allowed sticks fill the slots in
		// banner order.
		run("join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve perm CustomBanners.getcbPerm3", "Steve /getallcb");
		assertEquals("0 STICK 1 \u00a75Flag\n1 STICK 1 \u00a75Fire\n", run("Steve inv"));
	}

	@Test
	public void removecbMovesTheLaterBannersDown() throws Exception {
		start(BANNERS);
		assertEquals(REFUSED, run("join Steve", "Steve /removecb 2"));
		run("Steve perm CustomBanners.removecbPerm", "Steve perm CustomBanners.showcbPerm", "Steve perm CustomBanners.getcbPerm2");
		// Fire moves from 3 to 2 and next drops to 2; getcbPerm2 now gives Fire, because the node
		// follows the number, not the banner.
		run("Steve /removecb 2", "Steve /getcb 2");
		assertTrue(read("config.yml").startsWith("next: 2\n"));
		assertEquals("[Steve] ii\n", run("Steve /showcb 2"));
		assertEquals("0 STICK 1 \u00a75Fire\n", run("Steve inv"));
		assertEquals("[Steve] \u00a7cThere is no banner 3\n", run("Steve /getcb 3"));
	}

	@Test
	public void showcbPrintsTheRowsToWhoHoldsShowcbPerm() throws Exception {
		start(BANNERS);
		assertEquals(REFUSED, run("join Steve", "Steve perm CustomBanners.removecbPerm", "Steve /showcb 1"));
		// One line per row: the 15 characters of banner 1 in 3 rows of 5.
		assertEquals("[Steve] aaaaa\n[Steve] bbbbb\n[Steve] ccccc\n", run("Steve perm CustomBanners.showcbPerm", "Steve /showcb 1"));
	}

	@Test
	public void infocbAndParticleinfocbPrintTheirHelp() throws Exception {
		start();
		String info = run("join Steve", "Steve /infocb");
		// infocb sends 10 lines and particleInfoCB 23, running from a- smoke to *- fireworksSpark.
		assertEquals(10, count(info, "\n"));
		assertTrue(info.endsWith("[Steve] \u00a7a/setcb 3 5 aaaaabbbbbccccc Name\n"));
		String particles = run("Steve /particleInfoCB");
		assertEquals(23, count(particles, "\n"));
		assertTrue(particles.startsWith("[Steve] a- smoke\n") && particles.endsWith("[Steve] *- fireworksSpark\n"));
	}

	@Test
	public void makeitpbTurnsTheHeldStickIntoABlazeRod() throws Exception {
		start(BANNERS);
		run("join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve /getcb 1");
		assertEquals("[Steve] \u00a74Please do not use this command. PLEASEE!!!\n", run("Steve /makeitpb"));
		assertEquals("0 BLAZE_ROD 1 \u00a75Flag\n", run("Steve perm CustomBanners.permanentBanners", "Steve /makeitpb", "Steve inv"));
		// An unknown command is answered by the console only, so no line carries Steve's prefix.
		assertFalse(run("Steve /nosuchcb").contains("[Steve]"));
	}
}
