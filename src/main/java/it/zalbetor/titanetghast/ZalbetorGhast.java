/*
 * Plugin entry point: on enable it publishes itself in the static INSTANCE that other classes read
 * config through, writes the default config, registers the ghast listener and the titanetghast
 * command, then starts the steering task with no delay, repeating every ghast.controlTaskGap
 * ticks.
 */
package it.zalbetor.titanetghast;

import it.zalbetor.titanetghast.commands.ZalbetorGhastsCommand;
import it.zalbetor.titanetghast.listeners.GhastListener;
import it.zalbetor.titanetghast.task.ControlTask;

import org.bukkit.plugin.java.JavaPlugin;

public class ZalbetorGhast extends JavaPlugin {

    public static ZalbetorGhast INSTANCE;
    private final ControlTask controlTask = new ControlTask();

    @Override
    public void onEnable() {
        // Set first so GhastUtils and ControlTask can reach the config once events or the timer
        // fire.
        INSTANCE = this;
        saveDefaultConfig();

        getServer().getPluginManager().registerEvents(new GhastListener(this), this);
        final ZalbetorGhastsCommand command = new ZalbetorGhastsCommand();
        getCommand("titanetghast").setExecutor(command);
        getCommand("titanetghast").setTabCompleter(command);

        controlTask.runTaskTimer(this, 0L, getConfig().getInt("ghast.controlTaskGap"));
    }
}
