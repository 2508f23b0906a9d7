package com.smaato.sdk.flow;

import androidx.annotation.NonNull;

/**
 * Stand-in for the rest of the vendored Flow library: a receiver of items.
 */
public interface Subscriber<T> {

    void onSubscribe(@NonNull Subscription s);

    void onNext(@NonNull T value);

    void onError(@NonNull Throwable e);

    void onComplete();
}
