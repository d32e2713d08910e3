/*
 * Holds one YAML file as a tree of nested maps in root. The constructor reads and parses the file
 * once, if it exists. The typed getters walk that tree along dotted paths, and set changes it only
 * in memory. Changes reach disk only through save, which rewrites the whole file as the header
 * plus a fresh block-style dump, so comment lines after the leading ones are not kept. Read,
 * create and save failures are passed to Main.error and leave the object usable.
 */
package net.QuaraLio.Minecraft.Moderator.Custom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.QuaraLio.Minecraft.Moderator.Main;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A YAML file <name>.yml in a folder under the plugin's data folder, read when built. Paths are
 * dotted: "bans.cheat.time" is the key time in the section cheat of the section bans.
 */
public class Config {
	
	/**
	 * Set even when the file is missing, so exist, create and save can still use it later.
	 */
	private File file;
	/**
	 * The comment lines that save writes first; empty unless read from the file or set by header.
	 */
	private String header = "";
	/**
	 * The top-level mapping; SnakeYAML also loads mappings as LinkedHashMaps, so getSection and
	 * save follow the file's key order.
	 */
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	
	@SuppressWarnings("unchecked")
	public Config(String Path, String Name) {
		// Path names a folder under the data folder, and ".yml" is appended to Name.
		file = new File(new File(Main.getInstance().getDataFolder(), Path), Name + ".yml");
		// A missing file leaves root empty and header blank; create or save can make it later.
		if (!file.exists())
			return;
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			// The leading comment lines are the header, kept through later saves.
			for (String line : text.split("\n")) {
				// The header stops at the first line not starting with "#", so a blank line also
				// ends it.
				if (!line.startsWith("#"))
					break;
				header += line + "\n";
			}
			// An empty file loads as null and a top-level list or scalar as a non-map; in both
			// cases root stays empty.
			Object loaded = new Yaml().load(text);
			if (loaded instanceof Map)
				root = (Map<String, Object>) loaded;
		} catch (IOException | YAMLException e) {
			// On a parse error root stays empty while header keeps the lines already read, so a
			// later save writes just those.
			Main.error("Could not read " + file + ": " + e.getMessage());
		}
	}
	
	public boolean exist() {
		return file.exists();
	}
	
	public void create() {
		try {
			// Missing parent folders are made first; an existing file is left as it is.
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			Main.error("Could not create " + file + ": " + e.getMessage());
		}
	}
	
	public void header(String Text) {
		// Prefixes every line with "# ", so "A\nB" becomes "# A\n# B\n"; it replaces any header
		// read from the file.
		header = "# " + Text.replace("\n", "\n# ") + "\n";
	}
	
	public void save() {
		DumperOptions options = new DumperOptions();
		// Block style writes nested maps as indented lines instead of {a: b}.
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// An empty root is written as nothing, since dumping an empty map would give "{}".
		String body = root.isEmpty() ? "" : new Yaml(options).dump(root);
		try {
			// Overwrites the whole file; this fails with an IOException if the folder is missing,
			// which create makes.
			Files.write(file.toPath(), (header + body).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Main.error("Could not save " + file + ": " + e.getMessage());
		}
	}
	
	/** Null removes the key with everything under it. */
	@SuppressWarnings("unchecked")
	public void set(String Path, Object Value) {
		// Each key but the last walks into or makes a section: for "bans.cheat.time" with 30, bans
		// and cheat are created if absent, and time is put in cheat.
		String[] keys = Path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			// When setting, a non-map value in the way is replaced by a new section and lost; when
			// removing, a missing section means there is nothing to remove.
			if (!(child instanceof Map)) {
				if (Value == null)
					return;
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (Value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], Value);
	}
	
	/**
	 * Walks the dotted path from root and gives null if any key is missing or a step lands on a
	 * non-map, e.g. "bans.cheat.time.x" when time is -1.
	 */
	private Object get(String Path) {
		Object node = root;
		if (Path.isEmpty())
			return node;
		for (String key : Path.split("\\.")) {
			if (!(node instanceof Map))
				return null;
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}
	
	public String getString(String Path) {
		return getString(Path, null);
	}
	
	public String getString(String Path, String Default) {
		Object value = get(Path);
		// Any value, a number or a nested map too, is turned into text by toString, so time: -1
		// gives "-1".
		return value == null ? Default : value.toString();
	}
	
	public boolean getBoolean(String Path) {
		// Only a real YAML boolean counts; a quoted "true" or a missing key gives false.
		return Boolean.TRUE.equals(get(Path));
	}
	
	public int getInt(String Path, int Default) {
		Object value = get(Path);
		// A number is cut to an int; a string such as "30m" or a missing key gives Default.
		return value instanceof Number ? ((Number) value).intValue() : Default;
	}
	
	public long getLong(String Path) {
		Object value = get(Path);
		// A missing or non-number value gives 0, which isSet can tell apart from a stored 0.
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
	
	public boolean isSet(String Path) {
		// A key written with no value loads as null and so counts as not set.
		return get(Path) != null;
	}
	
	/** The keys directly under the path, in file order; "" gives the top-level keys. */
	@SuppressWarnings("unchecked")
	public Set<String> getSection(String Path) {
		Object section = get(Path);
		// The map's live keySet is returned, so removing from it removes keys from root.
		return section instanceof Map ? ((Map<String, Object>) section).keySet() : Collections.<String>emptySet();
	}
	
}
