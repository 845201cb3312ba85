/*
 * Wraps one event's JSON settings and gives typed access to them. It keeps per-event flags in
 * shared preferences under keys prefixed with the event id. It attaches components chosen from the
 * settings at construction, and can download an event file from the server in the background. The
 * settings object and the preferences come from the caller and are shared, not copied.
 */
package com.dralatix.quickstart.configuration;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dralatix.conference.analytics.QMAnalyticsHelper;
import com.dralatix.conference.disclaimer.QMDisclaimerComponent;
import com.dralatix.conference.logon.QMLogonComponent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class QMQuickEvent {
    protected final JSONObject settings;
    protected final SharedPreferences preferences;
    private final String serverUrl;
    /**
     * At most one component per key, and it is filled only in the constructor.
     */
    private final Map<String, QMComponent> componentsByKey = new HashMap<>();
    private final QMAnalyticsHelper analyticsHelper = new QMAnalyticsHelper(this);

    public QMQuickEvent(JSONObject settings, String serverUrl, SharedPreferences preferences) {
        this.settings = settings;
        this.serverUrl = serverUrl;
        this.preferences = preferences;
        // A disclaimer component is added whenever the key exists, even if its value is empty;
        // logon needs an explicit true.
        if (settings.has("disclaimer")) {
            componentsByKey.put(QMDisclaimerComponent.getComponentKey(), new QMDisclaimerComponent(this, settings.optString("disclaimer")));
        }
        if (settings.optBoolean("logon")) {
            componentsByKey.put(QMLogonComponent.getComponentKey(), new QMLogonComponent(this));
        }
    }

    public String getId() {
        return settings.optString("id");
    }

    public String getName() {
        return settings.optString("name");
    }

    public String getWelcomeVideo() {
        // Passing null as the fallback means a missing key yields null rather than an empty
        // string.
        return settings.optString("welcomeVideo", null);
    }

    public boolean isContainerLogin() {
        return settings.optBoolean("containerLogin");
    }

    public String[] getBeacons() {
        return getStrings("beacons");
    }

    protected String[] getStrings(String key) {
        JSONArray array = settings.optJSONArray(key);
        // A missing or non-array value gives an empty array, and elements that are not strings are
        // converted by optString.
        String[] strings = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.optString(i);
        }
        return strings;
    }

    public Map<String, QMComponent> getQMComponentsByKey() {
        return componentsByKey;
    }

    public QMAnalyticsHelper getQMAnalyticsHelper() {
        return analyticsHelper;
    }

    public boolean isFlagSet(String flag) {
        // Key is id, dot, flag, so for id "e1" and flag "seen" it is "e1.seen", and flags of
        // different events never clash.
        return preferences.getBoolean(getId() + "." + flag, false);
    }

    public void setFlag(String flag, boolean value) {
        preferences.edit().putBoolean(getId() + "." + flag, value).apply();
    }

    /** Reads this event's file from the server off the main thread; the callback runs on it. */
    public void fetch(String file, QMCallback<String> callback) {
        new AsyncTask<Void, Void, String>() {
            private IOException failure;

            @Override
            protected String doInBackground(Void... nothing) {
                // No separator is inserted between the server URL and the id, so the URL has to
                // end with a slash: "S", "e1" and "menu.json" give "Se1/menu.json".
                try (InputStream in = new URL(serverUrl + getId() + "/" + file).openStream()) {
                    // The "\A" delimiter makes the whole stream a single token, so next() returns
                    // the full text.
                    return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                } catch (IOException e) {
                    failure = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String text) {
                // Exactly one of text and failure is set when the read fails; on success failure
                // stays null.
                callback.done(text, failure);
            }
        }.execute();
    }
}
