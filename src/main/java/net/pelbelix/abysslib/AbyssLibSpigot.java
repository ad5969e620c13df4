package net.pelbelix.abysslib;

import lombok.Getter;

import net.pelbelix.abysslib.listener.listeners.InjectListener;
import net.pelbelix.abysslib.logger.filter.ExceptionFilter;
import net.pelbelix.abysslib.plugin.AbyssPlugin;

/**
 * The library's own plugin: it puts its {@link ExceptionFilter} on the server logger and on the
 * loggers of matching plugins.
 */
public final class AbyssLibSpigot extends AbyssPlugin {

    @Getter
    private static AbyssLibSpigot instance;

    @Getter
    private ExceptionFilter filter;

    @Override
    public void onEnable() {
        instance = this;
        this.filter = new ExceptionFilter(this);
        new InjectListener(this);
    }
}
