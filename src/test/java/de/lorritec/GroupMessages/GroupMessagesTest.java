/*
 * Runs the plug-in end to end through StandInServer.run with scripted console lines and checks
 * what it prints. Each test starts without config.yml. A line "join NAME GROUP..." gives that
 * player those groups and fires the event. "/messages ..." runs the command as the console, and
 * "NAME /messages ..." runs it as a player without op.
 */
package de.lorritec.GroupMessages;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GroupMessagesTest {
	static final Path CONFIG = Path.of("plugins/GroupMessages/config.yml");
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	@BeforeEach
	void removeConfig() throws IOException {
		// The folder goes second because deleteIfExists fails on a directory that still holds
		// files.
		Files.deleteIfExists(CONFIG);
		Files.deleteIfExists(CONFIG.getParent());
	}

	// Server mit den Konsolenzeilen laufen lassen, Ausgabe zurueckgeben
	static String run(BufferedReader console, String... args) throws Exception {
		OUT.reset();
		// StandInServer's log handler keeps the System.out it saw when first loaded, which still
		// works because each stream made here writes to the same OUT.
		System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
		StandInServer.run(args, console);
		return OUT.toString(StandardCharsets.UTF_8);
	}

	static String run(String lines, String... args) throws Exception {
		return run(new BufferedReader(new StringReader(lines)), args);
	}

	@Test
	void startWritesConfigAndLaterStartLoadsIt() throws Exception {
		assertTrue(run("").matches("(?s).*created.*Plugin v1.0 activated!.*Plugin v1.0 deactivated!.*"));
		Files.writeString(CONFIG, Files.readString(CONFIG).replace(": true", ": false"));
		String out = run("join Steve\nquit Steve\nkick Steve");
		assertTrue(out.contains("loaded."));
		assertFalse(out.contains("Steve"));
	}

	@Test
	void joinQuitAndKickFollowTheGroups() throws Exception {
		// Expects the first listed group to decide the format: Mia, in Moderator then Admin, gets
		// the Mod line, and Bob, in Builder then Admin, gets no Admin line.
		assertTrue(run("join Steve\nquit Steve\nkick Steve\njoin Root Admin\nquit Root Admin\nkick Mia Moderator Admin\njoin Bob Builder Admin").contains(
				"§7Steve joined the game\n§7Steve left the game\n§7Steve was kicked\n§c[Admin] Root §6joined the game\n§c[Admin] Root §6left the game\n§9[Mod] Mia §6was kicked\nBob §6joined the game\n"));
	}

	@Test
	void withoutPermissionProviderTheServerMessageStays() throws Exception {
		String error = "[INFO] [GroupMessages] [Error] Please install a permissions system!\n";
		// With no-permissions the Permission service stays unregistered, so every event logs the
		// error and keeps the server's text, which reads left the game for the kick too.
		assertTrue(run("join Root Admin\nquit Root Admin\nkick Root Admin", "no-permissions").contains(
				error + "§eRoot joined the game\n" + error + "§eRoot left the game\n" + error + "§eRoot left the game\n"));
	}

	@Test
	void reloadReadsTheChangedConfig() throws Exception {
		assertTrue(run(new BufferedReader(new StringReader("join Steve\n/messages RELOAD\njoin Steve\n/messages x\nSteve /messages reload")) {
			// Edits config.yml as soon as the reload line is read, so the change lands before the
			// command runs and the second join shows it.
			public String readLine() throws IOException {
				String line = super.readLine();
				// config.yml vor dem reload aendern
				if ("/messages RELOAD".equals(line)) {
					Files.writeString(CONFIG, Files.readString(CONFIG).replace("joined", "is here"));
				}
				return line;
			}
		}).contains("§7Steve joined the game\n[GroupMessages] The config.yml has been loaded.\n[GroupMessages] The config.yml has been reloaded.\n"
				+ "§7Steve is here the game\n§c/messages [reload]\n§cNo Permission for this command.\n"));
	}
}
