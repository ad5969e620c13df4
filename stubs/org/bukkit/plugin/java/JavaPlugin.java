/*
 * Stand-in for Bukkit's plugin base class; not the real Bukkit API. The stand-in server gives each
 * plugin its description, its data folder and its own logger, whose parent is the server logger.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import lombok.Getter;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

@Getter
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;

    public final void init(final Server server, final PluginDescriptionFile description, final File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.logger = new Logger(description.getName(), null) {
        };
        this.logger.setParent(server.getLogger());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
