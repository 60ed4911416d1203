// Stand-in for the Bukkit 1.21 API: a task scheduled by ticks.
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable task;
    final long period;
    long nextRun;
    private boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) {
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
