// Stand-in for Bukkit's ArmorStand: this server never makes one.
package org.bukkit.entity;

/**
 * Not a subtype of Entity here, so no stub entity can be one; Bukkit's ArmorStand is a
 * LivingEntity.
 */
public interface ArmorStand {
}
