// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** java -jar: starts the server in the working folder; console lines come from standard input. */
public final class Main {
	private Main() {
	}

	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		CraftServer server = CraftServer.start(out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!server.isStopped() && (line = in.readLine()) != null) {
			out.println("> " + line);
			server.runLine(line);
		}
		server.stop();
		System.exit(0);
	}
}
