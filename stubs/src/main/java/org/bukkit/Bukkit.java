// Stand-in for Bukkit's static entry class: one console, and every world exists.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit {

	private static final CommandSender console = new CommandSender("console");

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static World getWorld(String name) {
		return new World(name);
	}
}
