// Stand-in server: the host's part of a Bukkit server, and no more. It loads plugins/*.jar, provides the plug-ins
// Vault (an in-memory economy; left out with --no-vault) and PlaceholderAPI, and takes the typed lines of the README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server, PluginManager, ServicesManager {
    private static final Logger LOG = Logger.getLogger("Minecraft");
    private final File folder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Registered> listeners = new ArrayList<>();
    private final Map<String, Double> balances = new ConcurrentHashMap<>();
    private final Economy economy;
    private final StringBuilder output = new StringBuilder();
    private StandInPlayer actor;
    private ChestBlock chest;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    private record Registered(Listener listener, Method method) {
    }

    /**
     * A server in folder, whose plug-ins keep their data in folder/plugins/&lt;name&gt;.
     */
    public StandInServer(File folder, boolean vault) {
        this.folder = folder;
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StringWriter trace = new StringWriter();
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                }
                print("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : "\n" + trace));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugins.put("PlaceholderAPI", builtIn("PlaceholderAPI"));
        economy = vault ? new Bank() : null;
        if (vault) {
            plugins.put("Vault", builtIn("Vault"));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-vault"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.load(jar);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Could not load " + jar, e);
            }
        }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.take();
            server.run(line);
            if (line.trim().equals("stop")) {
                return;
            }
        }
    }

    private static Plugin builtIn(String name) {
        return new Plugin() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        };
    }

    public JavaPlugin load(File jarOrClasses) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.loadPlugin(jarOrClasses, this, new File(folder, "plugins"), commands);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public void enable() {
        // Plugins are enabled in insertion order: the built-in PlaceholderAPI and Vault first,
        // then jars as loaded; unlike Bukkit, depend and softdepend entries do not order them.
        for (Plugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof JavaPlugin javaPlugin) {
                print("Enabling " + javaPlugin.getName());
                try {
                    JavaPluginLoader.enablePlugin(javaPlugin);
                } catch (RuntimeException | LinkageError e) {
                    LOG.log(Level.SEVERE, "Error occurred while enabling " + javaPlugin.getName(), e);
                    JavaPluginLoader.disablePlugin(javaPlugin);
                }
            }
        }
    }

    synchronized void print(String text) {
        String plain = text.replaceAll("\u00A7.", "");
        output.append(plain).append('\n');
        System.out.println(plain);
    }

    /**
     * What was printed since the last take.
     */
    public synchronized String take() {
        String text = output.toString();
        output.setLength(0);
        return text;
    }

    /**
     * Runs a typed line and gives back what was printed since the last take.
     */
    public String type(String line) {
        run(line);
        return take();
    }

    private void run(String line) {
        String[] words = line.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            if (words[0].startsWith("/")) {
                dispatch(actor, line.trim().substring(1));
                return;
            }
            switch (words[0]) {
                case "join" -> {
                    actor = new StandInPlayer(this, args[0], args.length > 1 && args[1].equals("op"));
                    callEvent(new PlayerJoinEvent(actor));
                }
                case "console" -> dispatch(console, String.join(" ", args));
                case "show" -> show();
                case "click" -> click(Integer.parseInt(args[0]), ClickType.valueOf(args.length > 1 ? args[1].toUpperCase() : "LEFT"));
                case "give" -> actor.getInventory().addItem(new ItemStack(Material.valueOf(args[0].toUpperCase()), Integer.parseInt(args[1])));
                case "money" -> balances.put(actor.getName(), Double.parseDouble(args[0]));
                case "chest" -> chest(args);
                case "use" -> use(Integer.parseInt(args[0]));
                case "papi" -> print(PlaceholderAPI.setPlaceholders(actor, String.join(" ", args)));
                case "wait" -> Thread.sleep((long) (Double.parseDouble(args[0]) * 1000));
                case "stop" -> {
                    // Plugins are disabled here in the same order they were added, whereas Bukkit
                    // disables them in reverse order.
                    for (Plugin plugin : plugins.values()) {
                        disablePlugin(plugin);
                    }
                }
                case "" -> {
                }
                default -> print("Unknown line: " + line + " (the README lists the lines)");
            }
        } catch (RuntimeException | InterruptedException e) {
            print("Could not run '" + line + "': " + e);
        }
    }

    private void dispatch(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "Unhandled exception executing command '" + text + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /**
     * As on a server, a click that no listener cancels takes the stack out of the slot (here into the player's
     * inventory).
     */
    private void click(int slot, ClickType type) {
        Inventory open = actor.open;
        ItemStack item = open.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(actor, item, type);
        callEvent(event);
        if (!event.isCancelled() && item != null) {
            open.setItem(slot, null);
            actor.getInventory().addItem(item);
        }
    }

    private void chest(String[] args) {
        switch (args.length == 0 ? "" : args[0]) {
            case "put" -> chest.getInventory().addItem(new ItemStack(Material.valueOf(args[1].toUpperCase()), Integer.parseInt(args[2])));
            case "lock" -> chest.locked = true;
            case "double" -> chest = ChestBlock.placeDouble();
            default -> chest = new ChestBlock(new Inv(null, 27, "Chest"));
        }
    }

    /**
     * Right-clicks the chest holding the item in that slot; the chest opens unless a listener cancels.
     */
    private void use(int slot) {
        PlayerInteractEvent event = new PlayerInteractEvent(actor, Action.RIGHT_CLICK_BLOCK, actor.getInventory().getItem(slot), chest);
        callEvent(event);
        if (!event.isCancelled()) {
            actor.openInventory(chest.getInventory());
        }
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        if (actor.open != null) {
            text.append("Open: ").append(((Inv) actor.open).title).append('\n');
            list(text, actor.open);
        }
        text.append("Inventory:\n");
        list(text, actor.getInventory());
        text.append(String.format(Locale.ROOT, "Balance: %.2f", economy == null ? 0 : economy.getBalance(actor)));
        print(text.toString());
    }

    private static void list(StringBuilder text, Inventory inventory) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                text.append("  ").append(slot).append(": ").append(contents[slot].getType()).append(" x").append(contents[slot].getAmount());
                if (contents[slot].hasItemMeta()) {
                    ItemMeta meta = contents[slot].getItemMeta();
                    text.append(meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"").append(meta.getLore() == null ? "" : " " + meta.getLore());
                }
                text.append('\n');
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inv(owner, size, title);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin javaPlugin) {
            JavaPluginLoader.disablePlugin(javaPlugin);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, and only public methods are found. Handlers then run in
        // registration order, unlike Bukkit, which orders handlers by the EventHandler priority.
        // Bukkit also skips cancelled events for handlers marked ignoreCancelled, which this stub
        // does not.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                listeners.add(new Registered(listener, method));
            }
        }
    }

    /**
     * Hands the event to each registered handler that takes its type.
     */
    @Override
    public void callEvent(Event event) {
        for (Registered registered : new ArrayList<>(listeners)) {
            if (registered.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registered.method().invoke(registered.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    LOG.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Only the built-in economy is ever returned, and null for any other service, whereas
        // Bukkit returns the provider registered for the requested service.
        return service == Economy.class && economy != null ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    /**
     * Vault's economy, in memory: balances by player name; no amount below zero moves, nor more than a balance holds.
     */
    private class Bank implements Economy {
        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getName(), 0D);
        }

        @Override
        public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            return move(player, amount >= 0 && amount <= getBalance(player) ? -amount : 0);
        }

        @Override
        public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            return move(player, amount >= 0 ? amount : 0);
        }

        private EconomyResponse move(OfflinePlayer player, double change) {
            balances.put(player.getName(), getBalance(player) + change);
            return new EconomyResponse(Math.abs(change), getBalance(player));
        }
    }
}
