/*
 * Tests the update check against an HttpServer started on this machine before each test on a free
 * port, with config.yml pointing Update_File_Url at it after the plug-in folder is wiped. The
 * served text and status are volatile fields that tests change between server starts, because the
 * handler reads them on the HTTP server's threads. The plug-in saves the downloaded file to its
 * data folder and tells an op on join how its version compares, so tests poll for the file or for
 * output.
 */
package me.fenlavel.mobspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The update file comes from a small HTTP server on this machine, named in config.yml. */
class UpdateCheckTest {
	private HttpServer http;
	private volatile String served = "update:\n  version: 9.9.9\n  date: 01/01/2027\n";
	private volatile int status = 200;

	@BeforeEach
	void serve() throws Exception {
		// Port 0 lets the system pick a free port, read back below to build the URL.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/update_checker.yml", ex -> {
			byte[] body = served.getBytes(StandardCharsets.UTF_8);
			// For any status but 200 the length -1 sends headers with no body.
			ex.sendResponseHeaders(status, status == 200 ? body.length : -1);
			if (status == 200)
				ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		TestServer.wipe();
		TestServer.write("config.yml", "Enable_Metrics: false\nUpdate_Checker: true\nUpdate_File_Url: http://127.0.0.1:"
				+ http.getAddress().getPort() + "/update_checker.yml\n");
	}

	@AfterEach
	void stop() {
		http.stop(0);
	}

	private static Path file() {
		return TestServer.DATA.resolve("update_checker.yml");
	}

	private static void awaitFile(String text) throws Exception {
		// Polls up to 100 times at 50 ms, five seconds, and returns quietly on timeout, leaving
		// the assertion that follows to fail.
		for (int i = 0; i < 100 && !(Files.exists(file()) && Files.readString(file()).contains(text)); i++)
			Thread.sleep(50);
	}

	@Test
	void startDownloadsTheFileAndAFailedDownloadKeepsIt() throws Exception {
		try (TestServer s = TestServer.start()) {
			awaitFile("9.9.9");
			assertEquals(served, Files.readString(file()));
		}
		// The second start gets a 404, and the file from the first start must survive it.
		status = 404;
		try (TestServer s = TestServer.start()) {
			assertTrue(s.awaitOutput("mã phản hồi 404"), s.output());
			assertTrue(Files.readString(file()).contains("9.9.9"));
		}
	}

	@Test
	void anOpIsToldOfANewerOrTheSameVersionOnJoin() throws Exception {
		try (TestServer s = TestServer.start()) {
			awaitFile("9.9.9");
			s.run("join admin op");
			assertTrue(s.awaitOutput("[to admin] [MobSpawnChange] Tìm thấy phiên bản đã thay đổi ! (Phiên bản mới: 9.9.9"),
					s.output());
			s.run("join guest");
			// The guest is not an op; the pause gives any late message time to appear before
			// checking none was sent.
			Thread.sleep(300);
			assertFalse(s.output().contains("[to guest]"), s.output());
		}
		served = "update:\n  version: 1.0.0\n  date: 01/01/2027\n";
		try (TestServer s = TestServer.start()) {
			awaitFile("1.0.0");
			s.run("join admin op");
			assertTrue(s.awaitOutput("Đang sử dụng phiên bản mới nhất ! (Phiên bản: 1.0.0)"), s.output());
		}
	}

	@Test
	void withoutTheFileOrItsKeysTheOpIsToldSo() throws Exception {
		// A 500 on the first start leaves no file; the file written next has a version but no
		// date, which gives the missing-information message on the following join.
		status = 500;
		try (TestServer s = TestServer.start()) {
			s.run("join admin op");
			assertTrue(s.awaitOutput("[to admin] [MobSpawnChange] Không thể kiểm tra cập nhật do không có file !"),
					s.output());
			Files.writeString(file(), "update:\n  version: 9.9.9\n");
			s.run("join admin op");
			assertTrue(s.awaitOutput("Không thể kiểm tra cập nhật do không có thông tin!"), s.output());
		}
	}
}
