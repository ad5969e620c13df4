/*
 * Wraps an object in a proxy that reports its use to a UsageTracking, and unwraps such proxies
 * again.
 */
package net.pelbelix.me.lucko.helper.redis.external.commonspool2.proxy;

import net.pelbelix.me.lucko.helper.redis.external.commonspool2.UsageTracking;

/**
 * Provides instances of proxied objects.
 */
interface ProxySource<T> {

    T createProxy(T object, UsageTracking<T> usageTracking);

    T resolveProxy(T proxy);
}
