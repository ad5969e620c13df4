/*
 * Base class for this library's plugins, sharing one Gson instance among them.
 */
package net.pelbelix.abysslib.plugin;

import com.google.gson.Gson;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class AbyssPlugin extends JavaPlugin {

    @Getter
    private static final Gson GSON = new Gson();
}
