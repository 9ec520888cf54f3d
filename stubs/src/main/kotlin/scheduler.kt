// Stand-in for Spigot 1.12's org.bukkit.scheduler.
package org.bukkit.scheduler

import org.bukkit.Server
import org.bukkit.plugin.java.JavaPlugin

interface BukkitTask {
    fun cancel()
}

abstract class BukkitRunnable : Runnable, BukkitTask {
    private var server: Server? = null
    private var wait = 0L
    private var period = 0L

    /** Runs first after [delay] ticks, then every [period] ticks, until cancelled. */
    fun runTaskTimer(plugin: JavaPlugin, delay: Long, period: Long): BukkitTask {
        // Unlike Bukkit, scheduling twice does not throw.
        server = plugin.server
        wait = delay
        this.period = period
        plugin.server.tasks += this
        return this
    }

    override fun cancel() {
        server?.tasks?.remove(this)
    }

    internal fun tick() {
        if (wait-- > 0) return
        wait = period - 1
        run()
    }
}
