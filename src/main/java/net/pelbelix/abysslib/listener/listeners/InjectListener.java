package net.pelbelix.abysslib.listener.listeners;

import net.pelbelix.abysslib.AbyssLibSpigot;
import net.pelbelix.abysslib.listener.AbyssListener;
import net.pelbelix.abysslib.logger.AbyssLogger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;

/**
 * Puts the plugin's filter on the server logger at construction, and on the loggers of matching
 * plugins as each one enables.
 */
public final class InjectListener extends AbyssListener<AbyssLibSpigot> {

    public InjectListener(final AbyssLibSpigot plugin) {
        super(plugin);

        plugin.getServer()
                .getLogger()
                .setFilter(plugin.getFilter());

        AbyssLogger.console("&3Injected logger into &bServer&3.");
    }

    @EventHandler
    public void inject(final PluginEnableEvent event) {
        final Plugin plugin = event.getPlugin();
        // Only plugins matching one of these author, name or main-class checks get the filter;
        // every other plugin is left untouched.
        if (!(plugin.getDescription().getAuthors().contains("devuser1") ||
                plugin.getDescription().getAuthors().contains("devuser2") ||
                plugin.getDescription().getAuthors().contains("PelbeLix") ||
                plugin.getDescription().getName().startsWith("Abyss") ||
                plugin.getDescription().getName().contains("Spoof") ||
                plugin.getDescription().getMain().contains("net.pelbelix") ||
                plugin.getDescription().getMain().contains("gg.spoof"))) return;

        AbyssLogger.console("&3Injected logger into &b" + plugin.getDescription().getName() + "&3.");
        // This replaces whatever filter the plugin's logger already had.
        plugin.getLogger().setFilter(this.plugin.getFilter());
    }
}
