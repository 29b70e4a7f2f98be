/*
 * Bukkit plugin that records where each player dies and lets them go back there with /return.
 * onEnable registers the class as its own event listener, writes the default config, makes sure
 * the data folder exists and creates the DeathLocations store. onDeath and onCommand both use that
 * store afterwards. onDeath records the block coordinates and world, tells the console and the
 * player, and saves the store. onCommand reads the entry back and teleports the player to the
 * block centre, optionally behind a permission check.
 */
package de.torsarel.main;

import de.torsarel.files.DeathLocations;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * These field initialisers read config.yml once, when the plugin object is constructed, which
	 * is before onEnable runs.
	 */
	public String tag_config = getConfig().getString("Config.tag");
	
	public String messageNoPermission_config = getConfig().getString("Config.messageNoPermission");
	public String messageTeleported_config = getConfig().getString("Config.messageTeleported");
	public String messageNoDeathLocationFound_config = getConfig().getString("Config.messageNoDeathLocationFound");
	public String messageDeath_config = getConfig().getString("Config.messageDeath");
	public String messageCoordinates_config = getConfig().getString("Config.messageCoordinates");
	/**
	 * Colour codes written with & in the config become the section sign Minecraft uses, so &c
	 * becomes §c. The placeholders %x%, %y% and %z% stay in for onDeath to fill.
	 */
	public String messageCoordinates_firstReplace = messageCoordinates_config.replace("&", "§");
	public String permissionBackName = getConfig().getString("Config.permissionName");
	public boolean permissionNeeded = getConfig().getBoolean("Config.permissionNeeded");

	
	public String tagTLC = "§7[§9T§cL§aC§7]§b ";
	
	public String tag = tag_config.replace("&", "§");
	
	public String messageNoPermission = messageNoPermission_config.replace("&", "§");
	public String messageTeleported = messageTeleported_config.replace("&", "§");
	public String messageNoDeathLocationFound = messageNoDeathLocationFound_config.replace("&", "§");
	public String messageDeath = messageDeath_config.replace("&", "§"); 

	/**
	 * This is null until onEnable assigns it, and the handlers below dereference it.
	 */
	private DeathLocations deathLocations;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		loadConfig();
		// RUN PLUGIN
		if (!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}
		deathLocations = new DeathLocations(this);

		Bukkit.getConsoleSender().sendMessage(tagTLC + "§aDas Plugin wurde geladen!");
	}

	// DISABLE PLUGIN
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(tagTLC + "§aDas Plugin gestoppt!");
		deathLocations.save();
	}

	// Befehl: /Return
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only players have a position to return to, so the console gets a German notice that the
		// command is for players only. The method returns true in every case, so Bukkit prints no
		// usage text.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("return")) {
				// PERMISSION NEEDED
				if (permissionNeeded) {
				    // PERMISSION 
					if (p.hasPermission(permissionBackName)) {
						// Any exception is reported as "no death location found", including the
						// parseInt failure for a player with no entry.
						try {

							int x = deathLocations.getDeathLocationX(p.getName());
							int y = deathLocations.getDeathLocationY(p.getName());
							int z = deathLocations.getDeathLocationZ(p.getName());
							// Stored block coordinates become the block's centre, e.g. 12 becomes 12.5.
							double dx = x + 0.5;
							double dy = y;
							double dz = z + 0.5;
							String world = deathLocations.getWorldName(p.getName());

							Location locDeath = new Location(Bukkit.getWorld(world), dx, dy, dz);

							p.teleport(locDeath);

							p.sendMessage(tag + messageTeleported);

						} catch (Exception exe) {
							p.sendMessage(tag + messageNoDeathLocationFound);
						}
					} else {
						p.sendMessage(tag + messageNoPermission);
					}
					// NO PERMISSION NEEDED
				} else {
					// This is the same lookup and teleport as above, run without checking
					// permissionBackName.
					try {

						int x = deathLocations.getDeathLocationX(p.getName());
						int y = deathLocations.getDeathLocationY(p.getName());
						int z = deathLocations.getDeathLocationZ(p.getName());
						double dx = x + 0.5;
						double dy = y;
						double dz = z + 0.5;
						// WORLDNAME CODE
						String world = deathLocations.getWorldName(p.getName());

						Location locDeath = new Location(Bukkit.getWorld(world), dx, dy, dz);

						p.teleport(locDeath);

						p.sendMessage(tag + messageTeleported);

					} catch (Exception exe) {
						p.sendMessage(tag + messageNoDeathLocationFound);
					}
				}

			}
			// CONSOLE COMMAND
		} else {
			if (cmd.getName().equalsIgnoreCase("return")) {
				Bukkit.getConsoleSender()
						.sendMessage(tagTLC + "§cDieser Command kann nur von Spielern verwendet werden!");
			}
		}
		return true;
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {

		// Each death overwrites the player's earlier entry and then saves, so /return goes to the
		// latest death.
		Player p = e.getEntity();
		// Block coordinates floor the exact position, so an x of -3.2 gives block -4.
		int x_death = p.getLocation().getBlockX();
		int y_death = p.getLocation().getBlockY();
		int z_death = p.getLocation().getBlockZ();

		// The placeholders are filled one after another, so for a death at 10, 64, -4 the template
		// "X %x% Y %y% Z %z%" becomes "X 10 Y 64 Z -4".
		String messageCoordinates_secondReplace = messageCoordinates_firstReplace.replace("%x%", Integer.toString(x_death));
		String messageCoordinates_thirdReplace = messageCoordinates_secondReplace.replace("%y%", Integer.toString(y_death));
		String messageCoordinates = messageCoordinates_thirdReplace.replace("%z%", Integer.toString(z_death));
		
		// TELL CONSOLE THAT A PLAYER DIED
		Bukkit.getConsoleSender().sendMessage(tagTLC + "§c[DEATH] §bDer Spieler §c" + p.getName() + "§b ist gestorben! §c[" + x_death + ";" + y_death + ";" + z_death + "][" + p.getWorld().getName() + "].");
		// TELL THE PLAYER HE DIED
		p.sendMessage(tag + messageDeath);
		p.sendMessage(tag + messageCoordinates);
		//SET COORDINATES AND WORLD FOR A DEAD PLAYER
		deathLocations.newDeathLocation(p.getName(), p.getWorld().getName(), x_death, y_death, z_death);
		// SAVE FILE FOR DEATH COORDINATES
		deathLocations.save();

	}
	
	//LOAD CONFIG
	public void loadConfig() {
		// This copies the defaults bundled with the plugin into config.yml and writes the file, so
		// missing keys are filled in on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

}
