package net.pelbelix.abysslib.logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public final class AbyssLogger {

    private AbyssLogger() {
    }

    /** Sends the message to the console, its '&' colour codes turned into colour codes. */
    public static void console(final String message) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}
