/*
 * Turns &-prefixed colour codes in a message into Minecraft's section-sign formatting codes.
 */
package it.zalbetor.titanetghast.utils;

import org.bukkit.ChatColor;

public class ChatUtils {

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
