/*
 * Startup step that picks which of the container's quick events to open, then starts that event's
 * splash. It picks directly when there is one event and through a list dialog otherwise.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.List;

public class AppContainerStartupEvent<E> extends QMStartupEvent<E> {
    public AppContainerStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        List<QMQuickEvent> events = manager.getContainerQuickEvent().getQuickEvents();
        // A single event is chosen without showing a dialog.
        if (events.size() == 1) {
            choose(events.get(0));
            return;
        }
        String[] names = new String[events.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = events.get(i).getName();
        }
        // The dialog cannot be cancelled, so the flow only continues once an item is tapped. which
        // is an index into events, in the same order as names.
        new AlertDialog.Builder(activity).setTitle(R.string.choose_event).setCancelable(false)
                .setItems(names, (dialog, which) -> choose(events.get(which))).show();
    }

    private void choose(QMQuickEvent event) {
        manager.setCurrentQuickEvent(event);
        // Clearing complete means PurgeIncompleteQuickEventsStartupEvent drops this event on the
        // next launch, unless QuickEventMainScreenStartupEvent sets the flag again.
        event.setFlag("complete", false);
        next(AppStartupEvents.QuickEventSplash);
    }
}
