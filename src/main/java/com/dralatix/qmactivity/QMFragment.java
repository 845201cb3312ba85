/*
 * Base fragment offering an empty onBeforeReplaced hook for subclasses.
 */
package com.dralatix.qmactivity;

import android.support.v4.app.Fragment;

public class QMFragment extends Fragment {
    public void onBeforeReplaced() {
    }
}
