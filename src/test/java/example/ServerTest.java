package example;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.logging.Filter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import hastebin.PasteServer;

import net.pelbelix.abysslib.AbyssLibSpigot;
import net.pelbelix.abysslib.utils.Hastebin;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** AbyssLib started on a stand-in server, as another plugin, outside net.pelbelix, sees it. */
class ServerTest {

    /**
     * Main class named by every plugin.yml that load builds, so extra plugins need no code of
     * their own.
     */
    public static final class OtherPlugin extends JavaPlugin {
    }

    /**
     * The server writes logs/latest.log into this folder, which is new for each test.
     */
    @TempDir
    private File folder;
    private Server server;
    private HttpServer paste;

    @BeforeEach
    void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        paste = PasteServer.start(0);
        System.setProperty(Hastebin.ADDRESS_PROPERTY, "http://localhost:" + paste.getAddress().getPort());
        server = new Server(folder);
        server.loadPlugins();
    }

    @AfterEach
    void stop() {
        server.stop();
        paste.stop(0);
        // Cleared so that later tests start from the default address.
        System.clearProperty(Hastebin.ADDRESS_PROPERTY);
    }

    /**
     * Appends a fixed version and main to the given name and author lines, then loads the plugin
     * without enabling it.
     */
    private JavaPlugin load(final String yaml) {
        return server.loadPlugin(new PluginDescriptionFile(new ByteArrayInputStream(
                (yaml + "\nversion: 1\nmain: " + OtherPlugin.class.getName()).getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * Reads the whole log again on each call, so it also sees lines written by asynchronous
     * threads since the last read.
     */
    private String log() throws IOException {
        return Files.readString(Path.of(folder.getPath(), "logs", "latest.log"));
    }

    /**
     * Runs the scheduler on the test thread, which acts as the server's main thread here.
     */
    private void tick(final int ticks) {
        for (int tick = 0; tick < ticks; tick++) server.getScheduler().tick();
    }

    @Test
    void startPutsTheFilterOnTheServerAndOnMatchingPlugins() throws IOException {
        final Filter filter = AbyssLibSpigot.getInstance().getFilter();
        assertSame(filter, server.getLogger().getFilter());
        assertSame(filter, AbyssLibSpigot.getInstance().getLogger().getFilter());

        final JavaPlugin matching = load("name: Other\nauthors: [Someone, PelbeLix]");
        final JavaPlugin unmatched = load("name: Unrelated\nauthor: Someone");
        // Set before enabling, so the assertion below shows that the unmatched plugin keeps its
        // own filter.
        final Filter own = record -> true;
        unmatched.getLogger().setFilter(own);
        server.getPluginManager().enablePlugin(matching);
        server.getPluginManager().enablePlugin(unmatched);

        assertSame(filter, matching.getLogger().getFilter());
        assertSame(own, unmatched.getLogger().getFilter());
        assertTrue(log().contains("Injected logger into Other."));
        assertFalse(log().contains("Injected logger into Unrelated."));
    }

    @Test
    void anAbyssErrorPastesTheLogTwentyTicksLater() throws Exception {
        final JavaPlugin other = load("name: Other\nauthor: PelbeLix");
        server.getPluginManager().enablePlugin(other);
        other.getLogger().severe("Abyss could not load its data");
        // After 19 ticks no paste is due yet; the sleep gives any early asynchronous upload time
        // to log before the check.
        tick(19);
        Thread.sleep(300);
        assertFalse(log().contains("pasted at"));

        // The 20th tick starts the upload on a new thread, so the log is polled up to 100 times at
        // 50 ms, about 5 seconds in all.
        tick(1);
        for (int wait = 0; wait < 100 && !log().contains("pasted at"); wait++) Thread.sleep(50);
        // The address runs up to the first ". " after it in the log line.
        final Matcher address = Pattern.compile("Server log pasted at: (\\S+)\\. ").matcher(log());
        assertTrue(address.find(), log());
        final String pasted = new String(new URL(address.group(1)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The pasted text starts with the server version line and includes the Java version and
        // the severe record itself.
        assertTrue(pasted.startsWith("Server version: " + server.getVersion() + "\n"), pasted);
        assertTrue(pasted.contains("\nJava Version: " + System.getProperty("java.version") + "\n"), pasted);
        assertTrue(pasted.contains("SEVERE]: [Other] Abyss could not load its data"), pasted);
    }

    @Test
    void aPasteServerThatNeverAnswersHoldsUpNoTick() throws IOException {
        // This socket accepts connections but never answers, so any upload to it hangs.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(Hastebin.ADDRESS_PROPERTY, "http://localhost:" + silent.getLocalPort());
            AbyssLibSpigot.getInstance().getLogger().severe("Abyss could not load its data");
            // Twenty ticks must finish within 5 seconds, which holds only while the hanging upload
            // stays off the ticking thread.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> tick(20));
        }
    }

    /**
     * A severe record without "Abyss" and an info record with it both reach the log, and neither
     * leads to a paste.
     */
    @Test
    void otherRecordsPasteNothingAndAllPassThrough() throws IOException {
        final JavaPlugin other = load("name: Other\nauthor: PelbeLix");
        server.getPluginManager().enablePlugin(other);
        other.getLogger().severe("Could not load its data");
        other.getLogger().info("Abyss loaded its data");
        // Forty ticks run well past the 20-tick delay, so a paste would have been started by now.
        tick(40);

        assertTrue(log().contains("SEVERE]: [Other] Could not load its data"));
        assertTrue(log().contains("INFO]: [Other] Abyss loaded its data"));
        assertFalse(log().contains("pasted at"));
    }
}
