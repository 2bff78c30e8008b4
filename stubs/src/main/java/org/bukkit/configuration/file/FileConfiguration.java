// Stand-in for Bukkit's FileConfiguration: YAML by dotted paths, with defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Object root;
	private final FileConfiguration defaults;

	public FileConfiguration(InputStream yaml, FileConfiguration defaults) {
		root = new Yaml().load(yaml);
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			// Only String keys match, so numeric YAML keys are missed; Bukkit turns keys into
			// text.
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of();
	}

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions();
	}
}
