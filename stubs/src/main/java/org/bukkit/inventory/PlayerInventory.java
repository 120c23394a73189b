// Stand-in for Bukkit's PlayerInventory: empty armour slots are null, empty hands AIR.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack[] armor = new ItemStack[4];
    private ItemStack mainHand = new ItemStack(Material.AIR);
    private ItemStack offHand = new ItemStack(Material.AIR);

    public ItemStack[] getArmorContents() { return armor.clone(); }
    /**
     * Any length is kept; Bukkit rejects arrays longer than four.
     */
    public void setArmorContents(ItemStack[] armor) { this.armor = armor.clone(); }
    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack item) { offHand = item; }
}
