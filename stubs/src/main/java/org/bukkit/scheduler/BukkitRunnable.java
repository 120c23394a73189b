// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;
    private long wait, period;

    /**
     * Returns no BukkitTask and does not check for rescheduling, which Bukkit rejects.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        Bukkit.scheduleTask(this);
    }

    // Called by the server on each of its ticks: runs after the delay, then every period.
    public void tick() {
        if (!cancelled && wait-- == 0) {
            wait = period - 1;
            run();
        }
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
