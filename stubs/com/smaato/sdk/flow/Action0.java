package com.smaato.sdk.flow;

/**
 * Stand-in for the rest of the vendored Flow library.
 */
public interface Action0 {

    void invoke();
}
