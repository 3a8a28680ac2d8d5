// Stand-in for the Bukkit API (stubs/): a task that the server's scheduler runs every period of ticks.
// Sync and async tasks both run on the server's ticks here; while an async one runs, the server counts as off its main thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private static long currentTick;
    private long nextTick;
    private long period;
    private boolean cancelled;
    private boolean async;
    /** True while an async task runs, off the server's main thread, where the server refuses to move players. */
    public static boolean runningAsync;

    public void cancel() { cancelled = true; }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.nextTick = currentTick + Math.max(1, delay);
        this.period = Math.max(1, period);
        tasks.add(this);
    }

    public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        runTaskTimer(plugin, delay, period);
        async = true;
    }

    /** Runs the scheduler for that many ticks. */
    public static void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.nextTick <= currentTick) {
                    runningAsync = task.async;
                    try {
                        task.run();
                    } finally {
                        runningAsync = false;
                    }
                    task.nextTick += task.period;
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }
}
