/*
 * Runs the compiled plugin through the loader's scripted console and checks the lines the stubs
 * print for chat messages and teleports. Each test has its own temporary plugins folder, so saved
 * death points and config exist only if that test creates them. run captures System.out for one
 * server run.
 */
package de.torsarel.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/**
	 * Prefix that each expected player message starts with, color codes included.
	 */
	static final String TAG = "§7[§9T§cL§aC§7]§b ";

	@TempDir
	File plugins;

	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Needs compiled classes in target/classes; each argument becomes one console line.
			JavaPluginLoader.run(new File("target/classes"), plugins, new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	void deathIsToldWithFlooredBlockAndLastOneKept() throws Exception {
		// 12.7 and -3.5 floor to blocks 12 and -4; the nether death replaces the first, so return
		// lands at block 1 2 3 plus 0.5 on X and Z.
		String out = run("Steve die world 12.7 64 -3.5", "Steve die nether 1 2 3", "Steve grant tlc.return", "Steve return");
		assertTrue(out.contains("§cSteve§b ist gestorben! §c[12;64;-4][world]."));
		assertTrue(out.contains("[Steve] " + TAG + "§cDu bist gestorben!\n[Steve] " + TAG + "§bDein Todespunkt: §cX 12 Y 64 Z -4"));
		assertTrue(out.contains("Steve is at nether 1.5 2.0 3.5\n[Steve] " + TAG + "§aDu"));
	}

	@Test
	void returnAfterRestartTakesEachPlayerToOwnBlock() throws Exception {
		// The second run reloads the deaths saved in the same folder, as a restarted server would.
		run("Steve die world 12.7 64 -3.5", "Alex die world 5 6 7");
		String out = run("Steve grant tlc.return", "Alex grant tlc.return", "Steve return", "Alex return");
		assertTrue(out.contains("Steve is at world 12.5 64.0 -3.5\n[Steve] " + TAG + "§aDu wurdest zu deinem Todespunkt teleportiert!\nAlex is at world 5.5 6.0 7.5"));
	}

	@Test
	void returnIsRefusedWithoutPermissionOrDeath() throws Exception {
		String out = run("Steve die world 1 2 3", "Steve return", "Alex grant tlc.return", "Alex return", "console return");
		assertTrue(out.contains("[Steve] " + TAG + "§cDazu hast du keine Rechte!\n[Alex] " + TAG + "§cEs wurde kein Todespunkt gefunden!\n[console] " + TAG + "§cDieser"));
	}

	@Test
	void editedConfigNeedsNoPermission() throws Exception {
		new File(plugins, "TLC").mkdir();
		// Written before the plugin loads; the expected §e shows that & codes get converted.
		Files.writeString(new File(plugins, "TLC/config.yml").toPath(), "Config:\n  permissionNeeded: false\n  messageTeleported: '&eZurueck'\n");
		assertTrue(run("Steve die world 1 2 3", "Steve return").contains("Steve is at world 1.5 2.0 3.5\n[Steve] " + TAG + "§eZurueck"));
	}
}
