/*
 * Warns with a toast when the device has no connected network, but does not stop startup. The
 * language selection step follows either way.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class CheckOnlineContainerStartupEvent<E> extends QMStartupEvent<E> {
    public CheckOnlineContainerStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        // A null NetworkInfo means there is no active network at all, which counts as offline just
        // like a disconnected one.
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            Toast.makeText(activity, R.string.offline_notice, Toast.LENGTH_SHORT).show();
        }
        next(AppStartupEvents.ContainerLanguageSelection);
    }
}
