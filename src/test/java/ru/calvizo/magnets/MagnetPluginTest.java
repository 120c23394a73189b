/*
 * Drives the magnet plug-in through the stub server. Each test gets a fresh temporary plugins
 * folder and a plug-in enabled from plugin.yml, which is disabled again afterwards. A test places
 * entities in one world and has Steve, who stands out of range, dispatch /magnet commands. It then
 * runs one server tick and checks the velocities the pull set, the lines and sounds heard, and the
 * config.yml on disk. Stub velocities are never reset, so every tick with an active magnet adds
 * one more pull.
 */
package ru.calvizo.magnets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MagnetPluginTest {
    @TempDir
    File plugins;
    /**
     * Declared before player, whose initialiser calls at(30) and so needs world already set;
     * making it also registers it by name for Bukkit.getWorld, replacing the previous test's
     * world.
     */
    World world = new World("world");
    JavaPlugin plugin;
    // Outside the radius of every magnet here.
    Player player = new Player("Steve", at(30));

    @BeforeEach
    void enable() throws Exception {
        plugin = Bukkit.loadPlugin(plugins);
    }

    @AfterEach
    void disable() {
        plugin.onDisable();
    }

    /**
     * Every spot lies at y 64, z 0, so against a centre at 0 64 0 the whole pull falls on the x
     * axis.
     */
    Location at(double x) {
        return new Location(world, x, 64, 0);
    }

    Entity golem(double x) {
        return new Entity(EntityType.IRON_GOLEM, at(x));
    }

    Player holding(Material material) {
        Player holder = new Player("Alex", at(5));
        holder.getInventory().setItemInMainHand(new ItemStack(material));
        return holder;
    }

    // Player's commands, then one tick; returns all that player was sent.
    List<String> run(String... lines) {
        for (String line : lines) Bukkit.dispatchCommand(player, line);
        Bukkit.tick();
        // This is the live list, holding every line since the player was made, so later calls also
        // return earlier lines.
        return player.heard;
    }

    /**
     * Reads the file the plug-in wrote, not its in-memory config, so only saved values show up.
     */
    Object saved(String path) {
        FileConfiguration config = new FileConfiguration();
        config.load(new File(plugins, "Magnets/config.yml"));
        return config.get(path);
    }

    void assertPull(double x, Entity... entities) {
        for (Entity entity : entities) assertEquals(x, entity.getVelocity().getX(), 1e-9);
    }

    @Test
    void startPullsTowardTheCentreSavesAndReplacesTheLastMagnet() {
        // Distance 5 from the centre, so the unit direction is (-0.6, 0, -0.8), and a pull of 0.5
        // gives -0.3 and -0.4.
        Entity golem = new Entity(EntityType.IRON_GOLEM, new Location(world, 3, 64, 4));
        run("magnet start 0 64 0 10 1");
        assertPull(-0.3, golem);
        assertEquals(-0.4, golem.getVelocity().getZ(), 1e-9);
        assertEquals(Map.of("enabled", true, "world", "world", "x", 0.0, "y", 64.0, "z", 0.0, "radius", 10.0, "strength", 1.0), saved("magnet"));
        // Strength 4 at distance 5 is capped at 0.5; the first magnet pulls no more.
        run("magnet start 0 64 0 10 4");
        // -0.6 is the stored -0.3 plus a new -0.3, because stub velocities add up.
        assertPull(-0.6, golem);
    }

    @Test
    void badStartsChangeNothingStatusShowsTheFlooredCentreAndStopEndsThePull() {
        Entity golem = golem(5);
        List<String> console = new ArrayList<>();
        Bukkit.dispatchCommand(console::add, "magnet start 0 64 0 10 1");
        assertEquals(List.of("§cOnly players can execute this command"), console);
        // Four numbers are too few, and a word in place of a number fails to parse; neither starts
        // the magnet, so status still says inactive.
        assertEquals(List.of("§cUsage: /magnet start <x> <y> <z> <radius> <maxStrength>", "§cError: Cannot parse parameters as numbers!", "§eMagnet inactive"),
                run("magnet start 0 64 0 10", "magnet start 0 64 zero 10 1", "magnet status"));
        assertEquals(Map.of("enabled", false), saved("magnet"));
        // The first three lines heard came from the earlier run and are skipped; the centre 10.7
        // 64 -0.5 is shown floored as 10 64 -1.
        assertEquals(List.of("§aMagnet activated!", "§aMagnet is active:", "§7Center: 10 64 -1", "§7Radius: 10.0, strength: 1.0", "§aMagnet stopped",
                "§eMagnet not activated", "§cUsage: /magnet <start|stop|status>", "§cUnknown subcommand. Use: start, stop, status."),
                run("magnet start 10.7 64 -0.5 10 1", "magnet status", "magnet stop", "magnet stop", "magnet", "magnet pull").subList(3, 11));
        // Start and stop both come before the one tick, so the golem inside the radius is never
        // pulled.
        assertPull(0, golem);
        assertEquals(false, saved("magnet.enabled"));
    }

    @Test
    void pullsOnlyIronAndNetheriteThingsLessWithDistance() {
        Player armoured = holding(Material.AIR), offHand = holding(Material.AIR), creative = holding(Material.IRON_INGOT);
        armoured.getInventory().setArmorContents(new ItemStack[] {null, null, new ItemStack(Material.NETHERITE_CHESTPLATE), null});
        offHand.getInventory().setItemInOffHand(new ItemStack(Material.IRON_SWORD));
        creative.setGameMode(GameMode.CREATIVE);
        // These are expected to stay still: the creative player, gold held or dropped, a zombie, a
        // golem at 9.9 just inside the edge, and one at the centre itself.
        Entity[] left = {creative, holding(Material.GOLD_INGOT), new Item(at(5), new ItemStack(Material.GOLD_INGOT)), new Entity(EntityType.ZOMBIE, at(5)),
                golem(9.9), golem(0)};
        Entity[] pulled = {armoured, offHand, holding(Material.IRON_PICKAXE), new Item(at(5), new ItemStack(Material.IRON_INGOT)), golem(5)};
        Entity at8 = golem(8);
        run("magnet start 0 64 0 10 1");
        assertPull(-0.5, pulled);
        assertPull(-0.2, at8);
        assertPull(0, left);
    }

    @Test
    void humsEveryTenTicksForPlayersInRange() {
        Player near = holding(Material.AIR);
        run("magnet start 0 64 0 10 1");
        // Counting the tick inside run, eleven ticks pass, and the holder at x 5 hears the hum
        // twice.
        for (int tick = 1; tick <= 10; tick++) Bukkit.tick();
        String hum = "BLOCK_BEACON_AMBIENT at 0.0 64.0 0.0";
        assertEquals(List.of(hum, hum), near.heard);
        assertEquals(List.of("§aMagnet activated!"), player.heard);
    }

    @Test
    void loadingAgainRestoresTheMagnetOnlyInItsWorld() throws Exception {
        Entity golem = golem(5);
        run("magnet start 0 64 0 10 1");
        // Once disabled, the plug-in adds nothing on the next tick, so the velocity stays at -0.5.
        plugin.onDisable();
        run();
        assertPull(-0.5, golem);
        // A fresh load restores the saved magnet, and its pull adds another -0.5.
        plugin = Bukkit.loadPlugin(plugins);
        run();
        assertPull(-1.0, golem);
        plugin.onDisable();
        // Edits and writes the disabled instance's config, so the next load reads a world that
        // does not exist.
        plugin.getConfig().set("magnet.world", "nowhere");
        plugin.saveConfig();
        List<String> log = new ArrayList<>();
        Logger.getLogger("Magnets").setFilter(record -> log.add(record.getMessage()));
        plugin = Bukkit.loadPlugin(plugins);
        run();
        assertPull(-1.0, golem);
        assertEquals(List.of("Magnet plugin activated!", "World nowhere not found. Magnet stopped."), log);
        // The failed restore leaves enabled true in the file.
        assertEquals(true, saved("magnet.enabled"));
    }
}
