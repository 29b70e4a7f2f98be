// Stand-in for the Bukkit server: loads one plugin, then runs console lines from standard input.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader {

	static JavaPluginLoader server;
	static File folder;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		run(new File(args[0]), new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
	}

	public static void run(File pluginFile, File pluginsFolder, BufferedReader console) throws Exception {
		server = new JavaPluginLoader();
		ClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() },
				JavaPluginLoader.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		folder = new File(pluginsFolder, (String) description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			if (words.length < 2) {
				continue;
			}
			// Unknown names join as new players at 0 0 0 in world.
			CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender()
					: server.players.computeIfAbsent(words[0], name -> new Player(name, new Location(Bukkit.getWorld("world"), 0, 0, 0)));
			if (words[1].equals("die")) {
				Player player = (Player) sender;
				player.teleport(new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]),
						Double.parseDouble(words[4]), Double.parseDouble(words[5])));
				for (Listener listener : server.listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class)) {
							// Unlike Bukkit, every @EventHandler method gets this death event,
							// whatever its parameter type.
							method.invoke(listener, new PlayerDeathEvent(player));
						}
					}
				}
			} else if (words[1].equals("grant")) {
				((Player) sender).permissions.add(words[2]);
			} else if (((Map<?, ?>) description.get("commands")).containsKey(words[1])) {
				// The return value is ignored, whereas Bukkit shows the usage text on false.
				plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length));
			}
		}
		plugin.onDisable();
	}

	public JavaPluginLoader getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored.
		listeners.add(listener);
	}
}
