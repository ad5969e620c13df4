package net.pelbelix.me.lucko.helper.redis;

import javax.annotation.Nonnull;

import net.pelbelix.me.lucko.helper.messaging.Messenger;
import net.pelbelix.me.lucko.helper.terminable.Terminable;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Represents a connection to a Redis database.
 */
public interface Redis extends Terminable, Messenger {

    /**
     * Gets the Redis connection pool
     */
    @Nonnull
    JedisPool getJedisPool();

    /**
     * Gets the Redis connection
     */
    @Nonnull
    Jedis getJedis();
}
