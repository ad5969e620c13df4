/*
 * Stand-in for Bukkit's listener marker; not the real Bukkit API.
 */
package org.bukkit.event;

public interface Listener {
}
