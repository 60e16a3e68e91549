/*
 * Checks banner items in the world through the lines the console server prints for effects and
 * particle packets. A right-click with a stick plays a smoke ray, then draws the banner for every
 * online player under a cooldown. A blaze rod from makeitpb stores a permanent banner in
 * PermBanner.yml, which is drawn again after restarts until removepb. dropItemAllowed decides
 * whether a stick can be dropped.
 */
package me.FunTime.custombanners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class InWorldTest extends ServerTest {
	@Test
	public void rightClickDrawsTheBannerAcrossTheLineOfSightThenCoolsDown() throws Exception {
		start(BANNERS);
		run("join Steve", "join Alex", "Steve perm CustomBanners.getcbPerm1", "Steve perm CustomBanners.getcbPerm2", "Steve /getcb 1", "Steve /getcb 2");
		String ray = run("Steve rightclick");
		// Six smoke effects make the ray, the last 10 blocks ahead along Z at 0 65 10, where the
		// banner then stands.
		assertEquals(6, count(ray, "effect SMOKE"));
		assertTrue(ray.endsWith("effect SMOKE 0.0 65.0 10.0\n"));
		assertEquals("[Steve] \u00a7aBanner\u00a7c is on cooldown.\n", run("Steve rightclick"));
		String drawn = run("tick 40");
		// The 3x5 flag is drawn 20 times in 40 ticks to both players. Its corners, smoke at 2 66
		// and mobSpell at -2 64, put the columns along X and the rows along Y.
		assertEquals(20 * 15, count(drawn, "[Steve] particle"));
		assertEquals(20 * 15, count(drawn, "[Alex] particle"));
		assertTrue(drawn.contains("[Steve] particle smoke 2.0 66.0 10.0 0.0 4\n") && drawn.contains("[Steve] particle mobSpell -2.0 64.0 10.0 1.0 4\n"));
		assertEquals("", run("tick 10"));

		// Looking to -X, the banner runs along Z; with CustomBanners.noCD there is no cooldown.
		run("Steve look 90 0", "Steve rightclick");
		assertTrue(run("tick 2").contains("[Steve] particle smoke -10.0 66.0 2.0 0.0 4\n"));
		assertTrue(run("Steve rightclick").contains("cooldown"));
		run("Steve perm CustomBanners.noCD", "Steve hold 1", "Steve rightclick");
		// The heart is a single point and shows with data 1.0 and count 2, against smoke's 0.0 and
		// 4.
		assertTrue(run("tick 2").contains("[Steve] particle heart -10.0 65.0 0.0 1.0 2\n"));
	}

	@Test
	public void aPlayerWhoJoinsCanUseAStickAtOnce() throws Exception {
		start(BANNERS);
		run("join Steve", "Steve quit", "join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve /getcb 1");
		assertTrue(run("Steve rightclick").contains("effect SMOKE"));
	}

	@Test
	public void aPermanentBannerIsStoredAndDrawnAgainAfterARestart() throws Exception {
		start(BANNERS);
		run("join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve perm CustomBanners.permanentBanners", "Steve /getcb 1", "Steve /makeitpb", "Steve rightclick");
		String stored = read("PermBanner.yml");
		// Banner 1 is stored under '1' with its centre as a Vector, the facing as dir 0, its
		// world, its size and its data.
		assertTrue(stored, stored.startsWith("next: 1\n") && stored.contains("'1':\n  Loc:\n    ==: Vector\n    x: 0.0\n    y: 65.0\n    z: 10.0\n"
				+ "  dir: 0\n  world: world\n  x: 3\n  y: 5\n  info: aaaaabbbbbccccc\n"));
		run("tick 50");
		// The banner is still drawn after the first 50 ticks: ten times in 30 ticks, with 15
		// particles each.
		assertEquals(10 * 15, count(run("tick 30"), "[Steve] particle"));

		// A second banner, in a world that is not loaded, is not drawn.
		run("stop");
		Files.write(data("PermBanner.yml").toPath(), (read("PermBanner.yml").replace("next: 1", "next: 2") + "'2':\n  Loc:\n    ==: Vector\n"
				+ "    x: 0.0\n    y: 65.0\n    z: 10.0\n  dir: 0\n  world: nether\n  x: 1\n  y: 1\n  info: h\n").getBytes());
		start();
		run("join Steve");
		String drawn = run("tick 2");
		// Only banner 1 is drawn, once in 2 ticks; banner 2 names nether, a world the server does
		// not have.
		assertEquals(15, count(drawn, "[Steve] particle"));
		assertTrue(drawn.contains("[Steve] particle smoke 2.0 66.0 10.0 0.0 4\n"));
	}

	@Test
	public void removepbRemovesTheBannersNearbyAndKeepsTheOthersShapes() throws Exception {
		start(BANNERS);
		run("join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve perm CustomBanners.getcbPerm2", "Steve /getcb 1", "Steve /getcb 2");
		assertEquals("[Steve] \u00a74Do you think you can use this command? YOU DON'T!\n", run("Steve /removepb"));
		run("Steve perm CustomBanners.permanentBanners", "Steve /makeitpb", "Steve rightclick", "Steve hold 1", "Steve /makeitpb", "Steve move 100 64 0.5", "Steve rightclick");
		run("Steve move 0 64 10", "Steve /removepb", "stop");
		String left = read("PermBanner.yml");
		// removepb at 0 64 10 drops the flag placed at 0 65 10, keeps the heart placed from 100 64
		// 0.5, and renumbers the heart to 1.
		assertTrue(left, left.startsWith("next: 1\n") && left.contains("x: 100.0\n") && left.contains("info: h\n") && !left.contains("'2'"));

		start();
		run("join Steve");
		assertEquals("[Steve] particle heart 100.0 65.0 10.0 1.0 2\n", run("tick 2"));
	}

	@Test
	public void dropKeepsBannerSticksWhenDroppingIsOff() throws Exception {
		start(BANNERS, "dropItemAllowed: false");
		run("join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve perm CustomBanners.getcbPerm2", "Steve perm CustomBanners.permanentBanners");
		run("Steve /getcb 1", "Steve /getcb 2", "Steve hold 1", "Steve /makeitpb", "Steve hold 0");
		// With dropping off, the stick stays but the blaze rod goes; dropItemPerm lets the stick
		// go too.
		assertEquals("Steve keeps STICK\n", run("Steve drop"));
		assertEquals("Steve drops BLAZE_ROD\n", run("Steve hold 1", "Steve drop"));
		assertEquals("Steve drops STICK\n", run("Steve perm CustomBanners.dropItemPerm", "Steve hold 0", "Steve drop"));

		run("stop");
		start(BANNERS);
		// start(BANNERS) writes config.yml again without dropItemAllowed, and dropping is allowed
		// once more.
		assertEquals("Steve drops STICK\n", run("join Steve", "Steve perm CustomBanners.getcbPerm1", "Steve /getcb 1", "Steve drop"));
	}
}
