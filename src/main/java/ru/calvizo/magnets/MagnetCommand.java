/*
 * Handles the /magnet command with start, stop and status subcommands. Start parses a centre,
 * radius and strength from the player's arguments and runs a MagnetTask every tick in the player's
 * world. It registers the task through MagnetPlugin.setTask, which cancels any earlier magnet. It
 * then saves the settings under the magnet.* config keys so MagnetPlugin.onEnable can restart the
 * magnet. Stop cancels and clears that shared task and sets magnet.enabled to false, and status
 * reads the same shared task.
 */
package ru.calvizo.magnets;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps the plugin instance only to schedule tasks and to read and save its config.
 */
public class MagnetCommand implements CommandExecutor {
    private final MagnetPlugin plugin;

    public MagnetCommand(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             String[] args) {
        // Every branch returns true, so Bukkit never prints the command's own usage text and usage
        // errors are reported here instead.
        if (args.length == 0) {
            sender.sendMessage("§cUsage: /magnet <start|stop|status>");
            return true;
        }
        // Subcommand matching ignores case, so START and Start both reach the start branch.
        switch(args[0].toLowerCase()) {
            case "start":
                if (sender instanceof Player player) {
                    // args holds the subcommand plus five numbers, so fewer than six entries
                    // cannot fill every parameter; extra arguments are ignored.
                    if (args.length < 6) {
                        sender.sendMessage("§cUsage: /magnet start <x> <y> <z> <radius> <maxStrength>");
                        return true;
                    }
                    try {
                        double x = Double.parseDouble(args[1]);
                        double y = Double.parseDouble(args[2]);
                        double z = Double.parseDouble(args[3]);
                        double radius = Double.parseDouble(args[4]);
                        double strength = Double.parseDouble(args[5]);
                        // The coordinates are taken in the sender's current world, which is also
                        // the world stored as magnet.world.
                        Location target = new Location(player.getWorld(), x, y, z);
                        MagnetTask task = new MagnetTask(target, radius, strength);
                        // A delay of 0 and a period of 1 run the task on the next tick and then on
                        // every tick.
                        task.runTaskTimer(plugin, 0, 1L);
                        // setTask cancels whatever magnet was running, so a second start replaces
                        // the first rather than adding to it.
                        MagnetPlugin.setTask(task);
                        plugin.getConfig().set("magnet.enabled", true);
                        // Запись в конфиг
                        plugin.getConfig().set("magnet.world", player.getWorld().getName());
                        plugin.getConfig().set("magnet.x", x);
                        plugin.getConfig().set("magnet.y", y);
                        plugin.getConfig().set("magnet.z", z);
                        plugin.getConfig().set("magnet.radius", radius);
                        plugin.getConfig().set("magnet.strength", strength);

                        // Settings are written only after the task is running, so a parse failure
                        // leaves both the running magnet and the saved config untouched.
                        plugin.saveConfig();
                        sender.sendMessage("§aMagnet activated!");

                    } catch (NumberFormatException e) {
                        sender.sendMessage("§cError: Cannot parse parameters as numbers!");
                    }
                } else {
                    sender.sendMessage("§cOnly players can execute this command");
                    return true;
                }
                break;
            case "stop":
                // This task variable stays in scope for the status case below because all cases
                // share the switch block.
                MagnetTask task = MagnetPlugin.getTask();
                if (task == null) {
                    sender.sendMessage("§eMagnet not activated");
                } else {
                    task.cancel();
                    // Clearing the shared task makes later status and stop calls report the magnet
                    // as inactive.
                    MagnetPlugin.setTask(null);
                    sender.sendMessage("§aMagnet stopped");
                    // Only the enabled flag is reset; the stored world, position, radius and
                    // strength stay in the config.
                    plugin.getConfig().set("magnet.enabled", false);
                    plugin.saveConfig();
                }
                break;
            case "status":
                task = MagnetPlugin.getTask();
                if (task == null) {
                    sender.sendMessage("§eMagnet inactive");
                } else {
                    sender.sendMessage("§aMagnet is active:");
                    // The centre is shown as block coordinates, so 10.7 prints as 10 and -0.5
                    // prints as -1.
                    sender.sendMessage("§7Center: " + task.getTarget().getBlockX() + " " + task.getTarget().getBlockY() + " " + task.getTarget().getBlockZ());
                    sender.sendMessage("§7Radius: " + task.getRadius() +
                            ", strength: " + task.getMaxStrength());
                }
                break;
            default:
                sender.sendMessage("§cUnknown subcommand. Use: start, stop, status.");
        }
        return true;
    }
}
