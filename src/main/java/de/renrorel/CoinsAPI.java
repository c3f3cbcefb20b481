/*
 * Keeps each player's coin balance in the MySQL table coins, one row per UUID with the player's
 * name beside it, using the single connection that CoinsSystem.getMysql() hands out. Reads go
 * through coins() and writes through update(). Both print and swallow any SQLException, so a
 * failed read reports 0 (or false from IsRegistered) and a failed write leaves the row as it was.
 */
package de.renrorel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.entity.Player;

public class CoinsAPI {
	
	public boolean IsRegistered(String name) {
		try (PreparedStatement ps = CoinsSystem.getMysql().getConnection().prepareStatement("SELECT UUID FROM coins WHERE NAME = ?")) {
			ps.setString(1, name);
			// True when at least one row carries the name. Only UUID is the table's primary key,
			// so names are not unique.
			return ps.executeQuery().next();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void Register(Player player) {
		// Meant for a player without a row: a second insert for the same UUID breaks the primary
		// key, and the error is only printed.
		update("INSERT INTO coins (UUID, NAME, COINS) VALUES (?, ?, ?)", player.getUniqueId().toString(), player.getName(), CoinsSystem.startcoins);
	}
	
	public long getCoins(UUID uuid) {
		return coins("SELECT COINS FROM coins WHERE UUID = ?", uuid.toString());
	}
	
	public long getCoins(String name) {
		return coins("SELECT COINS FROM coins WHERE NAME = ?", name);
	}
	
	public void addCoins(UUID uuid, long coins) {
		update("UPDATE coins SET COINS = COINS + ? WHERE UUID = ?", coins, uuid.toString());
	}
	
	public void setCoins(UUID uuid, long coins) {
		update("UPDATE coins SET COINS = ? WHERE UUID = ?", coins, uuid.toString());
	}
	
	public void removeCoins(UUID uuid, long coins) {
		update("UPDATE coins SET COINS = COINS - ? WHERE UUID = ?", coins, uuid.toString());
	}
	
	// 0 for a player without a row.
	private long coins(String sql, String key) {
		try (PreparedStatement ps = CoinsSystem.getMysql().getConnection().prepareStatement(sql)) {
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getLong("COINS") : 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	private void update(String sql, Object... values) {
		try (PreparedStatement ps = CoinsSystem.getMysql().getConnection().prepareStatement(sql)) {
			for(int i = 0; i < values.length; i++) {
				// JDBC parameters count from 1, hence i + 1. setObject passes the long as a number
				// and the key as text.
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
