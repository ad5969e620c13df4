package net.pelbelix.abysslib.listener;

import net.pelbelix.abysslib.plugin.AbyssPlugin;

import org.bukkit.event.Listener;

/**
 * A listener that registers itself for events when constructed.
 */
public abstract class AbyssListener<P extends AbyssPlugin> implements Listener {

    protected final P plugin;

    public AbyssListener(final P plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
}
