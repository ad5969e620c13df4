package net.pelbelix.me.lucko.helper.redis;

import javax.annotation.Nonnull;

/**
 * Service which helps create Redis instances.
 */
public interface RedisProvider {

    /**
     * Gets the global {@link Redis} instance.
     */
    @Nonnull
    Redis getRedis();

    /**
     * Gets a new {@link Redis} instance, using the given credentials.
     * @param credentials the redis credentials
     */
    @Nonnull
    Redis getRedis(@Nonnull RedisCredentials credentials);

    /**
     * Gets the global {@link RedisCredentials} used to create the
     * global {@link Redis} instance.
     */
    @Nonnull
    RedisCredentials getGlobalCredentials();

}
