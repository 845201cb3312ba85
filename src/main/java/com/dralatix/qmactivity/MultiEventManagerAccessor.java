/*
 * Lazily builds one QMMultiEventManager, shared by all instances, from the settings.json asset and
 * the events shared preferences.
 */
package com.dralatix.qmactivity;

import android.content.Context;

import com.dralatix.quickstart.configuration.QMMultiEventManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class MultiEventManagerAccessor {
    private static QMMultiEventManager multiEventManager;
    private final Context context;

    public MultiEventManagerAccessor(Context context) {
        // Keeping the application context avoids holding on to the activity that created the
        // accessor.
        this.context = context.getApplicationContext();
    }

    public QMMultiEventManager getMultiEventManager() {
        if (multiEventManager == null) {
            try (InputStream in = context.getAssets().open("settings.json")) {
                // The \A delimiter makes next return the whole stream as one token. An empty file
                // throws, and the exception is wrapped below.
                multiEventManager = new QMMultiEventManager(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()),
                        context.getSharedPreferences("events", Context.MODE_PRIVATE));
            } catch (Exception e) {
                // On failure nothing is cached, so the next call tries again.
                throw new IllegalStateException("The settings file cannot be read", e);
            }
        }
        return multiEventManager;
    }
}
