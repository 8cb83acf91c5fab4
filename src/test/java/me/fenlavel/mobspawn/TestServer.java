package me.fenlavel.mobspawn;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;

/**
 * The stand-in server started in-process in the test working folder, with the plug-in loaded from
 * the class path and enabled through its own onEnable. Console lines are driven as a person types
 * them; run returns what they printed.
 */
public final class TestServer implements AutoCloseable {
	public static final Path DATA = Path.of("plugins", "MobSpawnChange");
	public final CraftServer server;
	private final StringBuffer output = new StringBuffer();

	private TestServer() {
		server = CraftServer.start(new PrintStream(System.out, true, StandardCharsets.UTF_8) {
			@Override
			public void println(String line) {
				super.println(line);
				output.append(line).append('\n');
			}
		});
	}

	/** Everything printed since the start, async tasks' lines included. */
	public String output() {
		return output.toString();
	}

	/** Waits up to five seconds for an async task to print text. */
	public boolean awaitOutput(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !output().contains(text); i++)
			Thread.sleep(50);
		return output().contains(text);
	}

	/** Removes what earlier runs left, so the plug-in starts as on a new server. */
	public static void wipe() throws IOException {
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> s = Files.walk(plugins)) {
				s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Writes a file under the plug-in's data folder before (or while) the server runs. */
	public static void write(String path, String text) throws IOException {
		Path p = DATA.resolve(path);
		Files.createDirectories(p.getParent());
		Files.writeString(p, text);
	}

	public static String read(String path) throws IOException {
		return Files.readString(DATA.resolve(path));
	}

	/** A fresh server on a wiped folder, metrics and the update check off. */
	public static TestServer fresh() throws IOException {
		wipe();
		write("config.yml", "Enable_Metrics: false\nUpdate_Checker: false\n");
		return start();
	}

	/** A server on whatever the folder holds now. */
	public static TestServer start() {
		return new TestServer();
	}

	/** One console line; what it printed, one line each. */
	public String run(String line) {
		return String.join("\n", server.runLine(line));
	}

	@Override
	public void close() {
		server.stop();
	}
}
