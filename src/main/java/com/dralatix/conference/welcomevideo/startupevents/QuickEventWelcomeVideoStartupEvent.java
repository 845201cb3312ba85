/*
 * Plays the current event's welcome video once, through an app that can view video, then continues
 * to the main screen.
 */
package com.dralatix.conference.welcomevideo.startupevents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.startupevents.QMStartupEvent;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class QuickEventWelcomeVideoStartupEvent<E> extends QMStartupEvent<E> {
    public QuickEventWelcomeVideoStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        QMQuickEvent event = manager.getCurrentQuickEvent();
        // No video URL, or a video already shown for this event, goes straight to the main screen.
        if (event.getWelcomeVideo() == null || event.isFlagSet("welcomeVideoShown")) {
            next(AppStartupEvents.QuickEventMainScreen);
            return;
        }
        // The flag is set before launching, so the video is offered at most once per event, even
        // if playback is abandoned.
        event.setFlag("welcomeVideoShown", true);
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(event.getWelcomeVideo()), "video/*"), 523);
    }

    @Override
    protected void onResult(boolean isSuccess, Bundle bundle) {
        next(AppStartupEvents.QuickEventMainScreen);
    }
}
