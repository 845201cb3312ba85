/*
 * Shows the splash spinner while QMVersionStatusChecker checks the current quick event, then
 * returns the outcome to the caller and finishes. onCreate runs setupActivity, styleViews and
 * bindContents in order, so the tinted spinner exists before the check starts. When the checker
 * calls back, the forceUpgrade flag is added to the launching intent as "appForceUpgrade", and
 * that intent is returned with RESULT_OK; versionStatus is not passed on.
 */
package com.dralatix.conference.start;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dralatix.core.conference.update.DataUpdateCheckVersionStatusType;
import com.dralatix.core.conference.update.QMVersionStatusChecker;
import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.TextUtility;

public class ForceUpgradeCheckActivity extends QMToolbarFragmentActivity {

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
    protected void setupActivity() {
        mSplashLoadingProgressBar = findViewById(R.id.splashLoadingProgressBar);
        if(mSplashLoadingProgressBar != null) {
            // SRC_IN tints the spinner's indeterminate drawable with splash_spinner_color; the
            // step is skipped when the bar is missing from the layout.
            mSplashLoadingProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.splash_spinner_color), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    protected void styleViews() {
        // no need to style anything in this activity
    }

    @Override
    protected void bindContents() {
        TextUtility.setViewVisibility(mSplashLoadingProgressBar, View.VISIBLE);

        QMQuickEvent quickEvent = getQMQuickEvent();
        // The current quick event is passed as two separate arguments, together with the callback
        // that ends the activity.
        QMVersionStatusChecker checker = new QMVersionStatusChecker(this, quickEvent,
                quickEvent, getCheckStatusCallback());
        checker.execute();
    }

    private QMVersionStatusChecker.SimpleStatusCheckCallback getCheckStatusCallback() {
        return new QMVersionStatusChecker.SimpleStatusCheckCallback() {
            @Override
            public void AppStatusResponse(DataUpdateCheckVersionStatusType versionStatus, boolean forceUpgrade) {
                Bundle bundle = new Bundle();
                // For example, a check that reports forceUpgrade true yields a result intent whose
                // extras have appForceUpgrade set to true.
                bundle.putBoolean("appForceUpgrade", forceUpgrade);
                // The launching intent is reused as the result, so its original extras come back
                // alongside appForceUpgrade.
                Intent intent = ForceUpgradeCheckActivity.this.getIntent();
                intent.putExtras(bundle);
                // The result is set here because finishActivity does not set one itself.
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        };
    }

    /**
     * Closes the activity with no exit animation; the result must already be set before this is
     * called.
     */
    private void finishActivity() {
        overridePendingTransition(0, 0);
        finish();
    }
}
