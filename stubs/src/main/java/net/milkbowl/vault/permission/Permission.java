// Stand-in for Vault and a permissions plug-in: each player's groups, the first is primary.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Permission {
	public final Map<String, List<String>> groups = new HashMap<>();

	public boolean playerInGroup(Player player, String group) {
		return groups.getOrDefault(player.getName(), List.of()).stream().anyMatch(group::equalsIgnoreCase);
	}

	public String getPrimaryGroup(Player player) {
		return groups.get(player.getName()).get(0);
	}
}
