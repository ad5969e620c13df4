package net.pelbelix.abysslib.scheduler;

import net.pelbelix.abysslib.AbyssLibSpigot;

import org.bukkit.Bukkit;

/**
 * Runs tasks under the AbyssLib plugin.
 */
public final class AbyssScheduler {

    private static final AbyssScheduler ASYNC = new AbyssScheduler();

    private AbyssScheduler() {
    }

    /** The scheduler that runs tasks off the main thread. */
    public static AbyssScheduler async() {
        return ASYNC;
    }

    public void runLater(final Runnable task, final long ticks) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(AbyssLibSpigot.getInstance(), task, ticks);
    }
}
