// Stand-in for Bukkit's FileConfigurationOptions: copyDefaults only matters when saving, which nothing here does.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
