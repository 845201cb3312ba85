/*
 * Warning logger whose tag is the source's simple class name, followed by the event id in brackets
 * when an event is given.
 */
package com.dralatix.core.tools.log;

import android.util.Log;

import com.dralatix.quickstart.configuration.QMQuickEvent;

public final class QL {
    private final String tag;

    private QL(String tag) {
        this.tag = tag;
    }

    public static QL with(QMQuickEvent qmContext, Object source) {
        // Example: a QMVersionStatusChecker with event id x gets the tag
        // QMVersionStatusChecker[x].
        return new QL(source.getClass().getSimpleName() + (qmContext == null ? "" : "[" + qmContext.getId() + "]"));
    }

    public void w(String text) {
        Log.w(tag, text);
    }
}
