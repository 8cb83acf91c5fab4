package me.fenlavel.mobspawn.other.file.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.DefaultConfig;

/**
 * Downloads the update file (address from config.yml) to <data folder>/update_checker.yml, which
 * CheckUpdate reads. The download goes to a temporary file first, so a failed one leaves the old
 * file as it was.
 */
public class DownloadFileFromWeb implements Runnable {

	private static final String FILE_NAME = "update_checker.yml";
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;

	@Override
	public void run() {
		MobSpawnChange plugin = MobSpawnChange.getInstance();
		if (plugin == null)
			return;
		File folder = plugin.getDataFolder();
		File target = new File(folder, FILE_NAME);
		String address = null;
		File temp = null;
		HttpURLConnection connection = null;
		try {
			address = DefaultConfig.getUpdateFileUrl();
			if (address == null || address.trim().isEmpty()) {
				warning("Không thể tải file cập nhật: chưa có địa chỉ trong config.yml");
				return;
			}
			address = address.trim();
			URLConnection open = new URL(address).openConnection();
			if (!(open instanceof HttpURLConnection)) {
				warning("Không thể tải file cập nhật: địa chỉ không phải http/https (" + address + ")");
				return;
			}
			connection = (HttpURLConnection) open;
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("User-Agent", "MobSpawnChange/" + plugin.getDescription().getVersion());
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				warning("Không thể tải file cập nhật từ " + address + " (mã phản hồi " + code + ")");
				return;
			}
			if (!folder.exists())
				folder.mkdirs();
			temp = File.createTempFile("update_checker", ".tmp", folder);
			long size;
			try (InputStream in = connection.getInputStream()) {
				size = Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// An empty answer is no update file, so the old one is kept.
			if (size <= 0) {
				warning("Không thể tải file cập nhật từ " + address + " (file tải về bị trống)");
				return;
			}
			try {
				Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
						StandardCopyOption.ATOMIC_MOVE);
			} catch (AtomicMoveNotSupportedException ex) {
				Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException | RuntimeException ex) {
			warning("Không thể tải file cập nhật" + (address != null ? " từ " + address : "") + ": " + ex);
		} finally {
			if (connection != null)
				connection.disconnect();
			if (temp != null) {
				try {
					Files.deleteIfExists(temp.toPath());
				} catch (IOException ex) {
					temp.deleteOnExit();
				}
			}
		}
	}

	private void warning(String message) {
		MobSpawnChange plugin = MobSpawnChange.getInstance();
		if (plugin != null)
			plugin.getLogger().warning(message);
	}
}
