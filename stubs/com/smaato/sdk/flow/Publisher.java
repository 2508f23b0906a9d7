package com.smaato.sdk.flow;

import androidx.annotation.NonNull;

/**
 * Stand-in for the rest of the vendored Flow library (not served): a source of items.
 */
public interface Publisher<T> {

    void subscribe(@NonNull Subscriber<? super T> subscriber);
}
