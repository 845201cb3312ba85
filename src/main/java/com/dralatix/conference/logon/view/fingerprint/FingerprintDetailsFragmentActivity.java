/*
 * Shows a fingerprint details fragment inside a toolbar activity, with the up and home buttons
 * turned off. The fragment comes from the logon component, built from the launching intent's
 * extras. onCreate runs setup, then reads back the current fragment, then styling.
 */
package com.dralatix.conference.logon.view.fingerprint;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.core.tools.log.QL;
import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class FingerprintDetailsFragmentActivity extends QMToolbarFragmentActivity {
    private QMFragment mFragment;

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();
        bindContents();
        styleViews();
    }

    @Override
    protected void bindFragments() {
        // The cast assumes qmComponent is a QMLogonComponent; any other type throws
        // ClassCastException here.
        mFragment = ((QMLogonComponent)qmComponent).getFingerprintDetailFragment(getIntent().getExtras());
        if (mFragment != null) {
            setFragmentContent(mFragment);
        } else {
            // With no fragment, only a warning is logged and the screen gets no content.
            QL.with(qmContext, this).w("Activity does not have a details fragment.");
        }
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();
        ActionBar ab = getSupportActionBar();
        // A hidden or absent action bar is left untouched.
        if (ab != null && ab.isShowing()) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    @Override
    protected void styleViews() {

    }

    @Override
    protected void bindContents() {
        // Overwrites mFragment with whatever QMFragment is currently set as content.
        mFragment = getCurrentFragmentContent(QMFragment.class);
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
