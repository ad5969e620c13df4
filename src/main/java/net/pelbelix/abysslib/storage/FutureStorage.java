/*
 * Declares a key-value store whose lookups answer through CompletableFutures, while save, saveAll,
 * remove and write return nothing, and which also exposes a Caffeine cache of its values.
 */
package net.pelbelix.abysslib.storage;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import com.github.benmanes.caffeine.cache.Cache;

/**
 * A store of values by key, answered through futures.
 */
public interface FutureStorage<K, V> {

    Cache<K, V> cache();

    CompletableFuture<V> get(K key);

    void save(V value);

    void saveAll(Collection<V> values);

    void remove(K key);

    void write();

    CompletableFuture<Boolean> contains(K key);

    CompletableFuture<Collection<K>> allKeys();

    CompletableFuture<Collection<V>> allValues();
}
