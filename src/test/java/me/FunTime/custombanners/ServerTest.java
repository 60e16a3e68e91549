package me.FunTime.custombanners;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server on a new folder with the plug-in of target/classes, which it loads by
 * its plugin.yml as at the README's start, and gives back what the console lines print.
 */
public abstract class ServerTest {
	/** Three banners: a 3x5 flag of smoke and mobSpell, one heart, and two flames. */
	static final String BANNERS = "next: 3\nx1: 3\ny1: 5\nd1: aaaaabbbbbccccc\nn1: Flag\n"
			+ "x2: 1\ny2: 1\nd2: h\nn2: Two Words\nx3: 1\ny3: 2\nd3: ii\nn3: Fire";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;

	interface Step {
		void run() throws Exception;
	}

	/** Starts the server, with these lines in config.yml when there are any. */
	String start(String... config) throws Exception {
		if (config.length > 0) {
			File file = data("config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), String.join("\n", config).getBytes(StandardCharsets.UTF_8));
		}
		return capture(() -> server = new Server(new File("target/classes"), folder.getRoot()));
	}

	String run(String... lines) throws Exception {
		return capture(() -> {
			for (String line : lines) {
				server.line(line);
			}
		});
	}

	/** Fails when the step prints a throw, as the server does with one from the plug-in. */
	static String capture(Step step) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			step.run();
		} finally {
			System.setOut(console);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		assertFalse(printed, printed.contains("Exception"));
		return printed;
	}

	File data(String name) {
		return new File(folder.getRoot(), "plugins/CustomBanners/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
