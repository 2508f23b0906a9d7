/*
 * Wraps a source publisher so that the first error it signals goes to resumeFunction, and the
 * returned publisher then keeps feeding the same downstream subscriber. A single
 * OnErrorResumeSubscriber serves as both the subscriber to each upstream and the subscription
 * given to downstream. It keeps the current upstream in an AtomicReference and the unmet demand in
 * requested, so a fallback can be asked for what is still owed. Resumption happens once: an error
 * from the fallback goes straight downstream.
 */
package com.smaato.sdk.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

final class FlowOnErrorResumeNext<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;

    FlowOnErrorResumeNext(Publisher<T> source, Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    final void subscribeActual(@NonNull Subscriber<? super T> s) {
        if (s == null) {
            throw new NullPointerException("'s' specified as non-null is null");
        }
        source.subscribe(new OnErrorResumeSubscriber<>(s, resumeFunction));
    }

    static final class OnErrorResumeSubscriber<T> implements Subscriber<T>, Subscription {
        private final Subscriber<? super T> downstream;
        private final Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;
        /**
         * The EMPTY_SUBSCRIPTION sentinel means no upstream has arrived yet, so onSubscribe can
         * tell the first source from a fallback, and request has an object to call before any real
         * upstream exists.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<Subscription>(SubscriptionHelper.EMPTY_SUBSCRIPTION);
        /**
         * Unmet downstream demand, raised in request and counted down in onNext, so a fallback
         * source can be asked for exactly what remains.
         */
        private final AtomicLong requested = new AtomicLong();

        private volatile boolean done;
        private volatile boolean cancelled;
        private volatile Throwable error;

        OnErrorResumeSubscriber(Subscriber<? super T> downstream,
                                Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
            this.downstream = downstream;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public final void onSubscribe(@NonNull Subscription s) {
            if (s == null) {
                throw new NullPointerException("'s' specified as non-null is null");
            }
            // A subscription that arrives while another is held comes from the fallback, so the
            // old one is cancelled before it is replaced.
            Subscription current = upstream.get();
            if (SubscriptionHelper.EMPTY_SUBSCRIPTION != current) {
                current.cancel();
            }

            if (upstream.compareAndSet(current, s)) {
                // Downstream learns of this object only once; for a fallback the remaining demand
                // is re-requested instead, e.g. 5 requested and 3 delivered before the error
                // leaves 2, so the fallback gets request(2).
                if (SubscriptionHelper.EMPTY_SUBSCRIPTION == current) {
                    downstream.onSubscribe(this);
                } else if (requested.get() > 0) {
                    s.request(requested.get());
                }
            }
        }

        @Override
        public final void onNext(@NonNull T value) {
            if (value == null) {
                throw new NullPointerException("'value' specified as non-null is null");
            }
            if (cancelled || done) {
                return;
            }

            downstream.onNext(value);
            SubscriptionHelper.produced(requested, 1);
        }

        @Override
        public final void onError(@NonNull Throwable e) {
            if (e == null) {
                throw new NullPointerException("'e' specified as non-null is null");
            }
            if (cancelled || done) {
                FlowPlugins.onError(e);
                return;
            }

            // A non-null error means resumption has already happened, so this error came from the
            // fallback and ends the stream.
            if (error != null) {
                downstream.onError(e);
                done = true;
                return;
            }

            // Recorded before calling the function, so any later error is treated as final.
            error = e;

            Publisher<? extends T> next;

            try {
                next = resumeFunction.apply(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If resumeFunction throws, the upstream is cancelled and downstream receives the
                // function's exception, not the source's error.
                SubscriptionHelper.cancel(upstream);
                downstream.onError(ex);
                return;
            }

            // Subscribing this same object routes the fallback's onSubscribe back through the swap
            // logic above.
            next.subscribe(this);
        }

        @Override
        public final void onComplete() {
            if (cancelled || done) {
                return;
            }
            downstream.onComplete();
            done = true;
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.validate(downstream, n)) {
                SubscriptionHelper.addRequested(requested, n);
                // Demand goes to whichever upstream is current; before one arrives, the call
                // reaches only the sentinel and the demand survives in requested.
                upstream.get().request(n);
            }
        }

        @Override
        public final void cancel() {
            // Once the stream has terminated or been cancelled, cancel does nothing.
            if (cancelled || done) {
                return;
            }
            SubscriptionHelper.cancel(upstream);
            cancelled = true;
        }
    }
}
