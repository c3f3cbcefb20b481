// Stand-in for the Bukkit game server: loads the plug-in as a server does, then reads lines
// until "stop": "join NAME", "op NAME" and "NAME /COMMAND ARGS...". It is also the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

	final Map<String, Player> online = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final ExecutorService async = Executors.newSingleThreadExecutor();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				server.handle(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	public void load() throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void handle(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		Player player = words.length < 2 ? null : words[0].equals("join")
				? online.computeIfAbsent(words[1].toLowerCase(), key -> new Player(words[1]))
				: online.get((words[0].equals("op") ? words[1] : words[0]).toLowerCase());
		Command command = player == null || !words[1].startsWith("/") ? null : plugin.getCommand(words[1].substring(1));
		if(command != null) {
			command.execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if(player != null && words[0].equals("op")) {
			player.setOp(true);
		} else if(player != null && words[0].equals("join")) {
			for(Listener listener : listeners) {
				for(Method method : listener.getClass().getMethods()) {
					// Only join events are dispatched here, whereas Bukkit dispatches every event
					// type.
					if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
						method.invoke(listener, new PlayerJoinEvent(player));
					}
				}
			}
		} else {
			System.out.println("Unknown line, or the player is not online: " + line);
		}
		// Waits for the tasks that the line started, so that the next line sees what they did.
		async.submit(() -> { }).get();
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored, whereas Bukkit registers the listener under that
		// plug-in.
		listeners.add(listener);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		// Tasks run one at a time, in submission order, on a single thread, whereas Bukkit's
		// scheduler may run async tasks concurrently.
		async.execute(task);
	}

	public void stop() throws InterruptedException {
		async.shutdown();
		async.awaitTermination(10, TimeUnit.SECONDS);
		plugin.onDisable();
	}
}
