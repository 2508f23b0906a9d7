package com.smaato.sdk.flow;

/**
 * Stand-in for the rest of the vendored Flow library.
 */
public interface Function1<T, R> {

    R apply(T value);
}
