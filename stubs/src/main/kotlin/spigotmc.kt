// Stand-in for Spigot 1.12's org.spigotmc.event.entity.
package org.spigotmc.event.entity

import org.bukkit.entity.Entity
import org.bukkit.event.entity.EntityEvent

class EntityDismountEvent(entity: Entity, val dismounted: Entity) : EntityEvent(entity)
