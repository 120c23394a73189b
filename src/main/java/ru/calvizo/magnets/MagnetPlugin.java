/*
 * Plugin entry point that registers the /magnet executor, restores a saved magnet on start-up and
 * holds the running MagnetTask in a static field. setTask replaces that task and cancels the
 * previous one first, so MagnetCommand and onEnable can both start magnets without leaving an old
 * one running. onDisable cancels whatever is left.
 */
package ru.calvizo.magnets;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class MagnetPlugin extends JavaPlugin {
    /**
     * Static so MagnetCommand reaches it without a plugin reference; null means no magnet is
     * active.
     */
    private static MagnetTask currentTask;

    @Override
    public void onEnable() {
        // Copies the bundled default config to disk if none exists, so the magnet.* reads below
        // have a file to come from.
        saveDefaultConfig();
        Objects.requireNonNull(getCommand("magnet")).setExecutor(new MagnetCommand(this));
        getLogger().info("Magnet plugin activated!");
        // Missing keys read as false and 0.0, so a config without magnet.enabled starts no magnet.
        if (getConfig().getBoolean("magnet.enabled"))
        {
            double x = getConfig().getDouble("magnet.x");
            double y = getConfig().getDouble("magnet.y");
            double z = getConfig().getDouble("magnet.z");
            double radius = getConfig().getDouble("magnet.radius");
            double strength = getConfig().getDouble("magnet.strength");
            String worldName = getConfig().getString("magnet.world");
            assert worldName != null;
            World world = Bukkit.getWorld(worldName);
            // Bukkit.getWorld gives null for a world that is not loaded; the magnet is then not
            // restarted, though magnet.enabled stays true in the config.
            if (world != null)
            {
                Location target = new Location(world, x, y, z);
                MagnetTask task = new MagnetTask(target, radius, strength);
                task.runTaskTimer(this, 0, 1L);
                MagnetPlugin.setTask(task);
                getLogger().info("Started magnet at world " + worldName);
            }
            else {
                getLogger().warning("World " + worldName + " not found. Magnet stopped.");
            }
        }

    }

    @Override
    public void onDisable() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
        getLogger().info("Magnet plugin disabled.");
    }

    /**
     * Passing null stops the current magnet without starting another.
     */
    public static void setTask(MagnetTask task) {
        if (currentTask != null) {
            currentTask.cancel();
        }
        currentTask = task;
    }

    public static MagnetTask getTask() {
        return currentTask;
    }

}
