/*
 * Base for the parts of an event, each holding a reference to the event that owns it.
 */
package com.dralatix.quickstart.configuration;

public abstract class QMComponent {
    protected final QMQuickEvent event;

    protected QMComponent(QMQuickEvent event) {
        this.event = event;
    }
}
