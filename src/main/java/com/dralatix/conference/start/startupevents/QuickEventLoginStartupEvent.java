/*
 * Runs the container login flow against the current quick event. It uses that event's logon
 * component, its own request key and a next step that depends on the result.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;

import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class QuickEventLoginStartupEvent<E> extends ContainerLoginStartupEvent<E> {
    public QuickEventLoginStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    protected QMLogonComponent getLogonComponent() {
        QMQuickEvent event = manager.getCurrentQuickEvent();
        // Events that share the container login use the container's component, so one sign-in
        // serves both.
        if (event.isContainerLogin()) {
            return super.getLogonComponent();
        }
        return (QMLogonComponent) event.getQMComponentsByKey().get(QMLogonComponent.getComponentKey());
    }

    @Override
    protected int getKey() {
        return 101;
    }

    @Override
    protected void onLogin(boolean isSuccess) {
        // Success moves on to database setup; failure returns to event choice.
        next(isSuccess ? AppStartupEvents.QuickEventSetupDatabasesEvent : AppStartupEvents.QuickEventContainerStartup);
    }
}
