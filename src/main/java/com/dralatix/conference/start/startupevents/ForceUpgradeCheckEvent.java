/*
 * Runs the force upgrade check screen for a result. Depending on the result, it either closes the
 * app with an upgrade notice or continues to the archived check.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.ForceUpgradeCheckActivity;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class ForceUpgradeCheckEvent<E> extends QMStartupEvent<E> {
    public ForceUpgradeCheckEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        activity.startActivityForResult(new Intent(activity, ForceUpgradeCheckActivity.class), 116);
    }

    @Override
    protected void onResult(boolean isSuccess, Bundle bundle) {
        // Only an explicit appForceUpgrade true in the result bundle blocks startup. A missing
        // bundle, a missing key or false all continue, and isSuccess is not consulted.
        if (bundle != null && bundle.getBoolean("appForceUpgrade")) {
            showClosingDialog(R.string.upgrade_required);
        } else {
            next(AppStartupEvents.ArchivedCheck);
        }
    }
}
