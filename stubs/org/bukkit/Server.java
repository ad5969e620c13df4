/*
 * Stand-in for the Bukkit server, the host program that loads this plug-in; not the real server.
 * It loads each plugin.yml on the classpath, enables its plugin, logs every record to the terminal
 * and to logs/latest.log in its folder, and ticks the scheduler 20 times a second until "stop" is
 * typed at its console or its input ends.
 */
package org.bukkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import lombok.Getter;
import lombok.SneakyThrows;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

@Getter
public final class Server {

    /**
     * This version string is fixed in the stub, while Bukkit's getVersion reports the running
     * server's build.
     */
    private final String version = "Stand-in server 1.0";
    private final File folder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender(logger);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final SimpleFormatter formatter = new SimpleFormatter();

    public Server(final File folder) throws IOException {
        this.folder = folder;
        new File(folder, "logs").mkdirs();
        final PrintStream log = new PrintStream(new FileOutputStream(new File(folder, "logs/latest.log")), true, StandardCharsets.UTF_8);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(final LogRecord record) {
                final StringWriter line = new StringWriter();
                line.write(String.format("[%tT %s]: %s%s%n", record.getMillis(), record.getLevel(),
                        record.getLoggerName() == null ? "" : "[" + record.getLoggerName() + "] ",
                        formatter.formatMessage(record)));
                if (record.getThrown() != null) record.getThrown().printStackTrace(new PrintWriter(line));
                System.out.print(line);
                log.print(line);
            }

            @Override
            public void flush() {
                log.flush();
            }

            @Override
            public void close() {
                log.close();
            }
        });
        Bukkit.setServer(this);
    }

    @SneakyThrows
    public JavaPlugin loadPlugin(final PluginDescriptionFile description) {
        // Takes an already parsed description and loads main from the classpath; Bukkit's
        // PluginManager.loadPlugin instead takes a plugin jar file.
        final JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.add(plugin);
        return plugin;
    }

    /** Loads and enables the plugin of each plugin.yml on the classpath. */
    public void loadPlugins() throws IOException {
        final Enumeration<URL> files = Server.class.getClassLoader().getResources("plugin.yml");
        while (files.hasMoreElements()) {
            try (InputStream stream = files.nextElement().openStream()) {
                pluginManager.enablePlugin(loadPlugin(new PluginDescriptionFile(stream)));
            }
        }
    }

    /** Disables the plugins and closes the log. */
    public void stop() {
        // Calls onDisable directly and fires no disable event, unlike Bukkit's plugin manager.
        for (final JavaPlugin plugin : plugins) {
            plugin.getLogger().info("Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
        }
        for (final Handler handler : logger.getHandlers()) handler.close();
    }

    /** Starts a server in the folder given, by default the current one. */
    public static void main(final String[] args) throws Exception {
        final Server server = new Server(new File(args.length > 0 ? args[0] : "."));
        server.loadPlugins();
        final Thread console = new Thread(() -> {
            final Scanner scanner = new Scanner(System.in);
            while (scanner.hasNextLine() && !scanner.nextLine().trim().equals("stop")) {
                server.getLogger().info("Type \"stop\" to stop the server.");
            }
        });
        console.setDaemon(true);
        console.start();
        while (console.isAlive()) {
            server.getScheduler().tick();
            Thread.sleep(50);
        }
        server.stop();
    }
}
