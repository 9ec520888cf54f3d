// Stand-in for Spigot 1.12's org.bukkit.event.
package org.bukkit.event

open class Event {
    /**
     * Unlike Bukkit, every event here is cancellable.
     */
    var isCancelled = false
}

interface Listener

annotation class EventHandler
