// Stand-in for Spigot 1.12's org.bukkit.entity.
package org.bukkit.entity

import org.bukkit.Location
import org.bukkit.command.CommandSender
import org.bukkit.inventory.PlayerInventory
import org.bukkit.util.Vector

open class Entity(val location: Location) {
    val world get() = location.world
    /**
     * Checks only membership in the world list; Bukkit's isValid also turns false once the entity
     * dies.
     */
    val isValid get() = this in world.entities
    var customName: String? = null
    var velocity = Vector(0.0, 0.0, 0.0)
    var vehicle: Entity? = null

    /** Seating a passenger takes it off its former vehicle. */
    var passenger: Entity? = null
        set(value) {
            field?.vehicle = null
            value?.vehicle?.passenger = null
            value?.vehicle = this
            field = value
        }
}

class Ghast(location: Location) : Entity(location) {
    var maxHealth = 10.0
    var health = 10.0
}

class Player(override val name: String, location: Location) : Entity(location), CommandSender {
    var isOnline = true
    val inventory = PlayerInventory()

    override fun toString() = name + (passenger?.let { "+$it" } ?: "")
}

class Projectile(location: Location, val shooter: Entity) : Entity(location)
