/*
 * Startup step that decides whether beacon scanning can start for the current event. When it
 * cannot start yet, the step moves straight on to the welcome video.
 */
package com.dralatix.conference.beacons.startupevents;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.startupevents.QMStartupEvent;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class QuickEventBeaconPermissionEvent<E> extends QMStartupEvent<E> {
    public QuickEventBeaconPermissionEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // An event with no beacon UUIDs needs no location permission, so the prompt is skipped.
        if (manager.getCurrentQuickEvent().getBeacons().length == 0) {
            next(AppStartupEvents.QuickEventWelcomeVideo);
        } else if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            next(AppStartupEvents.QuickEventBeaconStart);
        } else {
            // The prompt is asynchronous and this step does not wait for the answer. The flow
            // continues to the welcome video at once, so a grant made now does not lead to
            // QuickEventBeaconStart in this run.
            activity.requestPermissions(new String[]{permission}, 111);
            next(AppStartupEvents.QuickEventWelcomeVideo);
        }
    }
}
