/*
 * Final destination of the startup flow: a toolbar activity on the basic list layout, titled with
 * the selected event's name.
 */
package com.dralatix.conference.main;

import android.os.Bundle;

import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

public class QuickEventMainActivity extends QMToolbarFragmentActivity {
    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }

    @Override
    protected void bindFragments() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // qmContext is only set inside super.onCreate, so the title must come after it.
        setTitle(qmContext.getName());
    }
}
