/*
 * Spawns a ghast at a location and applies config: an optional max health, with health filled to
 * it, and a coloured custom name taken from ghast.name.
 */
package it.zalbetor.titanetghast.utils;

import it.zalbetor.titanetghast.ZalbetorGhast;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Ghast;

public class GhastUtils {

    public static void spawnGhast(final Location location) {
        final Ghast ghast = location.getWorld().spawn(location, Ghast.class);
        if (ZalbetorGhast.INSTANCE.getConfig().getBoolean("ghast.maxHealth.enabled")) {
            ghast.setMaxHealth(ZalbetorGhast.INSTANCE.getConfig().getDouble("ghast.maxHealth.value"));
            // Health is set after max health so the new ghast starts full.
            ghast.setHealth(ghast.getMaxHealth());
        }
        // requireNonNull makes a missing ghast.name throw here instead of passing null on.
        ghast.setCustomName(ChatColor.translateAlternateColorCodes('&',
                Objects.requireNonNull(ZalbetorGhast.INSTANCE.getConfig().getString("ghast.name"))));
    }
}
