/*
 * On each join, schedules an asynchronous task that registers the player through the coin API
 * unless the API reports their name as already registered, keeping that check off the main server
 * thread.
 */
package de.renrorel.listener;

import de.renrorel.CoinsSystem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerConnection implements Listener {
	
	@EventHandler
	public void onHandle(PlayerJoinEvent event) {
		Bukkit.getScheduler().runTaskAsynchronously(CoinsSystem.getCoinsSystem(), new Runnable() {
			
			@Override
			public void run() {
		
				Player player = event.getPlayer();
				if(!CoinsSystem.getCoinsapi().IsRegistered(player.getName())) {
					CoinsSystem.getCoinsapi().Register(player);
				}
				
			}
		});
	}

}
