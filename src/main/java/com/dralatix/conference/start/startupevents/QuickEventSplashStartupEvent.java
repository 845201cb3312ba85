/*
 * Shows the selected event's name on the splash view and moves on to the event disclaimer after
 * 1500 ms.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.widget.TextView;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class QuickEventSplashStartupEvent<E> extends QMStartupEvent<E> {
    public QuickEventSplashStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        // The activity's layout must contain splashEventName, or setText throws.
        TextView name = activity.findViewById(R.id.splashEventName);
        name.setText(manager.getCurrentQuickEvent().getName());
        // Posting on the view runs next on the main thread once the delay has passed.
        name.postDelayed(() -> next(AppStartupEvents.QuickEventDisclaimer), 1500);
    }
}
