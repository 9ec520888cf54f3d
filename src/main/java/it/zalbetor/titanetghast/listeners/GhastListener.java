/*
 * Applies ghast rules in worlds listed in worlds-enabled: it cancels ghast targeting unless
 * ghast.aggressive is set, swaps other creature spawns for configured ghasts, heals ghasts with
 * snowballs, lets players ride and stack on a ghast, turns ghast drops into snowballs and plays a
 * configured sound when a ghast shoots. Riders are tracked per ghast in ghastPassengers; the first
 * rider sits on the ghast and each later one on the rider before. A ghast that gets a pilot is
 * added to ControlTask's shared set, whose timer steers it from its rider's view.
 */
package it.zalbetor.titanetghast.listeners;

import com.google.common.base.Enums;

import it.zalbetor.titanetghast.ZalbetorGhast;
import it.zalbetor.titanetghast.task.ControlTask;
import it.zalbetor.titanetghast.utils.ChatUtils;
import it.zalbetor.titanetghast.utils.GhastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;
import org.spigotmc.event.entity.EntityDismountEvent;

public class GhastListener implements Listener {

    private final ZalbetorGhast instance;
    /**
     * Ghasts mapped to scheduled tasks; a player leaving a ghast removes and cancels that ghast's
     * entry.
     */
    private final HashMap<Ghast, BukkitTask> tasks = new HashMap<>();
    /**
     * Riders per ghast in mount order: index 0 sits on the ghast and pilots it, and each later
     * player sits on the one before.
     */
    private final HashMap<Ghast, List<Player>> ghastPassengers = new HashMap<>();

