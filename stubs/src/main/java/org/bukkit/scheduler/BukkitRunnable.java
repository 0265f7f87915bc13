// Stand-in for the Bukkit API's BukkitRunnable: runs itself later on a daemon thread, 50 ms a tick.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/**
 * The plugin is ignored, and neither a disabled plugin nor rescheduling is refused as in Bukkit.
 */
public abstract class BukkitRunnable implements Runnable {
    private static final ScheduledExecutorService ASYNC = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private void runLogged() {
        try {
            run();
        } catch (RuntimeException e) {
            Logger.getLogger("Minecraft").log(Level.WARNING, "A task generated an exception", e);
        }
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        ASYNC.schedule(this::runLogged, delay * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() {
        };
    }
}
