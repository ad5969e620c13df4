package net.pelbelix.me.lucko.helper.redis.external.commonspool2.impl;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.EvictionConfig;

/**
 * Provides the ability to override if an object should be evicted by the idle
 * object evictor, without requiring a custom implementation of the object
 * pool. Implementations of this interface must be thread-safe.
 *
 * @param <T> the type of objects held in the pool
 */
public interface EvictionPolicy<T> {

    /**
     * Determines whether or not to evict the {@link PooledObject}.
     *
     * @param config The pool configuration settings
     * @param underTest The object to be tested for eviction
     * @param idleCount The number of idle objects in the pool including this object
     *
     * @return <code>true</code> if the {@link PooledObject} should be evicted,
     *         otherwise <code>false</code>
     */
    boolean evict(EvictionConfig config, PooledObject<T> underTest,
                 int idleCount);
}