    public GhastListener(final ZalbetorGhast instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onTarget(final EntityTargetLivingEntityEvent e) {
        if (!(e.getEntity() instanceof Ghast)) return;
        // With ghast.aggressive true, ghasts target as usual; otherwise any target a ghast picks
        // in an enabled world is cancelled.
        if (instance.getConfig().getBoolean("ghast.aggressive")) return;

        if (!instance.getConfig().getStringList("worlds-enabled").contains(e.getEntity().getWorld().getName()))
            return;

        e.setCancelled(true);
    }

    /**
     * Same rule as the handler above, for the general target event type.
     */
    @EventHandler
    public void onTarget(final EntityTargetEvent e) {
        if (!(e.getEntity() instanceof Ghast)) return;
        if (instance.getConfig().getBoolean("ghast.aggressive")) return;

        if (!instance.getConfig().getStringList("worlds-enabled").contains(e.getEntity().getWorld().getName()))
            return;

        e.setCancelled(true);
    }

    /**
     * Every creature spawn in an enabled world can be swapped for a ghast; spawnGhast itself fires
     * this event again, and a ghast's own spawn is not swapped.
     */
    @EventHandler
    public void onCreatureSpawn(final CreatureSpawnEvent e) {
        if (e.getEntity() instanceof Ghast) return;
        if (!instance.getConfig().getStringList("worlds-enabled").contains(e.getLocation().getWorld().getName()))
            return;
        // nextInt(100) gives 0 to 99, so a spawnChance of 25 replaces about 25 in 100 spawns and 100
        // or more replaces all.
        if (new Random().nextInt(100) < instance.getConfig().getDouble("ghast.spawnChance")) {
            // The original spawn is cancelled and a ghast is spawned at the same location, so only
            // the creature changes.
            e.setCancelled(true);
            GhastUtils.spawnGhast(e.getLocation());
        }
    }

    @EventHandler
    public void onPlayerClickGhast(PlayerInteractEntityEvent event) {
        if (!instance.getConfig().getStringList("worlds-enabled").contains(event.getPlayer().getWorld().getName()))
            return;

        if (event.getRightClicked() instanceof Ghast) {
            Ghast ghast = (Ghast) event.getRightClicked();
            Player player = event.getPlayer();

            // Snowball
            if (instance.getConfig().getBoolean("ghast.snowballRegen.enabled") && player.getInventory().getItemInHand().getType() == Material.SNOW_BALL) {
                // Cancelling stops the click from doing anything else, and the return below means
                // a player holding a snowball heals the ghast instead of mounting it.
                event.setCancelled(true);

                int regenHp = instance.getConfig().getInt("ghast.snowballRegen.regenValue");
                // Healing is capped at max health: with max 20, current 15 and regenValue 10,
                // health becomes 20, not 25.
                ghast.setHealth(Math.min(ghast.getMaxHealth(), ghast.getHealth() + regenHp));
                // Takes one snowball from anywhere in the inventory, not necessarily from the held
                // stack.
                player.getInventory().removeItem(new ItemStack(Material.SNOW_BALL));
                player.sendMessage(ChatUtils.color(instance.getConfig().getString("ghast.snowballRegen.doneMessage")));

                return;
            }

            // Control Ghast
            List<Player> passengers = ghastPassengers.computeIfAbsent(ghast, k -> new ArrayList<>());
            int maxPassenger = instance.getConfig().getInt("ghast.maxPassenger");

            // A full list or a player already on it is ignored; with maxPassenger 3, a fourth
            // player's click does nothing.
            if (passengers.size() < maxPassenger && !passengers.contains(player)) {
                passengers.add(player);
                // Only the first rider sits on the ghast and becomes the pilot steered by
                // ControlTask; each later rider sits on the player added just before, so the third
                // rides the second.
                if (passengers.size() == 1) {
                    ghast.setPassenger(player);
                    controlGhast(ghast);
                } else {
                    passengers.get(passengers.size() - 2).setPassenger(player);
                }
            }
        }
    }

    @EventHandler
    public void onDismountGhast(EntityDismountEvent e) {
        if (!(e.getDismounted() instanceof Ghast)) {
            // A stacked rider leaves the player below it, and so its ghast's list.
            ghastPassengers.values().forEach(passengers -> passengers.remove(e.getEntity()));
            return;
        }
        // From here on, only a player leaving a ghast directly changes its pilot.
        if (!(e.getEntity() instanceof Player)) return;

        Ghast ghast = (Ghast) e.getDismounted();
        Player player = (Player) e.getEntity();

        if (!instance.getConfig().getStringList("worlds-enabled").contains(e.getEntity().getLocation().getWorld().getName()))
            return;

        List<Player> passengers = ghastPassengers.get(ghast);
        if (passengers != null) {
            passengers.remove(player);
            // With no riders left, the entry is dropped so the next click starts a fresh list;
            // otherwise the first remaining player is seated on the ghast and becomes the new
            // pilot.
            if (passengers.isEmpty()) {
                ghastPassengers.remove(ghast);
            } else {
                Player newPilot = passengers.get(0);
                ghast.setPassenger(newPilot);
                controlGhast(ghast);
            }
        }

        BukkitTask task = tasks.remove(ghast);
        if (task != null) {
            task.cancel();
        }
    }

    private void controlGhast(Ghast ghast) {
        // A set keeps a ghast from being added twice; the timer reads the current rider on each
        // run, so a new pilot needs nothing more.
        ControlTask.GHASTS.add(ghast);
    }

    @EventHandler
    public void onDie(final EntityDeathEvent e) {
        if (!(e.getEntity() instanceof Ghast)) return;
        if (!instance.getConfig().getStringList("worlds-enabled").contains(e.getEntity().getWorld().getName()))
            return;

        // Clearing first replaces all normal drops; nextInt(3) + 1 then gives 1 to 3 snowballs,
        // which can heal other ghasts.
        e.getDrops().clear();

        final ItemStack itemStack = new ItemStack(Material.SNOW_BALL);
        itemStack.setAmount(new Random().nextInt(3) + 1);
        e.getDrops().add(itemStack);
    }

    @EventHandler
    public void onShoot(final ProjectileLaunchEvent e) {
        if (!instance.getConfig().getStringList("worlds-enabled").contains(e.getEntity().getWorld().getName()))
            return;

        final Projectile projectile = e.getEntity();
        if (!(projectile.getShooter() instanceof Ghast)) return;

        final Ghast entity = (Ghast) projectile.getShooter();
        // Each setting is optional: a missing section, a disabled flag, a missing name or a name
        // that matches no Sound constant ends the handler quietly.
        final ConfigurationSection section = instance.getConfig().getConfigurationSection("ghast.shoot-sound");
        if (section == null) return;
        if (!section.getBoolean("enabled")) return;
        final String soundName = section.getString("sound");
        if (soundName == null) return;
        // getIfPresent gives absent for an unknown name, where Sound.valueOf would throw.
        final Sound sound = Enums.getIfPresent(Sound.class, soundName).orNull();
        if (sound == null) return;

        entity.getWorld().playSound(entity.getLocation(), sound, (float) section.getDouble("volume"), (float) section.getDouble("pitch"));
    }
}
