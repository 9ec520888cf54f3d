// Stand-in for Spigot 1.12's org.bukkit.event.entity.
package org.bukkit.event.entity

import org.bukkit.entity.Entity
import org.bukkit.entity.Projectile
import org.bukkit.event.Event
import org.bukkit.inventory.ItemStack

open class EntityEvent(open val entity: Entity) : Event()

class CreatureSpawnEvent(entity: Entity) : EntityEvent(entity) {
    val location get() = entity.location
}

/**
 * Unlike Bukkit's EntityDeathEvent, this one carries no dropped experience.
 */
class EntityDeathEvent(entity: Entity, val drops: MutableList<ItemStack>) : EntityEvent(entity)

open class EntityTargetEvent(entity: Entity, val target: Entity) : EntityEvent(entity)

class EntityTargetLivingEntityEvent(entity: Entity, target: Entity) : EntityTargetEvent(entity, target)

class ProjectileLaunchEvent(override val entity: Projectile) : EntityEvent(entity)
