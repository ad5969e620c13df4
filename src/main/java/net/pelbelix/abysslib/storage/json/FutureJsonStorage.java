/*
 * Keeps values in an in-memory Caffeine cache that is loaded once from a JSON array file when the
 * object is built and is written back whole by write(). Keys are derived from each value through
 * IdUtils.getId, both on load and on save. Every read returns a future that is already complete.
 * Changes stay in memory until write() is called. Misses in get are filled by the subclass's
 * constructValue.
 */
package net.pelbelix.abysslib.storage.json;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import lombok.SneakyThrows;
import net.pelbelix.abysslib.plugin.AbyssPlugin;
import net.pelbelix.abysslib.storage.ConstructableValue;
import net.pelbelix.abysslib.storage.FutureStorage;
import net.pelbelix.abysslib.storage.id.util.IdUtils;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

public abstract class FutureJsonStorage<K, V> implements FutureStorage<K, V>, ConstructableValue<K, V> {

    private final Cache<K, V> cache;
    private final File file;
    private final Class<V> type;

    @SneakyThrows
    public FutureJsonStorage(File file, Class<V> type) {
        this.cache = Caffeine.newBuilder().build();
        this.file = file;
        this.type = type;

        final V[] values;
        try (Reader reader = new FileReader(this.file)) {
            // Gson is handed the array class of the value type, taken from a zero-length array, so
            // the file must hold a JSON array of values.
            values = (V[]) AbyssPlugin.getGSON().fromJson(reader, Array.newInstance(type, 0).getClass());
        }

        for (V value : values) {
            // Each loaded value is keyed by its id, so values sharing an id keep only the last one
            // read.
            this.cache.put((K) IdUtils.getId(this.type, value), value);
        }
    }

    @Override
    public Cache<K, V> cache() {
        return cache;
    }

    @Override
    public CompletableFuture<V> get(K key) {
        CompletableFuture<V> future = new CompletableFuture<>();

        // Construct and cache a value on a miss; a null value is not cached
        future.complete(cache.get(key, this::constructValue));

        return future;
    }

    @Override
    public void save(V value) {
        // Replaces any cached value that has the same id.
        cache.put((K) IdUtils.getId(this.type, value), value);
    }

    @Override
    public void saveAll(Collection<V> values) {
        for (V value : values) this.cache.put((K) IdUtils.getId(this.type, value), value);
    }

    @Override
    public void remove(K key) {
        cache.invalidate(key);
    }

    @Override
    @SneakyThrows
    public void write() {
        final Writer writer = new FileWriter(this.file);
        // Writes the cached values as one JSON array, replacing the file contents; keys are not
        // stored because loading derives them again.
        AbyssPlugin.getGSON().toJson(cache.asMap().values(), writer);
        writer.close();
    }

    @Override
    public CompletableFuture<Boolean> contains(K key) {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        // This checks the map directly, so unlike get, a miss does not construct a value.
        future.complete(cache.asMap().containsKey(key));

        return future;
    }

    @Override
    public CompletableFuture<Collection<K>> allKeys() {
        final CompletableFuture<Collection<K>> future = new CompletableFuture<>();
        // The key set is a live view of the cache map, so later saves or removals show through it.
        future.complete(this.cache.asMap().keySet());

        return future;
    }

    @Override
    public CompletableFuture<Collection<V>> allValues() {
        final CompletableFuture<Collection<V>> future = new CompletableFuture<>();
        future.complete(this.cache.asMap().values());

        return future;
    }
}
