// Stand-in for Spigot 1.12's org.bukkit.util.
package org.bukkit.util

data class Vector(val x: Double, val y: Double, val z: Double)
