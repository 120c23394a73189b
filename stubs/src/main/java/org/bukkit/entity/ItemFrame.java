// Stand-in for Bukkit's ItemFrame: this server never makes one.
package org.bukkit.entity;

/**
 * Not a subtype of Entity here, unlike Bukkit's, which is a Hanging entity.
 */
public interface ItemFrame {
}
