package de.lorritec.GroupMessages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 *
 *         Plugin: GroupMessages / Class: CommandMessages
 *         
 */

public class CommandMessages implements CommandExecutor {

	private GroupMessages plugin;
		
	/**
	 * Keeps the plugin so a reload can reach its config.
	 */
	public CommandMessages(GroupMessages gm) {
		plugin = gm;
	}

	/*
	 * Befehl: /messages reload
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Nur "reload" ist gueltig, sonst zeigt der Server die Usage an.
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			plugin.reloadConfig(); // config.yml neu einlesen
			// Order matters: reloadConfig first rereads the file, then loadConfig takes the fresh
			// values into plugin.config.
			plugin.loadConfig(); // plugin.config neu setzen
			sender.sendMessage("[GroupMessages] The config.yml has been reloaded."); // Bestaetigung an den Absender
			return true;
		}
		return false;
	}
}
