/*
 * Starts the plug-in on an empty folder and checks its enable and disable messages and the
 * defaults it writes. It then edits config.yml and PermBanner.yml and restarts, to show that the
 * values already there are read back and kept.
 */
package me.FunTime.custombanners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends ServerTest {
	@Test
	public void startsOnANewFolderAndReadsItsFilesBack() throws Exception {
		assertTrue(start().contains("CustomBanners Has been enabled!"));
		// Defaults: next 0 with no banners, CD 40, dropping allowed and permissions required.
		assertEquals("next: 0\nCD: 40\ndropItemAllowed: true\nnoPerms: false\n", read("config.yml"));
		assertTrue(read("PermBanner.yml").startsWith("next: 0\n"));
		assertTrue(run("stop").contains("CustomBanners Has been disabled!"));

		// Values the defaults would overwrite, were the files not read back.
		Files.write(data("config.yml").toPath(), read("config.yml").replace("CD: 40", "CD: 7").getBytes());
		Files.write(data("PermBanner.yml").toPath(), (read("PermBanner.yml") + "kept: true\n").getBytes());
		assertTrue(start().contains("[&asda]"));
		assertTrue(read("config.yml").contains("CD: 7"));
		assertTrue(read("PermBanner.yml").contains("kept: true"));
	}
}
