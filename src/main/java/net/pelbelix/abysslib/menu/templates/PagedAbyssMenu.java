package net.pelbelix.abysslib.menu.templates;

import java.util.Set;

import lombok.Getter;

import net.pelbelix.abysslib.menu.MenuBuilder;
import net.pelbelix.abysslib.menu.item.BorderItem;
import net.pelbelix.abysslib.plugin.AbyssPlugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

@Getter
public abstract class PagedAbyssMenu<P extends AbyssPlugin> {

    protected final P plugin;
    protected final String title;
    protected final int size;
    protected final BorderItem[] borders;

    public PagedAbyssMenu(final P plugin, final FileConfiguration config, final String path) {
        this.plugin = plugin;

        // The path is joined with no separator, so it must end with a dot. For example, "menu."
        // gives "menu.title".
        this.title = config.getString(path + "title");
        // The configured rows times nine slots, so 3 rows give 27 slots.
        this.size = config.getInt(path + "rows") * 9;

        // The path must hold a borders section, or getKeys below fails.
        final ConfigurationSection bordersSection = config.getConfigurationSection(path + "borders");
        final Set<String> bordersKeys = bordersSection.getKeys(false);

        // Holds one border per key under borders, in the order getKeys returns them.
        this.borders = new BorderItem[bordersKeys.size()];
        int bordersIndex = 0;
        for (final String key : bordersKeys) {
            this.borders[bordersIndex] = new BorderItem(config, path + "borders." + key);
            bordersIndex++;
        }
    }

    public void open(final Player player, final int page) {

    }

    /**
     * Gives subclasses a builder that already has this menu's title, size and borders.
     */
    protected MenuBuilder createBase() {
        final MenuBuilder builder = new MenuBuilder(this.getTitle(), this.getSize());
        builder.setBorders(this.borders);
        return builder;
    }

}
