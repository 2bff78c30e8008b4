// Stand-in for Bukkit's PlayerKickEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
	/**
	 * No kick reason or cancelling, unlike Bukkit.
	 */
	public PlayerKickEvent(Player player, String leaveMessage) {
		super(player, leaveMessage);
	}

	public String getLeaveMessage() {
		return message;
	}

	public void setLeaveMessage(String leaveMessage) {
		message = leaveMessage;
	}
}
