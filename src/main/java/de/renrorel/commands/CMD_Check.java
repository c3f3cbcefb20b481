/*
 * Handles /check <player>: when the target is online and the sender holds the permission named by
 * Permissions.coins, it replies whether the coin API reports the target's name as registered.
 */
package de.renrorel.commands;

import de.renrorel.CoinsSystem;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Check implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		
		
		if(args.length == 1) {
			Player target = Bukkit.getPlayer(args[0]);
		
			// An offline target or a missing permission sends nothing, and other argument counts
			// also return silently.
			if(target != null && player.hasPermission(CoinsSystem.getCoinsSystem().getConfig().getString("Permissions.coins"))) {
				if(CoinsSystem.getCoinsapi().IsRegistered(target.getName())) {
					player.sendMessage("Der Spieler " + target.getName() + "ist registrieert");
				} else {
					player.sendMessage("Der Spieler " + target.getName() + "ist nicht registrieert");
				}
			}
			
		}
		
	
		return true;
	}

}
