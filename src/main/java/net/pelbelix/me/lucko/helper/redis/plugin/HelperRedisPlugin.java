/*
 * Reads Redis credentials from config.yml when the plugin is enabled, opens one shared Redis
 * connection with them and registers the plugin, the credentials and that connection as services,
 * the connection under both Redis and Messenger. Other callers can open further connections
 * through getRedis with their own credentials.
 */
package net.pelbelix.me.lucko.helper.redis.plugin;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

import net.pelbelix.me.lucko.helper.messaging.Messenger;
import net.pelbelix.me.lucko.helper.plugin.ExtendedJavaPlugin;
import net.pelbelix.me.lucko.helper.redis.Redis;
import net.pelbelix.me.lucko.helper.redis.RedisCredentials;
import net.pelbelix.me.lucko.helper.redis.RedisProvider;

public class HelperRedisPlugin extends ExtendedJavaPlugin implements RedisProvider {

    private RedisCredentials globalCredentials;
    private Redis globalRedis;

    @Override
    protected void enable() {
        this.globalCredentials = RedisCredentials.fromConfig(loadConfig("config.yml"));
        this.globalRedis = getRedis(this.globalCredentials);
        this.globalRedis.bindWith(this);

        provideService(RedisProvider.class, this);
        provideService(RedisCredentials.class, this.globalCredentials);
        provideService(Redis.class, this.globalRedis);
        provideService(Messenger.class, this.globalRedis);
    }

    @Override
    @Nonnull
    public Redis getRedis() {
        // Null until enable has run.
        return this.globalRedis;
    }

    @Nonnull
    @Override
    public Redis getRedis(@Nonnull RedisCredentials credentials) {
        // HelperRedis is constructed on the common ForkJoinPool, and join blocks the caller until
        // it is done; an exception from the constructor comes out of join wrapped in a
        // CompletionException.
        return CompletableFuture.supplyAsync(() -> (Redis) new HelperRedis(credentials)).join();
    }

    @Nonnull
    @Override
    public RedisCredentials getGlobalCredentials() {
        return this.globalCredentials;
    }

}
