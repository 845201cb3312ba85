package com.dralatix.utility;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilityTest {
    public static class CountingFragment extends QMFragment {
        int replaced;

        @Override
        public void onBeforeReplaced() {
            replaced++;
        }
    }

    @Test
    public void setEnterAndFadeShowTheNewFragmentAndTellTheOldOne() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setContentView(R.layout.list_fragment_activity_basic);
        FragmentManager fm = activity.getSupportFragmentManager();
        CountingFragment first = new CountingFragment();
        CountingFragment second = new CountingFragment();
        FragmentUtility.set(fm, R.id.fragmentContainer, first);
        fm.executePendingTransactions();
        FragmentUtility.set(fm, R.id.fragmentContainer, second);
        fm.executePendingTransactions();
        FragmentUtility.enter(fm, R.id.fragmentContainer, new CountingFragment(), true);
        fm.popBackStackImmediate();
        assertSame(second, fm.findFragmentById(R.id.fragmentContainer));
        assertFalse(second.isHidden());
        FragmentUtility.fade(fm, R.id.fragmentContainer, first, false);
        fm.executePendingTransactions();
        assertSame(first, fm.findFragmentById(R.id.fragmentContainer));
        assertEquals(1, first.replaced);
        assertEquals(2, second.replaced);
    }
}
