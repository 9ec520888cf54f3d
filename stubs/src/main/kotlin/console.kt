// Stand-in for a Spigot 1.12 server's console: enables the plugin jars in plugins/, then plays the players.
@file:JvmName("Console")

package stub

import org.bukkit.*
import org.bukkit.command.*
import org.bukkit.entity.*
import org.bukkit.event.entity.*
import org.bukkit.event.player.*
import org.bukkit.inventory.*
import org.spigotmc.event.entity.*
import java.io.*
import java.net.URLClassLoader

fun main() {
    val server = Server()
    val folder = File("plugins")
    // Jars are enabled in directory-listing order, while Spigot orders plugins by their depend and
    // softdepend entries.
    folder.listFiles { file -> file.name.endsWith(".jar") }?.forEach {
        server.enable(URLClassLoader(arrayOf(it.toURI().toURL()), Server::class.java.classLoader), folder)
    }
    play(server, System.`in`.reader())
}

/** Reads one action a line; ghasts are numbered from 0 in the order they appear in the worlds. */
fun play(server: Server, input: Reader) {
    val players = HashMap<String, Player>()
    val ghasts = ArrayList<Ghast>()
    // This sender is named console, while Spigot's console sender reports CONSOLE.
    val console = object : CommandSender { override val name = "console" }
    val events = server.pluginManager
    input.forEachLine { line ->
        val a = line.trim().split(" ")
        server.worlds.values.flatMap { it.entities }.filterIsInstance<Ghast>().filterNotTo(ghasts, ghasts::contains)
        fun player(i: Int) = players.getValue(a[i])
        fun ghast(i: Int) = ghasts[a[i].toInt()]
        fun sender() = if (a[1] == "console") console else player(1)
        fun command() = server.plugins.firstNotNullOf { it.getCommand(a[2]) }
        val args = a.drop(3).toTypedArray()
        when (a[0]) {
            "join" -> players[a[1]] = Player(a[1], Location(server.world(a[2])))
            "spawn" -> server.world(a[2]).let { it.spawn(Location(it), if (a[1] == "ghast") Ghast::class.java else Entity::class.java) }
            "give" -> player(1).inventory.itemInHand = ItemStack(Material.SNOW_BALL).apply { amount = a[2].toInt() }
            "click" -> events.callEvent(PlayerInteractEntityEvent(player(1), ghast(2)))
            "look" -> player(1).location.run { yaw = a[2].toFloat(); pitch = a[3].toFloat() }
            "tick" -> repeat(a[1].toInt()) { server.tick() }
            "dismount" -> player(1).let { rider ->
                rider.vehicle?.let { it.passenger = null; events.callEvent(EntityDismountEvent(rider, it)) }
            }
            "hit" -> ghast(1).health -= a[2].toDouble()
            "kill" -> ghast(1).let { // the rider stays seated, as during the death animation
                val event = EntityDeathEvent(it, mutableListOf(ItemStack(Material.GHAST_TEAR)))
                events.callEvent(event)
                println("drops ${event.drops}")
                it.world.entities -= it
            }
            "shoot" -> events.callEvent(ProjectileLaunchEvent(ghast(1).let { Projectile(it.location, it) }))
            "target" -> EntityTargetLivingEntityEvent(ghast(1), player(2)).let { events.callEvent(it); println("cancelled ${it.isCancelled}") }
            "cmd" -> command().let { if (!it.executor!!.onCommand(sender(), it, a[2], args)) sender().sendMessage(it.usage) }
            "tab" -> command().let { println(it.tabCompleter!!.onTabComplete(sender(), it, a[2], args)) }
            "list" -> ghasts.forEachIndexed { i, it ->
                println("$i ${it.customName} ${it.health}/${it.maxHealth} ${it.world.name} valid=${it.isValid} rider=${it.passenger} ${it.velocity}")
            }
            else -> println("unknown action: $line")
        }
    }
}
