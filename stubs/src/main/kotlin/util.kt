// Stand-in for Spigot 1.12's org.bukkit.util.
package org.bukkit.util

class Vector(val x: Double, val y: Double, val z: Double) {
    /**
     * Rounds to two decimals, unlike Bukkit.
     */
    override fun toString() = listOf(x, y, z).map { Math.round(it * 100) / 100.0 }.toString()
}
