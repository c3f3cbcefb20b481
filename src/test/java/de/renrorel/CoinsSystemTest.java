/*
 * Tests the coin commands end to end. Each test loads the plug-in through Server, which reads
 * plugin.yml and runs onEnable, then feeds it the lines a console user would type and checks both
 * the printed text and the coins table. System.out is redirected into a buffer so that run() can
 * return exactly the output of its own lines. Every test starts without a config file and without
 * rows for Anna and Bernd, who then join and get the start balance, which the assertions expect to
 * be 100. Anna is made op.
 */
package de.renrorel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the plug-in through the stand-in host, against the MariaDB that .ci/run starts.
class CoinsSystemTest {

	private final Server server = new Server();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@BeforeEach
	void start() throws Exception {
		// With the file gone, startAndStop can prove that loading the plug-in writes it anew.
		Files.deleteIfExists(Path.of("plugins/CoinsSystem/config.yml"));
		System.setOut(new PrintStream(out, true));
		server.load();
		// The rows can only be deleted after load(), since the connection exists only then, and
		// must go before the joins, so that each join registers the player afresh.
		delete("Anna");
		delete("Bernd");
		run("join Anna", "join Bernd", "op Anna");
	}

	@AfterEach
	void stop() throws Exception {
		server.stop();
		System.setOut(console);
	}

	// Returns what the lines printed.
	private String run(String... lines) throws Exception {
		out.reset();
		for(String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	private long coins(String name) throws Exception {
		PreparedStatement ps = CoinsSystem.getMysql().getConnection().prepareStatement("SELECT COINS FROM coins WHERE NAME = ?");
		ps.setString(1, name);
		ResultSet rs = ps.executeQuery();
		// -1 marks a missing row, unlike CoinsAPI, which reports 0 there.
		return rs.next() ? rs.getLong(1) : -1;
	}

	private void delete(String name) throws Exception {
		PreparedStatement ps = CoinsSystem.getMysql().getConnection().prepareStatement("DELETE FROM coins WHERE NAME = ?");
		ps.setString(1, name);
		ps.executeUpdate();
	}

	@Test
	void startAndStop() throws Exception {
		assertTrue(Files.exists(Path.of("plugins/CoinsSystem/config.yml")));
		Connection connection = CoinsSystem.getMysql().getConnection();
		assertFalse(connection.isClosed());
		// The assertion after stop() checks that disabling the plug-in closes this very
		// connection.
		server.stop();
		assertTrue(connection.isClosed());
	}

	@Test
	void joinRegistersOnce() throws Exception {
		assertEquals(100, coins("Anna"));
		// A second join must not reset a registered player: the balance is set to 7, Anna rejoins,
		// and it is still 7.
		run("Anna /coins set Anna 7", "join Anna");
		assertEquals(7, coins("Anna"));
	}

	@Test
	void ownCoins() throws Exception {
		assertTrue(run("Anna /coins").contains("[Anna] §7[§eCoins§7] §7Deine Coins: §e100"));
	}

	@Test
	void otherCoins() throws Exception {
		assertTrue(run("Anna /coins Bernd").contains("[Anna] §7[§eCoins§7] §7Coins von §eBernd§7: §e100"));
		// Zoe never joined, so no online player is found for her.
		assertTrue(run("Anna /coins Zoe").contains("nicht online"));
		assertTrue(run("Bernd /coins Anna").contains("[Bernd] §7[§eCoins§7] §cDazu hast du keine Rechte"));
	}

	@Test
	void addSetRemove() throws Exception {
		assertTrue(run("Anna /coins add Bernd 50").contains("§eBernd 50 §7Coins gegeben"));
		assertEquals(150, coins("Bernd"));
		assertTrue(run("Anna /coins set Bernd 20").contains("§eBernd §7auf §e20"));
		assertEquals(20, coins("Bernd"));
		// The balance traces as 100 + 50 = 150, then set to 20, then 20 − 5 = 15.
		assertTrue(run("Anna /coins remove Bernd 5").contains("§eBernd 5 §7Coins abgezogen"));
		assertEquals(15, coins("Bernd"));
	}

	@Test
	void pay() throws Exception {
		String said = run("Bernd /pay Anna 30");
		assertTrue(said.contains("[Bernd] §7[§eCoins§7] §7Du hast §eAnna 30"));
		assertTrue(said.contains("[Anna] §7[§eCoins§7] §eBernd §7hat dir §e30"));
		assertEquals(130, coins("Anna"));
		assertEquals(70, coins("Bernd"));
		// 71 is one more than Bernd's 70. None of the rejected lines may move any coins, as the
		// final two asserts check.
		assertTrue(run("Bernd /pay Anna 71").contains("nicht genug Coins"));
		assertTrue(run("Bernd /pay Anna 0").contains("größer als 0"));
		assertTrue(run("Bernd /pay Bernd 5").contains("nicht selbst"));
		assertTrue(run("Bernd /pay Anna").contains("Benutze: /pay"));
		assertTrue(run("Bernd /pay Anna zehn").contains("Gültige Zahl"));
		assertEquals(130, coins("Anna"));
		assertEquals(70, coins("Bernd"));
	}

	@Test
	void check() throws Exception {
		assertTrue(run("Anna /check Bernd").contains("ist registrieert"));
		// The row is removed behind the plug-in's back, so /check must report Bernd as
		// unregistered even though he is still online.
		delete("Bernd");
		assertTrue(run("Anna /check Bernd").contains("ist nicht registrieert"));
	}
}
