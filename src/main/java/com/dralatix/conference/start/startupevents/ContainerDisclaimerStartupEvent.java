/*
 * Shows the event's disclaimer in a dialog that must be accepted to continue. getEvent, onAccepted
 * and onDeclined are hooks, so QuickEventDisclaimerStartupEvent can reuse the same dialog for the
 * current quick event.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralatix.conference.disclaimer.QMDisclaimerComponent;
import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class ContainerDisclaimerStartupEvent<E> extends QMStartupEvent<E> {
    public ContainerDisclaimerStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    protected QMQuickEvent getEvent() {
        return manager.getContainerQuickEvent();
    }

    protected void onAccepted() {
        next(AppStartupEvents.ContainerLoginStartup);
    }

    /**
     * For the container, declining closes the activity and ends startup.
     */
    protected void onDeclined() {
        activity.finish();
    }

    @Override
    public void accept(E stepName) {
        // The component stored under the disclaimer key must be a QMDisclaimerComponent, or the
        // cast throws.
        QMDisclaimerComponent disclaimer = (QMDisclaimerComponent) getEvent().getQMComponentsByKey().get(QMDisclaimerComponent.getComponentKey());
        // No disclaimer, or one accepted on an earlier run, lets the step pass without a dialog.
        if (disclaimer == null || disclaimer.isAccepted()) {
            onAccepted();
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.disclaimer_title).setMessage(disclaimer.getText())
                .setCancelable(false).setNegativeButton(R.string.decline, (dialog, which) -> onDeclined())
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    // Storing acceptance before moving on means later launches skip the dialog.
                    disclaimer.setAccepted();
                    onAccepted();
                }).show();
    }
}
