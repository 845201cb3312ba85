/*
 * Builds a parent event whose settings also list child events, and keeps the chosen display
 * language per event. The parent's "serverUrl" is passed to every child along with the parent's
 * preferences, so child settings need no server address of their own.
 */
package com.dralatix.quickstart.configuration;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QMContainerQuickEvent extends QMQuickEvent {
    private final List<QMQuickEvent> quickEvents = new ArrayList<>();

    public QMContainerQuickEvent(JSONObject settings, SharedPreferences preferences) throws JSONException {
        // The constructor throws JSONException if "serverUrl" or "quickEvents" is absent, so
        // nothing is built without both.
        super(settings, settings.getString("serverUrl"), preferences);
        JSONArray events = settings.getJSONArray("quickEvents");
        for (int i = 0; i < events.length(); i++) {
            quickEvents.add(new QMQuickEvent(events.getJSONObject(i), settings.getString("serverUrl"), preferences));
        }
    }

    public boolean isArchived() {
        return settings.optBoolean("archived");
    }

    public String[] getLanguages() {
        return getStrings("languages");
    }

    public List<QMQuickEvent> getQuickEvents() {
        // Returns the live list itself, so callers that change it change what every later caller
        // sees.
        return quickEvents;
    }

    public String getLanguage() {
        // Stored under the event id plus ".language", for example "e1.language", and null until
        // setLanguage has run.
        return preferences.getString(getId() + ".language", null);
    }

    public void setLanguage(String language) {
        preferences.edit().putString(getId() + ".language", language).apply();
    }
}
