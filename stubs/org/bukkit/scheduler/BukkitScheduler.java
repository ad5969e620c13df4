/*
 * Stand-in for Bukkit's scheduler; not the real Bukkit API. Once its delay in ticks has passed, a
 * task runs on the thread that ticks the server, the main thread, or an asynchronous one on a new
 * daemon thread, which does not keep a stopped server running.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public synchronized void runTaskLater(final Plugin plugin, final Runnable task, final long delay) {
        tasks.add(new Task(task, currentTick + delay));
    }

    public void runTaskLaterAsynchronously(final Plugin plugin, final Runnable task, final long delay) {
        runTaskLater(plugin, () -> {
            final Thread thread = new Thread(task);
            thread.setDaemon(true);
            thread.start();
        }, delay);
    }

    public void tick() {
        final List<Runnable> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.removeIf(task -> task.tick() <= currentTick && due.add(task.runnable()));
        }
        due.forEach(Runnable::run);
    }

    private record Task(Runnable runnable, long tick) {
    }
}
