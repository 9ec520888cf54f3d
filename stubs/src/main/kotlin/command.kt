// Stand-in for Spigot 1.12's org.bukkit.command.
package org.bukkit.command

open class Command(val name: String)

class PluginCommand(name: String, val usage: String) : Command(name) {
    var executor: CommandExecutor? = null
    var tabCompleter: TabCompleter? = null
}

interface CommandExecutor {
    fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean
}

interface TabCompleter {
    fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<String>): List<String>?
}

interface CommandSender {
    val name: String

    /**
     * Prints to standard output, while Bukkit delivers a chat message.
     */
    fun sendMessage(message: String) = println("[$name] $message")
}
