/*
 * Shared no-op actions and an identity function for the flow package, each held as one static
 * lambda and handed out cast to the caller's type arguments.
 */
package com.smaato.sdk.flow;

abstract class FlowFunctions {

    private static final Action0 EMPTY_ACTION = () -> {};

    private static final Action1<?> IDENTITY_CONSUMER = o -> {};

    private static final Function1<?, ?> IDENTITY_FUNCTION = o -> o;

    static Action0 emptyAction() {
        return EMPTY_ACTION;
    }

    @SuppressWarnings("unchecked")
    static <T> Action1<T> identityConsumer() {
        return (Action1<T>) IDENTITY_CONSUMER;
    }

    @SuppressWarnings("unchecked")
    static <T> Function1<T, T> identityFunction() {
        return (Function1<T, T>) IDENTITY_FUNCTION;
    }
}
