/*
 * Holds the single parent event built from the settings, and tracks which of its events is
 * currently selected.
 */
package com.dralatix.quickstart.configuration;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class QMMultiEventManager {
    private final QMContainerQuickEvent containerQuickEvent;
    /**
     * Null until setCurrentQuickEvent is called; nothing checks that the event given belongs to
     * the parent.
     */
    private QMQuickEvent currentQuickEvent;

    public QMMultiEventManager(JSONObject settings, SharedPreferences preferences) throws JSONException {
        containerQuickEvent = new QMContainerQuickEvent(settings, preferences);
    }

    public QMContainerQuickEvent getContainerQuickEvent() {
        return containerQuickEvent;
    }

    public QMQuickEvent getCurrentQuickEvent() {
        return currentQuickEvent;
    }

    public void setCurrentQuickEvent(QMQuickEvent event) {
        currentQuickEvent = event;
    }
}
