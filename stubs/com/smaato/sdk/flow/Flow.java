package com.smaato.sdk.flow;

import androidx.annotation.NonNull;

/**
 * Stand-in for the rest of the vendored Flow library: the base of its publishers.
 */
public abstract class Flow<T> implements Publisher<T> {

    public static <T> Flow<T> onErrorResumeNext(@NonNull Publisher<T> source,
                                                @NonNull Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
        return new FlowOnErrorResumeNext<>(source, resumeFunction);
    }

    @Override
    public final void subscribe(@NonNull Subscriber<? super T> subscriber) {
        subscribeActual(subscriber);
    }

    abstract void subscribeActual(@NonNull Subscriber<? super T> subscriber);
}
