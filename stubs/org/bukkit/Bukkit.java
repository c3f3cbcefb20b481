// Stand-in for the Bukkit API: only what the plug-in calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static CommandSender getConsoleSender() {
		return server;
	}

	public static Server getPluginManager() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}

	// Online players only: an exact name first (case ignored), else a name that starts with the text.
	public static Player getPlayer(String name) {
		if(server.online.containsKey(name.toLowerCase())) return server.online.get(name.toLowerCase());
		for(Player player : server.online.values()) {
			if(player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
		}
		return null;
	}
}
