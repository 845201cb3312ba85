/*
 * Process-wide bus over one PublishSubject. Posted objects reach only listeners subscribed at that
 * moment, and listen keeps those that are instances of the requested type.
 */
package com.dralatix.core.tools.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final PublishSubject<Object> bus = PublishSubject.create();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> listen(Class<T> type) {
        return bus.ofType(type);
    }
}
