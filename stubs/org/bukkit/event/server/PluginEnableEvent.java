/*
 * Stand-in for Bukkit's event fired after a plugin enables; not the real Bukkit API.
 */
package org.bukkit.event.server;

import lombok.Getter;

import org.bukkit.plugin.Plugin;

@Getter
public final class PluginEnableEvent {

    private final Plugin plugin;

    public PluginEnableEvent(final Plugin plugin) {
        this.plugin = plugin;
    }
}
