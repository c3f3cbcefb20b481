/*
 * Handles /pay <player> <amount>, moving coins from the sender to an online target. It checks in
 * order that the amount parses, is within the sender's balance, is positive and that the target is
 * not the sender. The target is credited first, the sender debited second, then both get a
 * configured message. Any exception in the block, not only a bad number, gets the same fixed error
 * text.
 */
package de.renrorel.commands;

import de.renrorel.CoinsSystem;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Pay implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		try {
		if(args.length == 2) {
			
			
			Player target = Bukkit.getPlayer(args[0]);
			// An offline target gets no reply at all.
			if(target != null) {
				Integer coins = Integer.valueOf(args[1]);
				// The balance is read by name. With a balance of 100, 100 passes, 101 gets
				// nichtgenugcoins, and 0 passes here but fails the positive check with
				// falscherbetrag.
				if(coins <= CoinsSystem.getCoinsapi().getCoins(player.getName())) {
					if (coins > 0) {
						// Compares object references, so it is true when the sender names
						// themselves.
						if(target != sender) {
							CoinsSystem.getCoinsapi().addCoins(target.getUniqueId(), coins);
							CoinsSystem.getCoinsapi().removeCoins(player.getUniqueId(), coins);
							player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") + 
									CoinsSystem.getCoinsSystem().getConfig().getString("Messages.pay").replaceAll("&", "§").replaceAll("%coins%", args[1])
									.replaceAll("%target%", args[0]));
							// In the target's message, %target% holds the payer's name, so it
							// reads as who sent the coins.
							target.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
									+ CoinsSystem.getCoinsSystem().getConfig().getString("Messages.paytarget").replaceAll("&", "§")
									.replaceAll("%coins%", args[1]).replaceAll("%target%", player.getName()));
						} else {
							player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") +
									CoinsSystem.getCoinsSystem().getConfig().getString("Messages.selfpay").replaceAll("&", "§"));
						}
					} else {
						player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") +
								CoinsSystem.getCoinsSystem().getConfig().getString("Messages.falscherbetrag").replaceAll("&", "§"));
					} 
				} else {
					player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") +
							CoinsSystem.getCoinsSystem().getConfig().getString("Messages.nichtgenugcoins").replaceAll("&", "§"));
				}
			} 
		} else {
			player.sendMessage(CoinsSystem.getCoinsSystem().getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") + 
					CoinsSystem.getCoinsSystem().getConfig().getString("Messages.payfalschmeldung").replaceAll("&", "§"));
		}
		
		} catch (Exception e) {
		player.sendMessage("§7[§cFehler§7] §4Bitte gib eine Gültige Zahl an");
		}
		return true;
	}

}
