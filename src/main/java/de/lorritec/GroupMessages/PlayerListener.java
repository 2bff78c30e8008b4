package de.lorritec.GroupMessages;

import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 *
 *         Plugin: GroupMessages / Class: PlayerListener
 *         
 */

public class PlayerListener implements Listener {

	private GroupMessages plugin;
		
	public PlayerListener(GroupMessages gm) {
		plugin = gm;
	}
	
	private String err_no_perms = "[GroupMessages] [Error] Please install a permissions system!";

	/*
	 * Ereignis: OnPlayerJoin
	 * - Prioritaet: Highest
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent event) {
		// Pruefen, ob die Funktion ueberhaupt benutzt werden soll.
		Boolean uselogin = plugin.getConfig().getBoolean("LOGIN.USE_LOGIN");
		// An empty join message suppresses the broadcast rather than restoring the server default.
		if (!uselogin) { // deaktiviert:
			event.setJoinMessage("");
			return;
		}
		
		// Spielerobjekt erstellen
		Player player = event.getPlayer();
		
		// Only groups listed here trigger the highlighted message; an empty list always yields
		// MESSAGE_NORMAL.
		List<String> groups = plugin.getConfig().getStringList("HIGHLIGHTED_GROUPS"); // Gueltige hervorzuhebende Gruppen aus der Config holen
		String message_normal = plugin.getConfig().getString("LOGIN.MESSAGE_NORMAL"); // MESSAGE_NORMAL aus der Config holen
		// getString returns null for a missing key, and replace on it throws before any message is
		// set.
		message_normal = message_normal.replace("{player}", player.getName()); // {player} durch den dazugehoerigen Spielernamen ersetzen

		String group;
		// The first listed group the player belongs to wins; the highlighted text is then styled
		// by the primary group, which need not be the matched group.
		for(Iterator<String> iterator = groups.iterator(); iterator.hasNext(); ) {
			group = iterator.next();
			group = group.toLowerCase();
			try {
				// With no permission provider, plugin.permission is null and this throws; the
				// catch logs err_no_perms and leaves the default join message untouched. Any
				// other error is logged and MESSAGE_NORMAL is shown.
				if (plugin.permission.playerInGroup(player, group)) {
					String player_group = plugin.permission.getPrimaryGroup(player).toLowerCase(); // primaere Gruppe des Spielers in Kleinbuchstaben
					// The key is lowercased, so GROUP_FORMATS entries must use lowercase group
					// names; a missing entry gives no prefix.
					String player_format = plugin.getConfig().getString("GROUP_FORMATS." + player_group, ""); // Gruppen-Format des Spielers aus der Config holen
					String message_highlighted = plugin.getConfig().getString("LOGIN.MESSAGE_HIGHLIGHTED"); // MESSAGE_HIGHLIGHTED aus der Config holen
					// Example: format "&c[Admin] " and player Steve turn "{player} joined" into
					// "&c[Admin] Steve joined" before & codes are translated.
					message_highlighted = message_highlighted.replace("{player}", player_format + player.getName()); // {player} durch den Gruppenprefix, sowie dem dazu gehoerigen Spielernamen ersetzen
					event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', message_highlighted)); // gestaltete Login-Nachricht anzeigen
					return;
				}
			} catch (Exception e) {
				if (plugin.permission == null) {
					plugin.log.info(err_no_perms);
					return;
				}
				plugin.log.info("[GroupMessages] [Error] " + e);
				break;
			}
		}
		// Reached when no listed group matches; & colour codes are translated here, after {player}
		// was substituted.
		event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', message_normal)); // gestaltete Standard-Nachricht anzeigen
	}
	

	/*
	 * Ereignis: OnPlayerQuit
	 * - Prioritaet: Highest
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent event) {
		// Pruefen, ob die Funktion ueberhaupt benutzt werden soll.
		Boolean usequit = plugin.getConfig().getBoolean("LOGOUT.USE_LOGOUT");
		// Same flow as onJoin, reading the LOGOUT section and setting the quit message.
		if (!usequit) { // deaktiviert:
			event.setQuitMessage("");
			return;
		}
		
		// Spielerobjekt erstellen
		Player player = event.getPlayer();
		
		List<String> groups = plugin.getConfig().getStringList("HIGHLIGHTED_GROUPS"); // Gueltige hervorzuhebende Gruppen aus der Config holen
		String message_normal = plugin.getConfig().getString("LOGOUT.MESSAGE_NORMAL"); // MESSAGE_NORMAL aus der Config holen
		message_normal = message_normal.replace("{player}", player.getName()); // {player} durch den dazugehoerigen Spielernamen ersetzen

		String group;
		for(Iterator<String> iterator = groups.iterator(); iterator.hasNext(); ) {
			group = iterator.next();
			group = group.toLowerCase();
			try {
				// Errors are handled as in onJoin.
				if (plugin.permission.playerInGroup(player, group)) {
					String player_group = plugin.permission.getPrimaryGroup(player).toLowerCase(); // primaere Gruppe des Spielers in Kleinbuchstaben
					String player_format = plugin.getConfig().getString("GROUP_FORMATS." + player_group, ""); // Gruppen-Format des Spielers aus der Config holen
					String message_highlighted = plugin.getConfig().getString("LOGOUT.MESSAGE_HIGHLIGHTED"); // MESSAGE_HIGHLIGHTED aus der Config holen
					message_highlighted = message_highlighted.replace("{player}", player_format + player.getName()); // {player} durch den Gruppenprefix, sowie dem dazu gehoerigen Spielernamen ersetzen
					event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', message_highlighted)); // gestaltete Logout-Nachricht anzeigen
					return;
				}
			} catch (Exception e) {
				if (plugin.permission == null) {
					plugin.log.info(err_no_perms);
					return;
				}
				plugin.log.info("[GroupMessages] [Error] " + e);
				break;
			}
		}
		event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', message_normal)); // gestaltete Standard-Nachricht anzeigen
	}

	
	/*
	 * Ereignis: OnPlayerKick
	 * - Prioritaet: Highest
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onKick(PlayerKickEvent event) {
		// Pruefen, ob die Funktion ueberhaupt benutzt werden soll.
		Boolean usekick = plugin.getConfig().getBoolean("KICK.USE_KICK");
		// Same flow as onJoin with the KICK section; setLeaveMessage sets the broadcast text, not
		// the reason shown to the kicked player.
		if (!usekick) { // deaktiviert:
			event.setLeaveMessage("");
			return;
		}
		
		// Spielerobjekt erstellen
		Player player = event.getPlayer();
		
		List<String> groups = plugin.getConfig().getStringList("HIGHLIGHTED_GROUPS"); // Gueltige hervorzuhebende Gruppen aus der Config holen
		String message_normal = plugin.getConfig().getString("KICK.MESSAGE_NORMAL"); // MESSAGE_NORMAL aus der Config holen
		message_normal = message_normal.replace("{player}", player.getName()); // {player} durch den dazugehoerigen Spielernamen ersetzen

		String group;
		for(Iterator<String> iterator = groups.iterator(); iterator.hasNext(); ) {
			group = iterator.next();
			group = group.toLowerCase();
			try {
				// Without a provider the server's own leave message stays.
				if (plugin.permission.playerInGroup(player, group)) {
					String player_group = plugin.permission.getPrimaryGroup(player).toLowerCase(); // primaere Gruppe des Spielers in Kleinbuchstaben
					String player_format = plugin.getConfig().getString("GROUP_FORMATS." + player_group, ""); // Gruppen-Format des Spielers aus der Config holen
					String message_highlighted = plugin.getConfig().getString("KICK.MESSAGE_HIGHLIGHTED"); // MESSAGE_HIGHLIGHTED aus der Config holen
					message_highlighted = message_highlighted.replace("{player}", player_format + player.getName()); // {player} durch den Gruppenprefix, sowie dem dazu gehoerigen Spielernamen ersetzen
					event.setLeaveMessage(ChatColor.translateAlternateColorCodes('&', message_highlighted)); // gestaltete Kick-Nachricht anzeigen
					return;
				}
			} catch (Exception e) {
				if (plugin.permission == null) {
					plugin.log.info(err_no_perms);
					return;
				}
				plugin.log.info("[GroupMessages] [Error] " + e);
				break;
			}
		}
		event.setLeaveMessage(ChatColor.translateAlternateColorCodes('&', message_normal)); // gestaltete Standard-Nachricht anzeigen
	}


}
