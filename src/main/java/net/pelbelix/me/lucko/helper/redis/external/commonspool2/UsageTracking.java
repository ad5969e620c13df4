package net.pelbelix.me.lucko.helper.redis.external.commonspool2;

/**
 * A tracking interface that is used with abandoned object tracking to monitor
 * pooled object usage so that abandoned objects may be identified and - if
 * required) removed from the pool.
 */
public interface UsageTracking<T> {

    /**
     * Invoked when the tracked object is used.
     * @param pooledObject The object being used
     */
    void use(T pooledObject);
}
