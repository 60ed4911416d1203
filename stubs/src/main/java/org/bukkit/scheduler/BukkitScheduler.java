// Stand-in for the Bukkit 1.21 API: runs tasks on server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Tasks run only when tick() is called, a method Bukkit's scheduler interface lacks since the
 * server drives it.
 */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : new ArrayList<>(tasks)) {
            if (scheduled.isCancelled() || scheduled.nextRun > currentTick) {
                continue;
            }
            try {
                scheduled.task.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.SEVERE, "A scheduled task threw an exception", e);
            }
            if (scheduled.period <= 0) {
                scheduled.cancel();
            } else {
                scheduled.nextRun += scheduled.period;
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
