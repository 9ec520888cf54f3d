/*
 * Steers ghasts ridden by a player: each run reads ghast.speed and, for every ghast in the shared
 * GHASTS set that GhastListener fills, sets a velocity from its rider's yaw and pitch, so the
 * ghast flies where the player looks.
 */
package it.zalbetor.titanetghast.task;

import it.zalbetor.titanetghast.ZalbetorGhast;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ControlTask extends BukkitRunnable {

    public static final Set<Ghast> GHASTS = new HashSet<>();

    @Override
    public void run() {
        final double speed = ZalbetorGhast.INSTANCE.getConfig().getDouble("ghast.speed");
        for (Ghast ghast : GHASTS) {
            // A ghast without a player rider is skipped, so ghasts later in the set are still moved.
            if (ghast.getPassenger() == null || !(ghast.getPassenger() instanceof Player)) continue;
            Player player = (Player) ghast.getPassenger();

            // Despawned ghasts and offline riders are skipped but stay in the set.
            if (!ghast.isValid() || !player.isOnline()) {
                continue;
            }

            Location loc = ghast.getLocation();
            loc.setYaw(player.getLocation().getYaw());
            loc.setPitch(player.getLocation().getPitch());

            // Yaw 0 gives x 0 and z speed, so the ghast moves toward +z; yaw 90 gives x -speed and
            // z near 0.
            double x = -Math.sin(Math.toRadians(loc.getYaw())) * speed;
            double z = Math.cos(Math.toRadians(loc.getYaw())) * speed;
            // Pitch below -10 (looking up) climbs at speed, above 10 descends, and within ±10
            // holds height, so small head moves keep altitude.
            double y = player.getLocation().getPitch() < -10 ? speed : player.getLocation().getPitch() > 10 ? -speed : 0;

            ghast.setVelocity(new Vector(x, y, z));
        }
    }
}
