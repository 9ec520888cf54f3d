// Stand-in for Spigot 1.12's org.bukkit.event.player.
package org.bukkit.event.player

import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.Event

class PlayerInteractEntityEvent(val player: Player, val rightClicked: Entity) : Event()
