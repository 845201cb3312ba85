package com.dralatix.conference.logon;

import android.os.Bundle;

import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/** Signs in to an event. The sign-in service is a plain stand-in: a flag kept with the event. */
public class QMLogonComponent extends QMComponent {
    public QMLogonComponent(QMQuickEvent event) {
        super(event);
    }

    public static String getComponentKey() {
        return "logon";
    }

    public QMFragment getFingerprintDetailFragment(Bundle arguments) {
        return new FingerprintDetailsFragment();
    }

    public boolean isSignedIn() {
        return event.isFlagSet("signedIn");
    }

    public void signIn() {
        event.setFlag("signedIn", true);
    }
}
