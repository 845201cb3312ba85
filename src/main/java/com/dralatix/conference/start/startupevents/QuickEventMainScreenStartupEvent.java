/*
 * Last startup step: it marks the current event complete so the purge step keeps it, opens the
 * main activity and finishes the startup activity. No next step is called.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.content.Intent;

import com.dralatix.conference.main.QuickEventMainActivity;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class QuickEventMainScreenStartupEvent<E> extends QMStartupEvent<E> {
    public QuickEventMainScreenStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        manager.getCurrentQuickEvent().setFlag("complete", true);
        activity.startActivity(new Intent(activity, QuickEventMainActivity.class));
        activity.finish();
    }
}
