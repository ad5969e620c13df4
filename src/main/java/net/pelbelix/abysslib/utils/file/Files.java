package net.pelbelix.abysslib.utils.file;

import java.io.File;

import org.bukkit.plugin.Plugin;

public final class Files {

    private Files() {
    }

    /** The file at that path in the server's folder, the folder that holds plugins/. */
    public static File root(final String path, final Plugin plugin) {
        return new File(plugin.getDataFolder().getAbsoluteFile().getParentFile().getParentFile(), path);
    }
}
