package net.pelbelix.abysslib.logger.filter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import lombok.SneakyThrows;

import net.pelbelix.abysslib.logger.AbyssLogger;
import net.pelbelix.abysslib.scheduler.AbyssScheduler;
import net.pelbelix.abysslib.utils.Hastebin;
import net.pelbelix.abysslib.utils.JarUtils;
import net.pelbelix.abysslib.utils.file.Files;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Watches log records for errors and schedules an upload of the server log. It never hides a
 * record.
 */
public final class ExceptionFilter implements Filter {

    private final File file;

    @SneakyThrows
    public ExceptionFilter(final Plugin plugin) {
        this.file = Files.root("logs/latest.log", plugin);
    }

    @SneakyThrows
    public boolean check(final LogRecord record) {
        // Since && binds tighter than ||, this matches every SEVERE record, or a FINER record
        // whose message is exactly "THROW", ignoring case.
        if (record.getLevel() == Level.SEVERE || record.getLevel() == Level.FINER && record.getMessage().equalsIgnoreCase("THROW")) {
            if (StringUtils.containsIgnoreCase(record.getMessage(), "Abyss") ||
                    StringUtils.containsIgnoreCase(record.getMessage(), "Spoof")) {

                // Runs off the main thread 20 ticks later, about one second at 20 ticks per second.
                // The log file is read then, not while the record is being logged.
                AbyssScheduler.async()
                        .runLater(() -> {
                            try {
                                AbyssLogger.console("&4Error detected! Server log pasted at: " + Hastebin.paste(
                                        "Server version: " + Bukkit.getVersion() +
                                                "\nServer jar: " + JarUtils.getServerJar(file) +
                                                "\nJava Version: " + System.getProperty("java.version") + "\n\n\n" +
                                                new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) +
                                                "&4. Please make a ticket at (support.example) and provide this log.");
                            } catch (final IOException exception) {
                                // If the read fails, a stack trace is printed and nothing is
                                // pasted.
                                exception.printStackTrace();
                            }
                        }, 20L);
            }
        }

        // Always true, so this filter only reports and never suppresses output.
        return true;
    }

    @Override
    public boolean isLoggable(final LogRecord record) {
        return check(record);
    }

}
