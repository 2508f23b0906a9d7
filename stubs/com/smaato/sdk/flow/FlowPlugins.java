package com.smaato.sdk.flow;

/**
 * Stand-in for the rest of the vendored Flow library: where errors go that no subscriber can take.
 */
final class FlowPlugins {

    static void onError(Throwable e) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
    }
}
