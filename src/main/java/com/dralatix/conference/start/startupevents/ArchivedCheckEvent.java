/*
 * Stops startup with a closing dialog when the container event is archived; otherwise continues to
 * the online check.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class ArchivedCheckEvent<E> extends QMStartupEvent<E> {
    public ArchivedCheckEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        // An archived container ends the flow here: no next step is called, and the dialog's only
        // button finishes the activity.
        if (manager.getContainerQuickEvent().isArchived()) {
            showClosingDialog(R.string.event_archived);
        } else {
            next(AppStartupEvents.ContainerCheckOnline);
        }
    }
}
