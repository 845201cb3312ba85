package com.dralatix.conference.analytics;

import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/** Stand-in for the analytics service: a session is logged, not sent. */
public class QMAnalyticsHelper {
    private final QMQuickEvent event;

    public QMAnalyticsHelper(QMQuickEvent event) {
        this.event = event;
    }

    public void sendAnalyticsSession() {
        QL.with(event, this).w("Session of " + event.getId());
    }
}
