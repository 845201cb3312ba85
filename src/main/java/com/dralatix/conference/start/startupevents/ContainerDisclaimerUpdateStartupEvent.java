/*
 * Opens the disclaimer update screen and, once its result arrives, continues to the disclaimer
 * step.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.ContainerStartupDisclaimerUpdateActivity;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class ContainerDisclaimerUpdateStartupEvent<E> extends QMStartupEvent<E> {
    public ContainerDisclaimerUpdateStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        activity.startActivityForResult(new Intent(activity, ContainerStartupDisclaimerUpdateActivity.class), 107);
    }

    @Override
    protected void onResult(boolean isSuccess, Bundle bundle) {
        next(AppStartupEvents.ContainerDisclaimer);
    }
}
