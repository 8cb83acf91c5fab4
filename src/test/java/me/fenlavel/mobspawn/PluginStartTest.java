/*
 * Starts a server on a wiped plug-in folder and checks that enabling the plug-in writes its
 * default config.yml, data.yml and a sample zombie mob file, and that the msc info console command
 * prints the plug-in's name, developer and version lines.
 */
package me.fenlavel.mobspawn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginStartTest {

	@Test
	void enablesWritesItsFilesAndInfoPrintsPluginYml() throws Exception {
		try (TestServer s = TestServer.fresh()) {
			assertTrue(s.server.getPluginManager().isPluginEnabled("MobSpawnChange"));
			assertTrue(TestServer.read("config.yml").contains("Use-Plugin: true"));
			assertTrue(Files.exists(TestServer.DATA.resolve("data.yml")));
			assertTrue(TestServer.read("mobs/ZOMBIE/noob_zombie.yml").contains("namecustom"));
			String out = s.run("msc info");
			assertTrue(out.contains("Tên plugin: MobSpawnChange"), out);
			assertTrue(out.contains("Người phát triển: Dev_Example"), out);
			assertTrue(out.contains("Phiên bản hiện tại: 1.0.0"), out);
		}
	}
}
