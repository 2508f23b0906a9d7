/*
 * Checks Flow.onErrorResumeNext with hand-written publishers. FAILING subscribes and then fails at
 * once, items emits its values on the first request and completes, and collect records every
 * signal as a string in arrival order. These publishers call back synchronously, so collect's list
 * is full when subscribe returns.
 */
package com.smaato.sdk.flow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FlowOnErrorResumeNextTest {

    /**
     * Subscription that ignores demand and cancel, for a publisher that only fails.
     */
    private static final Subscription NOTHING = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };

    private static final Publisher<String> FAILING = s -> {
        s.onSubscribe(NOTHING);
        s.onError(new IOException("offline"));
    };

    private static Publisher<String> items(String... values) {
        return s -> s.onSubscribe(new Subscription() {
            @Override
            public void request(long n) {
                // Ignores n and emits every value on each request; collect asks once with
                // Long.MAX_VALUE, so each value arrives once.
                for (String value : values) {
                    s.onNext(value);
                }
                s.onComplete();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private static List<String> collect(Publisher<String> publisher) {
        List<String> events = new ArrayList<>();
        publisher.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String value) {
                events.add(value);
            }

            @Override
            public void onError(Throwable e) {
                events.add("error: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        return events;
    }

    @Test
    public void failingFlowResumesWithTheFallbacksItems() {
        assertEquals(List.of("cached-1", "cached-2", "complete"),
                collect(Flow.onErrorResumeNext(FAILING, error -> items("cached-1", "cached-2"))));
    }

    @Test
    public void failureOfTheResumeFunctionReachesTheSubscriber() {
        // A throwing resume function reaches the subscriber as onError with its message, and no
        // complete follows.
        assertEquals(List.of("error: no fallback"), collect(Flow.onErrorResumeNext(FAILING, error -> {
            throw new IllegalStateException("no fallback");
        })));
    }
}
