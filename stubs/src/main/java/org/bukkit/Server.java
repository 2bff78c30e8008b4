// Stand-in for Bukkit's Server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * Has only two of Bukkit's Server methods.
 */
public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();
}
