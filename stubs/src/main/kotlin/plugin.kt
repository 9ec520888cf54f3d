// Stand-in for Spigot 1.12's org.bukkit.plugin.
package org.bukkit.plugin

import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import java.lang.reflect.Method

class PluginManager {
    private val handlers = ArrayList<Pair<Listener, Method>>()

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listener.javaClass.methods.filter { it.isAnnotationPresent(EventHandler::class.java) }.mapTo(handlers) { listener to it }
    }

    /**
     * Runs handlers in registration order, while Bukkit also sorts them by priority.
     */
    fun callEvent(event: Event) = handlers.forEach { (listener, method) ->
        if (method.parameterTypes[0].isInstance(event)) method.invoke(listener, event)
    }
}
