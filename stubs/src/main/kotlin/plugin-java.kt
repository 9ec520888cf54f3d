// Stand-in for Spigot 1.12's org.bukkit.plugin.java.
package org.bukkit.plugin.java

import org.bukkit.Server
import org.bukkit.command.PluginCommand
import org.bukkit.configuration.ConfigurationSection
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.nio.file.Files

open class JavaPlugin {
    lateinit var server: Server
    lateinit var dataFolder: File
    internal val commands = HashMap<String, PluginCommand>()
    private var loaded: ConfigurationSection? = null

    val config: ConfigurationSection get() = loaded ?: reloadConfig().let { loaded!! }

    open fun onEnable() {}

    fun getCommand(name: String) = commands[name]

    fun saveDefaultConfig() {
        val file = File(dataFolder, "config.yml")
        if (file.exists()) return
        dataFolder.mkdirs()
        javaClass.classLoader.getResourceAsStream("config.yml")!!.use { Files.copy(it, file.toPath()) }
    }

    fun reloadConfig() {
        // Reads only the file, while Bukkit also sets the jar's config.yml as defaults for missing
        // keys.
        loaded = ConfigurationSection(File(dataFolder, "config.yml").reader().use { Yaml().load<Map<*, *>>(it) })
    }
}
