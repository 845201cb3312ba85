package com.dralatix.conference.analytics;

import android.os.SystemClock;

import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/** Stand-in for the analytics service: a session is logged, not sent. */
public class QMAnalyticsHelper {
    private final QMQuickEvent event;
    private long sessionStart = SystemClock.elapsedRealtime();

    public QMAnalyticsHelper(QMQuickEvent event) {
        this.event = event;
    }

    public void sendAnalyticsSession() {
        long now = SystemClock.elapsedRealtime();
        QL.with(event, this).w("Session of " + event.getId() + ": " + (now - sessionStart) + " ms");
        sessionStart = now;
    }
}
