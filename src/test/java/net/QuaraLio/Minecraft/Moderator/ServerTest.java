package net.QuaraLio.Minecraft.Moderator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleServer;

/** Starts the plug-in on the stand-in server in a fresh folder and types lines as the README's console does. */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private ConsoleServer server;

	@Before
	public void start() throws Exception {
		server = new ConsoleServer(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
	}

	/** Types the lines and returns what they printed. */
	protected String type(String... lines) throws IOException {
		printed.reset();
		for (String line : lines)
			server.line(line);
		return printed.toString("UTF-8");
	}

	protected File file(String name) {
		return new File(folder.getRoot(), "plugins/Moderator/" + name);
	}

	protected String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	protected void write(String name, String text) throws IOException {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Steve, an operator, bans Bob in the first category. */
	protected String banBob() throws IOException {
		return type("join Steve", "op Steve", "Steve /tban Bob", "Steve click 2");
	}
}
