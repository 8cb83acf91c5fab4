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

	/** How many times part stands in text. */
	public static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	public static String read(String path) throws IOException {
		return Files.readString(DATA.resolve(path));
	}

	/** The config.yml of a test server: metrics and the update check off. */
	public static final String QUIET = "Enable_Metrics: false\nUpdate_Checker: false\n";

	/** A fresh server on a wiped folder with a quiet config.yml. */
	public static TestServer fresh() throws IOException {
		return fresh(QUIET);
	}

	/** A fresh server on a wiped folder with this config.yml and these files (path, text, ...). */
	public static TestServer fresh(String config, String... files) throws IOException {
		wipe();
		write("config.yml", config);
		for (int i = 0; i < files.length; i += 2)
			write(files[i], files[i + 1]);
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
