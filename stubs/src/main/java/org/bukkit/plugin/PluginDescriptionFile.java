// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The contents of a plug-in's plugin.yml. */
public final class PluginDescriptionFile {
	private final Map<String, Object> map;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Object o = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		// A document that is not a map gives an empty description here, and nothing checks for
		// name, main or version, whereas Bukkit's constructor throws InvalidDescriptionException
		// for these.
		this.map = o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	private String str(String key) {
		Object o = map.get(key);
		return o == null ? null : o.toString();
	}

	private List<String> list(String key) {
		List<String> out = new ArrayList<>();
		if (map.get(key) instanceof List<?> l)
			l.forEach(o -> out.add(String.valueOf(o)));
		else if (map.get(key) != null)
			out.add(str(key));
		return out;
	}

	public String getName() {
		return str("name");
	}

	public String getMain() {
		return str("main");
	}

	public String getVersion() {
		return str("version");
	}

	public String getWebsite() {
		return str("website");
	}

	public List<String> getAuthors() {
		List<String> a = list("author");
		a.addAll(list("authors"));
		return a;
	}

	public List<String> getSoftDepend() {
		return list("softdepend");
	}

	public String getFullName() {
		return getName() + " v" + getVersion();
	}

	/** The commands section: each name with its own map (aliases, usage, ...). */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Map<String, Map<String, Object>> out = new LinkedHashMap<>();
		if (map.get("commands") instanceof Map<?, ?> m)
			m.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>()));
		return out;
	}
}
