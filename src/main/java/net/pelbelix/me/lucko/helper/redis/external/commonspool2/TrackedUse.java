package net.pelbelix.me.lucko.helper.redis.external.commonspool2;

/**
 * Objects implementing this interface have a last used time that can be
 * retrieved for tracking purposes. If the last time that the object was used
 * is unknown or the object is currently in use, the value returned should be
 * -1.
 */
public interface TrackedUse {

    /**
     * Obtain the time (using System.currentTimeMillis()) that this object was
     * last used. What the object considers to be "use" is defined by the object
     * implementing this interface. If the last time that the object was used
     * is unknown or the object is currently in use, the value returned should
     * be -1.
     *
     * @return The time that the object was last used or -1 is that information
     *         is unavailable or if the object is currently in use
     */
    long getLastUsed();
}
