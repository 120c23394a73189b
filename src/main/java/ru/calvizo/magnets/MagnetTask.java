/*
 * Scheduled task that pulls chosen entities toward a fixed point each time it runs. On each run it
 * scans the entities in the target's world, skips item frames and armor stands, and for anything
 * inside the radius builds a vector toward the centre. The vector's size falls linearly from
 * maxStrength at the centre to zero at the edge. It is added to the velocity of non-creative
 * players carrying a listed material, of dropped items of a listed material and of entities whose
 * type name is listed. Players inside the radius also hear a beacon sound when the world's full
 * time is a multiple of ten.
 */
package ru.calvizo.magnets;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MagnetTask extends BukkitRunnable {
    private final Location target;
    private final double radius;
    private final double maxStrength;

    public MagnetTask(Location target, double radius, double maxStrength) {
        this.target = target;
        this.radius = radius;
        this.maxStrength = maxStrength;
    }

    /**
     * Materials that count as magnetic, checked both for dropped items and for a player's armor
     * and held items.
     */
    private final Set<Material> ItemsList = EnumSet.of(
            Material.IRON_HELMET,
            Material.IRON_CHESTPLATE,
            Material.IRON_AXE,
            Material.IRON_ORE,
            Material.IRON_PICKAXE,
            Material.IRON_BOOTS,
            Material.IRON_TRAPDOOR,
            Material.IRON_SWORD,
            Material.IRON_BARS,
            Material.IRON_INGOT,
            Material.IRON_LEGGINGS,
            Material.IRON_BLOCK,
            Material.IRON_DOOR,
            Material.IRON_HOE,
            Material.IRON_HORSE_ARMOR,
            Material.IRON_SHOVEL,
            Material.NETHERITE_HELMET,
            Material.NETHERITE_CHESTPLATE,
            Material.NETHERITE_LEGGINGS,
            Material.NETHERITE_BOOTS,
            Material.NETHERITE_AXE,
            Material.NETHERITE_PICKAXE,
            Material.NETHERITE_SWORD,
            Material.NETHERITE_HOE,
            Material.NETHERITE_SHOVEL,
            Material.NETHERITE_INGOT,
            Material.NETHERITE_BLOCK,
            Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE,
            Material.ANCIENT_DEBRIS,
            Material.NETHERITE_SCRAP
    );

    /**
     * Compared with the entity type's enum name, so entries must match those names exactly.
     */
    private final Set<String> EntitiesList = Set.of("IRON_GOLEM", "MINECART", "ENDER_PEARL");

    @Override
    public void run() {
        World world = target.getWorld();
        // With no world set there is nothing to scan, so the run ends early.
        if (world == null) return;
        for (Entity e: world.getEntities()) {
            if (e instanceof ItemFrame || e instanceof ArmorStand) continue;
            // The offset runs from the entity to the centre, so the vector built from it pulls
            // toward the target.
            double dx = target.getX() - e.getX(),
                    dy = target.getY() - e.getY(),
                    dz = target.getZ() - e.getZ();
            // Squared distances skip the square root for entities that are then left out.
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            double radiusSquared = radius * radius;

            // An entity exactly at the centre is skipped because its zero offset cannot be
            // normalized into a direction.
            if (distanceSquared > radiusSquared || distanceSquared == 0)
                continue;
            Vector vector = new Vector(dx, dy, dz);
            double distance = Math.sqrt(distanceSquared);
            vector.normalize();
            // Falls linearly with distance: radius 10, maxStrength 0.4 and distance 5 give 0.2,
            // while maxStrength 2 gives 1.0, which the cap below cuts to 0.5.
            double strength = (radius - distance) / radius * maxStrength;
            if (strength > 0.5) strength = 0.5;
            // Weak pulls near the edge are dropped: with radius 10 and maxStrength 0.4, (10 - d) /
            // 10 * 0.4 drops below 0.02 once d is more than 9.5.
            if (strength < 0.02) continue;
            // The vector is added to the current velocity below rather than replacing it, so the
            // pull builds up over consecutive runs while the entity stays in range.
            vector.multiply(strength);

            if (e instanceof Player player) {
                ItemStack[] armor = player.getInventory().getArmorContents();
                ItemStack hand = player.getInventory().getItemInMainHand(),
                          hand_secondary = player.getInventory().getItemInOffHand();
                // Creative players are never pulled; other players are pulled if any armor slot,
                // the main hand or the off hand holds a listed material, and empty armor slots can
                // be null, hence the null check.
                if (player.getGameMode() != GameMode.CREATIVE &&
                    (Arrays.stream(armor).anyMatch(i -> i != null && ItemsList.contains(i.getType())) ||
                    ItemsList.contains(hand.getType()) ||
                    ItemsList.contains(hand_secondary.getType())))
                   player.setVelocity(player.getVelocity().add(vector));
            }
            else if (e instanceof Item) {
                // Dropped items are judged by the material of their stack.
                if (ItemsList.contains(((Item) e).getItemStack().getType()))
                    e.setVelocity(e.getVelocity().add(vector));
            }
            else if (EntitiesList.contains(e.getType().name())) {
                e.setVelocity(e.getVelocity().add(vector));
            }
        }

        // Звук
        if (world.getFullTime() % 10 == 0) {
            // Because the task runs every tick, this test on full time makes the sound repeat
            // about every ten ticks rather than every tick.
            for (Player player: world.getPlayers()) {
                // Uses the same radius test as the pull, but every player in range hears it
                // regardless of game mode or items.
                if (player.getLocation().distanceSquared(target) <= radius * radius)
                    player.playSound(target, Sound.BLOCK_BEACON_AMBIENT, 2.0f, 1.0f);
            }
        }
    }

    /**
     * Read by the status subcommand; the returned Location is the task's own object, not a copy.
     */
    public Location getTarget() { return target; }
    public double getRadius() { return radius; }
    public double getMaxStrength() { return maxStrength; }
}
