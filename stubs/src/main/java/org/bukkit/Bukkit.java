// Stand-in for Bukkit and its server: worlds, commands, tasks, ticks and plug-in loading.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    static final Map<String, World> worlds = new HashMap<>();
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final List<BukkitRunnable> tasks = new ArrayList<>();

    public static World getWorld(String name) { return worlds.get(name); }
    public static PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public static void scheduleTask(BukkitRunnable task) { tasks.add(task); }

    // The due tasks run, then every world's clock moves on by one.
    public static void tick() {
        new ArrayList<>(tasks).forEach(BukkitRunnable::tick);
        tasks.removeIf(BukkitRunnable::isCancelled);
        worlds.values().forEach(World::tick);
    }

    // Enables the plug-in that plugin.yml names, its folder under pluginsFolder.
    public static JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put((String) name, new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.init(new File(pluginsFolder, name), Logger.getLogger(name));
        plugin.onEnable();
        return plugin;
    }

    // Hands a command line, without its slash, to the executor that the plug-in set.
    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        // Bukkit would also send the command's usage text when the executor returns false; this
        // stub only hands the false back.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
