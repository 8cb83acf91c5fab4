package me.fenlavel.mobspawn.other.file.download;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.DefaultConfig;

/**
 * Downloads the update file from the address in config.yml to <data folder>/update_checker.yml,
 * which CheckUpdate reads. A failed download leaves the old file as it was.
 */
public class DownloadFileFromWeb implements Runnable {

	@Override
	public void run() {
		MobSpawnChange plugin = MobSpawnChange.getInstance();
		String address = DefaultConfig.getUpdateFileUrl();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				plugin.getLogger().warning("Không thể tải file cập nhật từ " + address + " (mã phản hồi " + code + ")");
				return;
			}
			// Tải vào file tạm trước, để lần tải lỗi giữa chừng không làm hỏng file cũ
			File temp = new File(plugin.getDataFolder(), "update_checker.yml.tmp");
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Files.move(temp.toPath(), new File(plugin.getDataFolder(), "update_checker.yml").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception ex) {
			plugin.getLogger().warning("Không thể tải file cập nhật từ " + address + ": " + ex);
		}
	}
}
