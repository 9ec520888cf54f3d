// Stand-in for Spigot 1.12's org.bukkit.configuration.
package org.bukkit.configuration

/** Dotted paths over the maps that snakeyaml reads. */
class ConfigurationSection(private val map: Map<*, *>) {
    private fun get(path: String) = path.split('.').fold<String, Any?>(map) { section, key -> (section as? Map<*, *>)?.get(key) }

    fun getString(path: String) = get(path)?.toString()
    fun getInt(path: String) = (get(path) as? Number)?.toInt() ?: 0
    fun getDouble(path: String) = (get(path) as? Number)?.toDouble() ?: 0.0
    fun getBoolean(path: String) = get(path) == true
    fun getStringList(path: String) = (get(path) as? List<*>)?.map { it.toString() } ?: listOf()
    fun getConfigurationSection(path: String) = (get(path) as? Map<*, *>)?.let { ConfigurationSection(it) }
}
