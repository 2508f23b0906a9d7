package com.smaato.sdk.flow;

/**
 * Stand-in for the rest of the vendored Flow library.
 */
public interface Action1<T> {

    void invoke(T value);
}
