package com.smaato.sdk.flow;

/**
 * Stand-in for the rest of the vendored Flow library: the link between a publisher and its subscriber.
 */
public interface Subscription {

    void request(long n);

    void cancel();
}
