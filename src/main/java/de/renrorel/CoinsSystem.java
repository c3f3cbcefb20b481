/*
 * Bukkit plugin entry point that registers the pay, coins and check commands, loads the config,
 * opens a MySQL connection and registers a join listener. Other classes reach the plugin instance,
 * the connection and the coin API through static getters. Those getters only return set values
 * once onEnable has run, since the fields are assigned there, and onDisable closes the connection
 * onEnable opened.
 */
package de.renrorel;

import de.renrorel.commands.CMD_Check;
import de.renrorel.commands.CMD_Coins;
import de.renrorel.commands.CMD_Pay;
import de.renrorel.listener.PlayerConnection;
import de.renrorel.sql.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CoinsSystem extends JavaPlugin {
	
	/**
	 * Shared static state, assigned once in onEnable and read by the command and listener classes
	 * through the getters below.
	 */
	private static CoinsSystem coinssystem;
	private static MySQL mysql;
	private static CoinsAPI coinsapi;
	
	
	/**
	 * Default starting balance, overwritten only when CoinsSystem.StartCoins exists in the config.
	 */
	public static int startcoins = 0;
	
	
	@Override
	public void onDisable() {
		mysql.disconnect(); 
	}
	
	@Override
	public void onEnable() {
		
		Bukkit.getConsoleSender().sendMessage("§7\n"
				+ "§7--------------------§eCoinSystem§7---------------------------\n"
				+ "§eVielen dank, dass du dir das Plugin Heruntergeladen hast!\n"
				+ "§cEntwickler: PluginAutor auch genannt DevNutzer.\n"
				+ "§cDiscord: https://chat.example/invite\n"
				+ "§cTeamSpeak: ts.example\n"
				+ "§eFalls du fragen hast, Melde dich einfach!\n"
				+ "§7--------------------§eCoinSystem§7---------------------------");
		
		getCommand("pay").setExecutor(new CMD_Pay());
		getCommand("coins").setExecutor(new CMD_Coins());
		getCommand("check").setExecutor(new CMD_Check());
		
		// Writes the bundled config file if none exists yet, so the reads that follow find the
		// default keys.
		saveDefaultConfig();
		
		if(getConfig().getString("CoinsSystem.StartCoins") != null) {
			startcoins = getConfig().getInt("CoinsSystem.StartCoins");
		}
		
		// Assigned before the API and listener are created, so later calls through getCoinsSystem,
		// such as the listener's scheduler call, get this instance.
		coinssystem = this;
		mysql = new MySQL(getConfig().getString("MySQL.Host"), 
							getConfig().getString("MySQL.User"), 
							getConfig().getString("MySQL.Pass"), 
							getConfig().getString("MySQL.Database"), 
							getConfig().getInt("MySQL.Port"));
		mysql.connect();
		// The API is created after the connection is opened and the listener is registered last,
		// so a join handled after enable finds both set.
		coinsapi = new CoinsAPI();
		Bukkit.getPluginManager().registerEvents(new PlayerConnection(), this);
		
		
	}
	
	public static CoinsSystem getCoinsSystem() {
		return coinssystem;
	}
	
	public static MySQL getMysql() {
		return mysql;
	}
	
	public static CoinsAPI getCoinsapi() {
		return coinsapi;
	}
	
	

}
