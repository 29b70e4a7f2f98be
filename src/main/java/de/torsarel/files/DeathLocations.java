/*
 * Keeps each player's last death position in deathlocations.yml and reads it back.
 * newDeathLocation writes four entries for the getters to read. The coordinate getters parse
 * stored text, so for an unknown player Integer.parseInt receives null and throws.
 */
package de.torsarel.files;

import de.torsarel.main.Main;

public class DeathLocations extends AbstractFile {

	public DeathLocations(Main main) {
		super(main, "deathlocations.yml");
	}

	public void newDeathLocation(String PlayerName, String world, int x, int y, int z) {
		// Keys are the player name plus a suffix, so player Alex gets AlexX, AlexY, AlexZ and
		// Alexworld, and the coordinates are stored as strings.
		config.set(PlayerName + "X", Integer.toString(x));
		config.set(PlayerName + "Y", Integer.toString(y));
		config.set(PlayerName + "Z", Integer.toString(z));
		config.set(PlayerName + "world", world);
	}

	public int getDeathLocationX(String PlayerName) {
		String sx = config.getString(PlayerName + "X");
		return Integer.parseInt(sx);
	}

	public int getDeathLocationY(String PlayerName) {
		String sy = config.getString(PlayerName + "Y");
		return Integer.parseInt(sy);
	}

	public int getDeathLocationZ(String PlayerName) {
		String sz = config.getString(PlayerName + "Z");
		return Integer.parseInt(sz);
	}

	public String getWorldName(String PlayerName) {
		return config.getString(PlayerName + "world");
	}

}
