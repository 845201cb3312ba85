/*
 * A state-machine node: the consumer to run when the state is entered, plus its outgoing
 * transitions keyed by event.
 */
package com.dralatix.core.tools;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class State<T> {
    private final Consumer<T> enterConsumer;
    final Map<T, State<T>> transitions = new HashMap<>();

    public State(Consumer<T> enterConsumer) {
        this.enterConsumer = enterConsumer;
    }

    /**
     * Registering the same event again replaces the earlier target.
     */
    public void onEvent(T event, State<T> next) {
        transitions.put(event, next);
    }

    public Consumer<T> getEnterConsumer() {
        return enterConsumer;
    }
}
