/*
 * Shows the splash spinner while the container quick event's disclaimer component refreshes, then
 * finishes with RESULT_OK. onCreate runs setupActivity, styleViews and bindContents in that order,
 * so the progress bar and the manager are set before the refresh starts. The result is RESULT_OK
 * whether the refresh callback reports success or an error, and also when the container has no
 * disclaimer component.
 */
package com.dralatix.conference.start;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dralatix.conference.disclaimer.QMDisclaimerComponent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMContainerQuickEvent;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.utility.TextUtility;

public class ContainerStartupDisclaimerUpdateActivity extends QMToolbarFragmentActivity {

    /**
     * Taken from appComponent in setupActivity.
     */
    QMMultiEventManager multiEventManager;

    protected ProgressBar mSplashLoadingProgressBar;

    @Override
    protected int getActivityLayout() {
        return R.layout.splashscreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setupActivity();
        styleViews();
        bindContents();
    }

    @Override
    protected void bindFragments() {
        // no need to bind anything in this activity
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on QMEventBus only while the activity is between onStart and onStop.
        QMEventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMEventBus.getInstance().unregister(this);
    }

    @Override
    protected void setupActivity() {
        mSplashLoadingProgressBar = findViewById(R.id.splashLoadingProgressBar);
        if(mSplashLoadingProgressBar != null) {
            // SRC_IN tints the spinner's indeterminate drawable with splash_spinner_color; the
            // step is skipped when the layout has no such bar.
            mSplashLoadingProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.splash_spinner_color), PorterDuff.Mode.SRC_IN);
        }
        multiEventManager = appComponent.getMultiEventManager();
    }

    @Override
    protected void styleViews() {
        // no need to style anything in this activity
    }

    @Override
    protected void bindContents() {
        TextUtility.setViewVisibility(mSplashLoadingProgressBar, View.VISIBLE);

        QMContainerQuickEvent containerQuickEvent = getMultiEventManager().getContainerQuickEvent();
        // The component is looked up in the container's map by its component key, and a missing
        // entry gives null.
        QMDisclaimerComponent comp = (QMDisclaimerComponent) containerQuickEvent.getQMComponentsByKey().get(QMDisclaimerComponent.getComponentKey());

        if(comp != null) {
            comp.refresh(getDisclaimerRefreshCallback());
        } else {
            this.finishActivity();
        }
    }

    private QMCallback getDisclaimerRefreshCallback() {
        return new QMCallback<Boolean>() {
            @Override
            public void done(Boolean result, Exception e) {
                // Both result and e are ignored, so a failed refresh still finishes with
                // RESULT_OK.
                finishActivity();
            }
        };
    }

    private void finishActivity() {
        overridePendingTransition(0, 0);
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
