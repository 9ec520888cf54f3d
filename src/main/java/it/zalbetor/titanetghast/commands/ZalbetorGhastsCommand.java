/*
 * Handles the plugin's command: with reload as the first argument it calls reloadConfig on the
 * shared plugin instance and sends the sender a green confirmation, and tab completion offers
 * reload for the first argument.
 */
package it.zalbetor.titanetghast.commands;

import it.zalbetor.titanetghast.ZalbetorGhast;
import it.zalbetor.titanetghast.utils.ChatUtils;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class ZalbetorGhastsCommand implements CommandExecutor, TabCompleter {

    /**
     * Only "reload" is known; anything else returns false, so the server shows the usage.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0 || !args[0].equalsIgnoreCase("reload")) return false;

        ZalbetorGhast.INSTANCE.reloadConfig();
        sender.sendMessage(ChatUtils.color("&aConfig reloaded."));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The match ignores case, so "R" and "re" both complete; an empty first argument also
        // matches, since every string starts with "", and a second argument gets no suggestions.
        if (args.length == 1 && "reload".startsWith(args[0].toLowerCase()))
            return Collections.singletonList("reload");
        return Collections.emptyList();
    }
}
