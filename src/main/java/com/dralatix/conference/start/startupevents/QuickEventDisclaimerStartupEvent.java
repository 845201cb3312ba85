/*
 * Reuses the container disclaimer dialog for the current quick event; accepting moves on to that
 * event's login.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class QuickEventDisclaimerStartupEvent<E> extends ContainerDisclaimerStartupEvent<E> {
    public QuickEventDisclaimerStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    protected QMQuickEvent getEvent() {
        return manager.getCurrentQuickEvent();
    }

    @Override
    protected void onAccepted() {
        next(AppStartupEvents.QuickEventLogin);
    }

    @Override
    protected void onDeclined() {
        // Declining returns to event choice instead of closing the app, so another event can be
        // picked.
        next(AppStartupEvents.QuickEventContainerStartup);
    }
}
