package net.pelbelix.abysslib.storage;

public interface ConstructableValue<K, V> {

    /** The value for a key that is not stored yet, or null for none. */
    V constructValue(K key);
}
