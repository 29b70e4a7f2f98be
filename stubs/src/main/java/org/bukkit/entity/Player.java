// Stand-in for Bukkit's Player: a teleport prints where the player now stands.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public final Set<String> permissions = new HashSet<>();
	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean teleport(Location location) {
		this.location = location;
		// Bukkit teleports silently; this stub prints the new location.
		System.out.println(getName() + " is at " + location);
		return true;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
