/*
 * Stand-in for Bukkit's plugin manager; not the real Bukkit API. It enables plugins and hands
 * events to the @EventHandler methods of the registered listeners.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void registerEvents(final Listener listener, final Plugin plugin) {
        listeners.add(listener);
    }

    public void enablePlugin(final Plugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
        ((JavaPlugin) plugin).onEnable();
        callEvent(new PluginEnableEvent(plugin));
    }

    @SneakyThrows
    public void callEvent(final Object event) {
        for (final Listener listener : listeners) {
            // Only public handler methods are found here; Bukkit also finds non-public ones
            // declared on the listener class.
            for (final Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
