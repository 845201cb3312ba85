/*
 * Drives State transitions: accept moves to the state mapped for the event and emits the event.
 * connect runs the new state's enter consumer.
 */
package com.dralatix.core.tools;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class StateMachine<T> implements Consumer<T> {
    private final PublishSubject<T> entered = PublishSubject.create();
    private State<T> current;

    public StateMachine(State<T> initialState) {
        current = initialState;
    }

    public Observable<T> connect() {
        // The enter consumer runs once per subscriber of the returned Observable. With no
        // subscriber, states change silently; with two, it runs twice.
        return entered.doOnNext(event -> current.getEnterConsumer().accept(event));
    }

    @Override
    public void accept(T event) {
        State<T> next = current.transitions.get(event);
        // An event with no transition throws and leaves the current state unchanged.
        if (next == null) {
            throw new IllegalStateException("No transition for " + event);
        }
        current = next;
        entered.onNext(event);
    }
}
