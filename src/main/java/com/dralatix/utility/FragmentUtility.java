/*
 * Swaps fragments in a container view through support-library transactions, with no animation, a
 * slide or a fade. Each path asks the fragment currently in the container, if it is a QMFragment,
 * to run onBeforeReplaced, then hides it, attaches the new fragment under a fresh random tag and
 * commits even if state was already saved.
 */
package com.dralatix.utility;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMFragment;

import java.util.UUID;

public final class FragmentUtility {
    
    // Returns null when the container holds no fragment of the given type.
    public static <F extends QMFragment> F getCurrentFragmentForContainer(FragmentManager fm, int container, Class<F> fragmentClass) {
        Fragment fragment = fm.findFragmentById(container);
        try {
            // Class.cast returns null for a null fragment and throws for another type, so both
            // cases yield null.
            return fragmentClass.cast(fragment);
        } catch (Exception e) {
            return null;
        }
    }

    public static void set(FragmentManager fm, int container, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        QMFragment current = getCurrentFragmentForContainer(fm, container, QMFragment.class);
        if (current != null) {
            current.onBeforeReplaced();
            ft.hide(current);
        }
        String tag = generateTag();
        // replace removes every fragment already in the container, so the earlier hide only
        // matters for the QMFragment callback.
        ft.replace(container, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    public static void enter(FragmentManager fm, int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        QMFragment current = getCurrentFragmentForContainer(fm, container, QMFragment.class);
        // Animations apply only to operations recorded after this call, so it must come before
        // hide and add.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        if (current != null) {
            current.onBeforeReplaced();
            ft.hide(current);
        }
        String tag = generateTag();
        // add keeps the hidden fragment in place beneath the new one, so popping the back stack
        // can show it again.
        ft.add(container, fragment, tag);
        if (addToBackStack) {
            // The back-stack entry is named by the same tag as the fragment.
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    public static void fade(FragmentManager fm, int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        QMFragment current = getCurrentFragmentForContainer(fm, container, QMFragment.class);
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);
        if (current != null) {
            current.onBeforeReplaced();
            ft.hide(current);
        }
        String tag = generateTag();
        ft.add(container, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    public static String generateTag() {
        // A random UUID gives each added fragment a distinct tag.
        return UUID.randomUUID().toString();
    }
    
}
