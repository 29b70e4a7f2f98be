/*
 * Loads a YAML file from the plugin's data folder on construction; subclasses change the protected
 * config and call save, which only prints a failed write.
 */
package de.torsarel.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

import de.torsarel.main.Main;

public abstract class AbstractFile {

	protected YamlConfiguration config;
	private File file;

	public AbstractFile(Main main, String fileName) {
		file = new File(main.getDataFolder(), fileName);
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
