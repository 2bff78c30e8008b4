// Stand-in for Bukkit's PluginCommand: permission check, executor, usage on false.
package org.bukkit.command;

public final class PluginCommand extends Command {
	private final String permission;
	private String permissionMessage;
	private String usage;
	private CommandExecutor executor;

	public PluginCommand(String permission) {
		this.permission = permission;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Command setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
		return this;
	}

	public Command setUsage(String usage) {
		this.usage = usage;
		return this;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// The message is sent as set, with no default text or <permission> replacement, unlike
		// Bukkit.
		if (!sender.hasPermission(permission)) {
			sender.sendMessage(permissionMessage);
		} else if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
