/*
 * Sets a view's visibility, doing nothing when the view is null.
 */
package com.dralatix.utility;

import android.view.View;

public final class TextUtility {
    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
