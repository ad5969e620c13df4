package net.pelbelix.me.lucko.helper.redis.external.commonspool2;

/**
 * The <code>SwallowedExceptionListener</code> defines a simple notification
 * interface by which <code>ObjectPool</code> implementations report exceptions
 * they swallow.
 */
public interface SwallowedExceptionListener {

    /**
     * This method is invoked by an ObjectPool every time it swallows an Exception.
     * @param exception The exception which was swallowed.
     */
    void onSwallowException(Exception exception);

}
