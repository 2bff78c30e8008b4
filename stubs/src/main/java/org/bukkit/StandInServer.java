// Stand-in for a Minecraft server: enables the plug-in of plugin.yml, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ServicesManager {
	private static final Logger log = Logger.getLogger("Minecraft");

	static {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		log.setUseParentHandlers(false);
		log.addHandler(new ConsoleHandler() {
			{
				setOutputStream(System.out);
			}
		});
	}

	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	/**
	 * Ignores the plugin; Bukkit records each handler's plugin and EventPriority.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	private <E extends PlayerEvent> E callEvent(E event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in registration order, without the priority ordering Bukkit
				// applies.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		return event;
	}

	public static void main(String[] args) throws Exception {
		run(args, new BufferedReader(new InputStreamReader(System.in)));
	}

	public static void run(String[] args, BufferedReader console) throws Exception {
		StandInServer server = new StandInServer();
		Permission permission = new Permission();
		if (!Arrays.asList(args).contains("no-permissions")) {
			server.services.put(Permission.class, new RegisteredServiceProvider<>(permission));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.init(server, description);
		plugin.onEnable();
		for (String line; (line = console.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			// "/messages ..." as the console, "NAME /messages ..." as that player
			int at = words[0].startsWith("/") ? 0 : 1;
			if (words.length > at && words[at].startsWith("/")) {
				String label = words[at].substring(1);
				plugin.getCommand(label).execute(new User(at == 0 ? "CONSOLE" : words[0], at == 0), label, Arrays.copyOfRange(words, at + 1, words.length));
			} else if (words.length > 1) {
				Player player = new User(words[1], false);
				permission.groups.put(words[1], Arrays.asList(words).subList(2, words.length));
				String message = switch (words[0]) {
				case "join" -> server.callEvent(new PlayerJoinEvent(player, "§e" + words[1] + " joined the game")).getJoinMessage();
				case "quit" -> server.callEvent(new PlayerQuitEvent(player, "§e" + words[1] + " left the game")).getQuitMessage();
				case "kick" -> server.callEvent(new PlayerKickEvent(player, "§e" + words[1] + " left the game")).getLeaveMessage();
				default -> "Unknown command.";
				};
				if (!message.isEmpty()) {
					System.out.println(message);
				}
			}
		}
		plugin.onDisable();
	}

	private record User(String name, boolean op) implements Player {
		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}

		/**
		 * Any node answers with op, so the console has all and players none, unlike Bukkit's
		 * per-node checks.
		 */
		public boolean hasPermission(String permission) {
			return op;
		}
	}
}
