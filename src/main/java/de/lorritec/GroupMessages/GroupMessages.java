/*
 * Sets the plugin up when it is enabled: it records the version, loads or creates config.yml,
 * looks up a Vault permission provider, and registers the messages command and the player
 * listener. Those handlers share the public log, config and permission fields, and they read
 * permission when events fire. A null permission means no provider was found. Disabling only logs
 * a message.
 */
package de.lorritec.GroupMessages;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupMessages extends JavaPlugin {
	public final Logger log = Logger.getLogger("Minecraft");
	public String version;
	public FileConfiguration config;
	public void loadConfig() {
		// The check uses a path relative to the working directory. When the file is missing,
		// saveDefaultConfig writes the bundled config.yml before it is read.
		if (new File("plugins/GroupMessages/config.yml").exists()) {
			config = getConfig();
			config.options().copyDefaults(true);
			System.out.println("[GroupMessages] The config.yml has been loaded.");
		} else {
			saveDefaultConfig();
			config = getConfig();
			config.options().copyDefaults(true);
			System.out.println("[GroupMessages] The config.yml has been created.");
		}
	}
	// Permission Provider
	public Permission permission = null;
	private boolean setupPermissions()
	{
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		// Leaves permission null when no provider is registered, which the listener reports as a
		// missing permissions system.
		return (permission != null);
	}
	public void onDisable() {
		// Version String aus der PluginDescription holen
		version = this.getDescription().getVersion();
		// Nachricht in die Konsole senden
		log.info("[GroupMessages] Plugin v" + version + " deactivated!");
		log.info("[GroupMessages] Plugin by jdoe.");
	}

	public void onEnable() {
		// Version String aus der PluginDescription holen
		version = this.getDescription().getVersion();

		// config.yml laden/erstellen
		this.loadConfig();
		
		// Provider erstellen
		setupPermissions();

		// Commands und Listener registrieren
		this.getCommand("messages").setExecutor(new CommandMessages(this));
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		// Bukkit shows this text to senders who lack the command's permission, and shows the usage
		// when the executor returns false.
		this.getCommand("messages").setPermissionMessage(ChatColor.RED + "No Permission for this command.");
		this.getCommand("messages").setUsage(ChatColor.RED + "/<command> [reload]");
		
		// Nachricht an die Konsole senden
		log.info("[GroupMessages] Plugin v" + version + " activated!");
		log.info("[GroupMessages] Plugin by jdoe.");
	}
}
