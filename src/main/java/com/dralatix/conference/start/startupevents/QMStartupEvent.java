/*
 * Base of the startup steps: a step gets its name in accept, does its work, and names the
 * following step with next, which passes it to the runner. Steps that launch another activity
 * receive its outcome in onResult, through a Runnable from getWaitForResultCallback posted on
 * RxBus.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.core.tools.bus.RxBus;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import io.reactivex.functions.Consumer;

public abstract class QMStartupEvent<E> implements Consumer<E> {
    protected final Activity activity;
    protected final QMMultiEventManager manager;
    private final StartupRunner<E> runner;
    private Runnable waitForResultCallback;

    public QMStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        this.activity = activity;
        this.manager = manager;
        this.runner = runner;
        // Each step listens for Runnables on RxBus but runs only the one identical to its latest
        // waitForResultCallback, compared when the Runnable is posted.
        RxBus.getInstance().listen(Runnable.class).filter(callback -> callback == waitForResultCallback).subscribe(Runnable::run);
    }

    @SuppressWarnings("unchecked")
    protected void next(AppStartupEvents stepName) {
        runner.call((E) stepName);
    }

    protected void onResult(boolean isSuccess, Bundle bundle) {
    }

    public Runnable getWaitForResultCallback(boolean isSuccess, Bundle bundle) {
        // Calling again replaces the stored callback, so a Runnable returned earlier is no longer
        // run when posted.
        waitForResultCallback = () -> onResult(isSuccess, bundle);
        return waitForResultCallback;
    }

    protected void showClosingDialog(int message) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.close_app, (dialog, which) -> activity.finish()).show();
    }
}
