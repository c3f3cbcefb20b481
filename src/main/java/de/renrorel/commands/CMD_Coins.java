/*
 * Handles /coins in three forms, chosen by argument count. With no arguments it shows the sender's
 * balance, with one it shows an online target's balance, and with three it adds, sets or removes
 * coins for an online target. Permission checks use the node named in Permissions.coins. Messages
 * are built from config strings, with & turned into § colour codes and placeholders filled in.
 */
package de.renrorel.commands;

import de.renrorel.CoinsSystem;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Coins implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		
		if(args.length == 0){
			// The sender's own balance is looked up by UUID, while the target's balance at the
			// one-argument form is looked up by name.
			player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") +
					CoinsSystem.getCoinsSystem().getConfig().getString("Messages.coins").replaceAll("&", "§") + CoinsSystem.getCoinsapi().getCoins(player.getUniqueId()));
		} else if(args.length == 1) {
			
			// Only this one-argument branch reports a missing permission, while the three-argument
			// branch stays silent without it.
			if(player.hasPermission(CoinsSystem.getCoinsSystem().getConfig().getString("Permissions.coins"))) {
			
				Player target = Bukkit.getPlayer(args[0]); 
				if(target == null) {
					player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
							+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.targetoffline").replaceAll("&", "§"));
				} else {
					// %target% is filled with the name as typed, not the online player's exact
					// name.
					player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
							+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.targetcoins").replaceAll("%target%", args[0]).replaceAll("&", "§")
							+ CoinsSystem.getCoinsapi().getCoins(target.getName()));
				}
			
			} else {
				player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
						+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.noperm").replaceAll("&", "§"));
			}
		} //coins add <spieler> <coins>
		else if(args.length == 3) {
			try {
			
			if(player.hasPermission(CoinsSystem.getCoinsSystem().getConfig().getString("Permissions.coins"))) {
				if(args[0].equalsIgnoreCase("add")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						
						// A non-numeric amount throws here and gets the error message, before any balance change.
						Integer coins = Integer.valueOf(args[2]);
						// The confirmation is sent before the API call. For example, "/coins add
						// Steve 50" fills %coins% with "50" and %target% with "Steve".
						player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
								+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.addcoins").replaceAll("&", "§")
								.replaceAll("%coins%", args[2]).replaceAll("%target%", args[1]).replaceAll("&", "§"));
						CoinsSystem.getCoinsapi().addCoins(target.getUniqueId(), coins);
						
					}
				} else 	if(args[0].equalsIgnoreCase("set")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						Integer coins = Integer.valueOf(args[2]);
						player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
								+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.setcoins").replaceAll("&", "§")
								.replaceAll("%coins%", args[2]).replaceAll("%target%", args[1]).replaceAll("&", "§"));
						CoinsSystem.getCoinsapi().setCoins(target.getUniqueId(), coins);
					
					}
					
				} else 	if(args[0].equalsIgnoreCase("remove")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						Integer coins = Integer.valueOf(args[2]);
						player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
								+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.removecoins").replaceAll("&", "§")
								.replaceAll("%coins%", args[2]).replaceAll("%target%", args[1]).replaceAll("&", "§"));
						// For set and remove, the amount is parsed before any message or API call,
						// so a bad number reaches the catch below with no change made.
						CoinsSystem.getCoinsapi().removeCoins(target.getUniqueId(), coins);	
					}
				}
				
			}
			} catch (NumberFormatException e) {
			player.sendMessage("§7[§cFehler§7] §4Bitte gib eine Gültige Zahl an");
			}
		}
		
		
		return true;
	}

}
