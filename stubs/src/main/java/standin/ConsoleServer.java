// Stand-in for a Bukkit 1.12 server: loads the plugin that plugin.yml names and takes typed lines, one tick a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
    private final PrintStream out;
    private final CommandSender console = new Console();
    private final Map<String, OnlinePlayer> online = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long tick;

    /** Loads the plugin from the plugin.yml on the classpath, with its data folder plugins/NAME under folder, and enables it. */
    public ConsoleServer(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        HandlerList.unregisterAll();
        PluginDescriptionFile description;
        try (InputStream stream = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            // A command without usage gets the text "null" as its usage, where Bukkit defaults to
            // "/" and the command name.
            PluginCommand command = new PluginCommand(String.valueOf(entry.getValue().get("usage")));
            commands.put(entry.getKey().toLowerCase(), command);
            Object aliases = entry.getValue().get("aliases");
            if (aliases instanceof List) {
                for (Object alias : (List<?>) aliases) {
                    commands.put(alias.toString().toLowerCase(), command);
                }
            }
        }
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + description.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), logger);
        enablePlugin(plugin);
    }

    /** Takes one typed line as one tick; false once the line was "stop". */
    public boolean line(String line) {
        int space = line.indexOf(' ');
        String first = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1);
        try {
            if (line.equals("stop")) {
                disablePlugin(plugin);
                return false;
            } else if (first.equals("join") && !rest.isEmpty()) {
                join(rest);
            } else if (first.equals("op") && !rest.isEmpty()) {
                operators.add(rest);
            } else if (rest.startsWith("/") || rest.startsWith("click ") || rest.equals("close")) {
                OnlinePlayer player = online.get(first);
                if (player == null) {
                    out.println(first + " is not online");
                } else if (rest.startsWith("/")) {
                    chat(player, rest);
                } else if (rest.equals("close")) {
                    player.closeInventory();
                } else {
                    player.click(Integer.parseInt(rest.substring("click ".length()).trim()));
                }
            } else if (!line.trim().isEmpty()) {
                dispatch(console, line.trim());
            }
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due <= tick) {
                    tasks.remove(task);
                    task.runnable.run();
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from any step prints as one "error:" line, and the line still
            // counts as a tick; Bukkit instead tells the sender of a failing command that an
            // internal error occurred.
            out.println("error: " + e);
        }
        tick++;
        return true;
    }

    /**
     * Fires only PlayerLoginEvent; Bukkit follows an allowed login with PlayerJoinEvent, which no
     * handler here ever receives.
     */
    private void join(String name) {
        OnlinePlayer player = new OnlinePlayer(name);
        PlayerLoginEvent event = new PlayerLoginEvent(player);
        callEvent(event);
        if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
            online.put(name, player);
            out.println(name + " joined");
        } else {
            out.println(name + " may not join: " + event.getKickMessage());
        }
    }

    private void chat(OnlinePlayer player, String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) {
            dispatch(player, message.substring(1));
        }
    }

    private boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted; Bukkit throws IllegalArgumentException unless the size is a
        // multiple of 9 from 9 to 54.
        return new Chest(title, size);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size() + 1;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        HandlerList.register(listener, owner);
    }

    @Override
    public void callEvent(Event event) {
        HandlerList.call(event);
    }

    @Override
    public void disablePlugin(Plugin owner) {
        owner.onDisable();
        HandlerList.unregisterAll(owner);
        tasks.removeIf(task -> task.owner == owner);
    }

    @Override
    public void enablePlugin(Plugin owner) {
        // Calls onEnable on every call; Bukkit skips a plugin that is already enabled.
        owner.onEnable();
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable runnable, long delay) {
        Task task = new Task(owner, runnable, tick + delay);
        tasks.add(task);
        return task;
    }

    private static final class Task implements BukkitTask {
        final Plugin owner;
        final Runnable runnable;
        final long due;

        Task(Plugin owner, Runnable runnable, long due) {
            this.owner = owner;
            this.runnable = runnable;
            this.due = due;
        }
    }

    private static final class Chest implements Inventory {
        private final String name;
        private final ItemStack[] items;

        Chest(String name, int size) {
            this.name = name;
            this.items = new ItemStack[size];
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    private final class OnlinePlayer implements Player {
        private final String name;
        private Inventory open;

        OnlinePlayer(String name) {
            this.name = name;
        }

        /** An empty slot holds air; a slot past the chest is outside it and holds nothing. */
        void click(int slot) {
            if (open == null) {
                out.println(name + " has no inventory open");
            } else {
                ItemStack item = null;
                if (slot < open.getSize()) {
                    item = open.getItem(slot) != null ? open.getItem(slot) : new ItemStack(Material.AIR, 0);
                }
                callEvent(new InventoryClickEvent(this, open, item));
            }
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // The permission name is ignored: an operator holds every permission and anyone else
            // none, while Bukkit also grants permissions that default to true for everyone.
            return operators.contains(name);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            // Opening fires no InventoryOpenEvent, so a handler cannot cancel it as it can in
            // Bukkit.
            closeInventory();
            open = inventory;
            out.println(name + " opens \"" + inventory.getName() + "\" (" + inventory.getSize() + " slots)");
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    String owner = meta instanceof SkullMeta ? ((SkullMeta) meta).getOwner() : null;
                    out.println("  " + slot + ": " + item.getType() + " \"" + meta.getDisplayName() + "\""
                            + (meta.getLore() == null ? "" : " " + String.join(" | ", meta.getLore()))
                            + (owner == null ? "" : " (head of " + owner + ")"));
                }
            }
            return new InventoryView() {
            };
        }

        @Override
        public void closeInventory() {
            Inventory closed = open;
            open = null;
            if (closed != null) {
                callEvent(new InventoryCloseEvent(closed));
            }
        }

        @Override
        public boolean performCommand(String command) {
            return dispatch(this, command);
        }

        @Override
        public void kickPlayer(String message) {
            // No PlayerKickEvent or PlayerQuitEvent is fired, unlike Bukkit.
            online.remove(name);
            closeInventory();
            out.println(name + " was kicked: " + message);
        }

        /** The stand-in keeps no client copy of the inventory, so there is nothing to resend. */
        @Override
        public void updateInventory() {
        }
    }

    /** Starts in the folder given as the first argument (else the current one) and reads lines from standard input. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        ConsoleServer server = new ConsoleServer(new File(args.length > 0 ? args[0] : "."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!server.line(line)) {
                return;
            }
        }
        server.line("stop");
    }
}
