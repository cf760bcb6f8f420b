/*
 * Stand-in for RxJava 2's Observable as OPPO Health bundles it (host com.heytap.health): kept are
 * a single-value source and the blocking read the module does (timeout, then blockingFirst).
 */
package io.reactivex;

import java.util.concurrent.TimeUnit;

public class Observable<T> {
    private final T value;

    private Observable(T value) {
        this.value = value;
    }

    public static <T> Observable<T> just(T value) {
        return new Observable<>(value);
    }

    public Observable<T> timeout(long timeout, TimeUnit unit) {
        return this;
    }

    public T blockingFirst() {
        return value;
    }
}
