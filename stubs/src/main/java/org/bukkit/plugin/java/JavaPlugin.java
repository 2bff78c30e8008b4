// Stand-in for Bukkit's JavaPlugin: plugins/<name>/config.yml and the commands.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private PluginDescriptionFile description;
	private Path configFile;
	private FileConfiguration config;

	public void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		configFile = Path.of("plugins", description.getName(), "config.yml");
		// Reads only each permission; Bukkit also takes usage and permission-message from
		// plugin.yml.
		description.getCommands().forEach((name, command) -> commands.put(name, new PluginCommand((String) command.get("permission"))));
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void saveDefaultConfig() {
		if (Files.notExists(configFile)) {
			try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
				Files.createDirectories(configFile.getParent());
				Files.copy(bundled, configFile);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void reloadConfig() {
		// A missing config.yml throws here; Bukkit's loader gives an empty config instead.
		try (InputStream in = Files.newInputStream(configFile);
				InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
			config = new FileConfiguration(in, new FileConfiguration(bundled, null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
}
