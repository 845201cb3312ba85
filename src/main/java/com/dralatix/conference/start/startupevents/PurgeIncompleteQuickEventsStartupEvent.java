/*
 * First startup step: it forgets the current quick event if that event's previous startup never
 * reached the main screen. It then continues to the force upgrade check.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class PurgeIncompleteQuickEventsStartupEvent<E> extends QMStartupEvent<E> {
    public PurgeIncompleteQuickEventsStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        QMQuickEvent current = manager.getCurrentQuickEvent();
        // complete is cleared when an event is chosen and set only by
        // QuickEventMainScreenStartupEvent. With no current event, nothing changes.
        if (current != null && !current.isFlagSet("complete")) {
            manager.setCurrentQuickEvent(null);
        }
        next(AppStartupEvents.ForceUpgradeCheck);
    }
}
