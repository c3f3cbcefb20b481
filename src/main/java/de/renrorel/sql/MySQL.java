/*
 * Holds one JDBC connection to a MySQL database. connect() opens it and creates the coins table
 * where it is absent, disconnect() closes it, and getConnection() hands that same connection to
 * every query. The connection stays null until a connect succeeds.
 */
package de.renrorel.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {
	
	private String host;
	private String user;
	private String pass;
	private String database;
	private int port;
	private Connection connection;
	
	public MySQL(String host, String user, String pass, String database, int port) {
		this.host = host;
		this.user = user;
		this.pass = pass;
		this.database = database;
		this.port = port;
	}
	
	// onEnable goes on after a failure, so it is only told on the console.
	public void connect() {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, pass);
			// UUID as primary key gives each player at most one row.
			connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS coins (UUID VARCHAR(36) PRIMARY KEY, NAME VARCHAR(16), COINS BIGINT)");
			Bukkit.getConsoleSender().sendMessage("§aMySQL-Verbindung hergestellt.");
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage("§cMySQL-Verbindung fehlgeschlagen: " + e.getMessage());
		}
	}
	
	public void disconnect() {
		try {
			// Null when connect failed or never ran.
			if(connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public Connection getConnection() {
		return connection;
	}

}
