// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

/**
 * Only a few of Bukkit's entity types.
 */
public enum EntityType { IRON_GOLEM, MINECART, ENDER_PEARL, PLAYER, ITEM, ITEM_FRAME, ARMOR_STAND, ZOMBIE }
