package net.pelbelix.abysslib.scheduler;

import net.pelbelix.abysslib.AbyssLibSpigot;

import org.bukkit.Bukkit;

/**
 * Runs tasks under the AbyssLib plugin.
 */
public final class AbyssScheduler {

    private static final AbyssScheduler SYNC = new AbyssScheduler();

    private AbyssScheduler() {
    }

    /** The scheduler of the main thread. */
    public static AbyssScheduler sync() {
        return SYNC;
    }

    public void runLater(final Runnable task, final long ticks) {
        Bukkit.getScheduler().runTaskLater(AbyssLibSpigot.getInstance(), task, ticks);
    }
}
