/*
 * Receives each step's chosen next step name from QMStartupEvent.next.
 */
package com.dralatix.conference.start.startupevents;

public interface StartupRunner<E> {
    void call(E stepName);
}
