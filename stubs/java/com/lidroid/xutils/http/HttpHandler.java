/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the running request that
 * HttpUtils.send returns; after cancel() its callback is never called.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean cancelled;

    /**
     * Only sets the flag; xUtils aborts the request.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
