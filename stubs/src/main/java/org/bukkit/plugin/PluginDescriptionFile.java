// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream yaml) {
		map = new Yaml().load(yaml);
	}

	public String getName() {
		return map.get("name").toString();
	}

	public String getMain() {
		return map.get("main").toString();
	}

	public String getVersion() {
		return map.get("version").toString();
	}

	public Map<String, Map<String, Object>> getCommands() {
		// Null when plugin.yml has no commands; Bukkit gives an empty map.
		return (Map<String, Map<String, Object>>) map.get("commands");
	}
}
