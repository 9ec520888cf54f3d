// Stand-in for Spigot 1.12's org.bukkit.inventory.
package org.bukkit.inventory

import org.bukkit.Material

class ItemStack(val type: Material) {
    var amount = 1

    override fun toString() = "$amount $type"
}

class PlayerInventory {
    var itemInHand = ItemStack(Material.AIR)

    /** Takes the stack's amount of its material from the hand. */
    fun removeItem(item: ItemStack) {
        if (itemInHand.type != item.type) return
        itemInHand.amount -= item.amount
        if (itemInHand.amount <= 0) itemInHand = ItemStack(Material.AIR)
    }
}
