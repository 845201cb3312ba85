/*
 * Makes sure a private database named after the current event's id exists, by opening or creating
 * it and closing it at once. It then continues to the beacon permission step.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.content.Context;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class QuickEventSetupDatabasesStartupEvent<E> extends QMStartupEvent<E> {
    public QuickEventSetupDatabasesStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        activity.openOrCreateDatabase(manager.getCurrentQuickEvent().getId(), Context.MODE_PRIVATE, null).close();
        next(AppStartupEvents.QuickEventBeaconPermission);
    }
}
