/*
 * Stand-in for the server console; not the real Bukkit API. It prints through the server logger,
 * with colour codes removed.
 */
package org.bukkit.command;

import java.util.logging.Logger;

import org.bukkit.ChatColor;

public final class ConsoleCommandSender {

    private final Logger logger;

    public ConsoleCommandSender(final Logger logger) {
        this.logger = logger;
    }

    public void sendMessage(final String message) {
        logger.info(ChatColor.stripColor(message));
    }
}
