/*
 * Stand-in for Bukkit's plugin type; not the real Bukkit API, only the members that this project
 * calls.
 */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

    PluginDescriptionFile getDescription();

    Logger getLogger();

    File getDataFolder();

    Server getServer();
}
