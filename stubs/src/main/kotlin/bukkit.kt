// Stand-in for Spigot 1.12's org.bukkit.
package org.bukkit

import org.bukkit.command.PluginCommand
import org.bukkit.entity.Entity
import org.bukkit.event.entity.CreatureSpawnEvent
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitRunnable
import org.yaml.snakeyaml.Yaml
import java.io.File

class Server {
    val pluginManager = PluginManager()
    val plugins = ArrayList<JavaPlugin>()
    val worlds = LinkedHashMap<String, World>()
    internal val tasks = ArrayList<BukkitRunnable>()

    fun world(name: String) = worlds.getOrPut(name) { World(name, this) }

    fun tick() = tasks.toList().forEach { it.tick() }

    fun enable(loader: ClassLoader, folder: File) {
        val yml = loader.getResourceAsStream("plugin.yml")!!.use { Yaml().load<Map<String, Any>>(it) }
        val plugin = loader.loadClass(yml["main"] as String).getConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.dataFolder = File(folder, yml["name"] as String)
        (yml["commands"] as Map<*, *>?)?.forEach { (name, c) ->
            plugin.commands[name as String] = PluginCommand(name, (c as Map<*, *>)["usage"].toString())
        }
        plugins += plugin
        plugin.onEnable()
    }
}

class World(val name: String, private val server: Server) {
    val entities = ArrayList<Entity>()

    /** The entity stays in the world unless its CreatureSpawnEvent is cancelled. */
    fun <T : Entity> spawn(location: Location, type: Class<T>): T = type.getConstructor(Location::class.java).newInstance(location).also {
        // CreatureSpawnEvent fires here for any entity class, while Bukkit fires it only for
        // living entities.
        if (!CreatureSpawnEvent(it).also(server.pluginManager::callEvent).isCancelled) entities += it
    }

    /**
     * Only prints the sound, while Bukkit plays it to players nearby.
     */
    fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) = println("sound $sound $volume $pitch")
}

class Location(val world: World) {
    var yaw = 0f
    var pitch = 0f
}

enum class Material { AIR, SNOW_BALL, GHAST_TEAR }

enum class Sound { ENTITY_GHAST_AMBIENT, ENTITY_GHAST_DEATH, ENTITY_GHAST_HURT, ENTITY_GHAST_SCREAM, ENTITY_GHAST_SHOOT, ENTITY_GHAST_WARN }

object ChatColor {
    @JvmStatic
    fun translateAlternateColorCodes(code: Char, text: String) =
        Regex(Regex.escape("$code") + "([0-9A-FK-ORa-fk-or])").replace(text) { "\u00a7" + it.groupValues[1].lowercase() }
}
