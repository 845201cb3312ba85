/*
 * Signs the user in to the container when its logon component is present and not yet signed in. It
 * launches the fingerprint screen for a result and marks sign-in when that succeeds.
 * getLogonComponent, getKey and onLogin are hooks that QuickEventLoginStartupEvent overrides to
 * run the same flow for a quick event.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragmentActivity;
import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class ContainerLoginStartupEvent<E> extends QMStartupEvent<E> {
    public ContainerLoginStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    protected QMLogonComponent getLogonComponent() {
        return (QMLogonComponent) manager.getContainerQuickEvent().getQMComponentsByKey().get(QMLogonComponent.getComponentKey());
    }

    protected int getKey() {
        return 104;
    }

    /**
     * The container version ignores isSuccess and always proceeds to choosing a quick event.
     */
    protected void onLogin(boolean isSuccess) {
        next(AppStartupEvents.QuickEventContainerStartup);
    }

    @Override
    public void accept(E stepName) {
        QMLogonComponent logon = getLogonComponent();
        if (logon == null || logon.isSignedIn()) {
            onLogin(true);
        } else {
            // The component key lets QMToolbarFragmentActivity find the logon component in the
            // current or container event.
            activity.startActivityForResult(new Intent(activity, FingerprintDetailsFragmentActivity.class)
                    .putExtra(QMBundleKeys.COMPONENT_KEY, QMLogonComponent.getComponentKey()), getKey());
        }
    }

    @Override
    protected void onResult(boolean isSuccess, Bundle bundle) {
        // Only a successful result sets the signedIn flag, so after a failed attempt the prompt
        // appears again on the next run.
        if (isSuccess) {
            getLogonComponent().signIn();
        }
        onLogin(isSuccess);
    }
}
