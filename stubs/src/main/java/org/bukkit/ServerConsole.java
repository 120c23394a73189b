// Stand-in for the server's start and console (see README).
package org.bukkit;

import java.io.File;
import java.util.Scanner;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Time advances only when a "tick N" line is typed, which runs N ticks at once, unlike a real
 * server, which ticks on its own about twenty times a second.
 */
public class ServerConsole {
    public static void main(String[] args) throws Exception {
        World world = new World("world");
        JavaPlugin plugin = Bukkit.loadPlugin(new File("plugins"));
        Player player = null;
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] words = line.split("\\s+");
            if (words[0].equals("spawn")) {
                EntityType type = EntityType.valueOf(words[1]);
                Location at = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                ItemStack stack = new ItemStack(Material.valueOf(words.length > 5 ? words[5] : "AIR"));
                switch (type) {
                    case PLAYER -> (player = new Player("Player" + (world.getPlayers().size() + 1), at)).getInventory().setItemInMainHand(stack);
                    case ITEM -> new Item(at, stack);
                    default -> new Entity(type, at);
                }
            } else if (line.startsWith("/")) {
                Bukkit.dispatchCommand(player, line.substring(1));
            } else if (words[0].equals("tick")) {
                for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) Bukkit.tick();
                for (Entity e : world.getEntities()) {
                    System.out.printf("%s at %.2f %.2f %.2f, velocity %.3f %.3f %.3f%n", e.getType(), e.getX(), e.getY(), e.getZ(),
                            e.getVelocity().getX(), e.getVelocity().getY(), e.getVelocity().getZ());
                }
            } else {
                Bukkit.dispatchCommand(System.out::println, line);
            }
            for (Player p : world.getPlayers()) {
                p.heard.forEach(message -> System.out.println(p.getName() + ": " + message));
                p.heard.clear();
            }
        }
        plugin.onDisable();
    }
}
