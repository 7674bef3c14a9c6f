// Stand-in for the Bukkit server, not the real one: loads plug-ins, hands them commands and item
// spawns, and runs as a console server on the plug-in jars in plugins/.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File pluginsFolder;

    /** The console is op; a player is op only when made op. Either has a permission only while op. */
    public static class Console implements CommandSender {
        boolean op = true;
        private final Consumer<String> out;

        public Console(Consumer<String> out) {
            this.out = out;
        }

        @Override
        public void sendMessage(String message) {
            out.accept(message);
        }

        @Override
        public boolean hasPermission(String name) {
            // Every permission follows op alone in this stub; Bukkit also weighs permission
            // attachments and each permission's declared default.
            return op;
        }

        @Override
        public boolean isOp() {
            return op;
        }
    }

    public static class OnlinePlayer extends Console implements Player {
        public OnlinePlayer(Consumer<String> out, boolean op) {
            super(out);
            this.op = op;
        }
    }

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Reads plugin.yml from the loader, creates its main class, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Routes a command line to the plug-in whose plugin.yml names it; the usage follows a false answer. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String name = words[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            Map<String, Map<String, Object>> commands = plugin.getDescription().getCommands();
            if (commands.containsKey(name)) {
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                // Unlike Bukkit, this stub calls onCommand without testing any permission
                // plugin.yml sets for the command, and it sends the usage as one message without
                // splitting it on new lines.
                if (!plugin.onCommand(sender, new Command(name), words[0], args)) {
                    sender.sendMessage(String.valueOf(commands.get(name).get("usage")).replace("<command>", words[0]));
                }
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    /** An item spawns in the world, and the listeners see it. */
    public Item spawnItem() throws ReflectiveOperationException {
        Item item = new Item();
        pluginManager.callEvent(new ItemSpawnEvent(item));
        return item;
    }

    public void disable() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public static void main(String[] arguments) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
        Server server = new Server(new File("plugins"));
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        Console console = new Console(System.out::println);
        Map<String, OnlinePlayer> players = new HashMap<>();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("op") && words.length == 2) {
                players.computeIfAbsent(words[1], Server::player).op = true;
            } else if (words[0].equals("as") && words.length == 3) {
                server.dispatch(players.computeIfAbsent(words[1], Server::player), words[2]);
            } else if (line.trim().equals("drop")) {
                System.out.println("Item spawned, pickup delay " + server.spawnItem().getPickupDelay());
            } else if (!line.isBlank()) {
                server.dispatch(console, line);
            }
        }
        server.disable();
    }

    private static OnlinePlayer player(String name) {
        return new OnlinePlayer(message -> System.out.println("[" + name + "] " + message), false);
    }
}
