/*
 * Holds an event's disclaimer text in memory and records acceptance as the event's
 * disclaimerAccepted flag. Acceptance therefore persists with the event, while refresh can replace
 * the text.
 */
package com.dralatix.conference.disclaimer;

import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class QMDisclaimerComponent extends QMComponent {
    private String text;

    public QMDisclaimerComponent(QMQuickEvent event, String text) {
        super(event);
        this.text = text;
    }

    public static String getComponentKey() {
        return "disclaimer";
    }

    public String getText() {
        return text;
    }

    public boolean isAccepted() {
        return event.isFlagSet("disclaimerAccepted");
    }

    public void setAccepted() {
        event.setFlag("disclaimerAccepted", true);
    }

    public void refresh(QMCallback<Boolean> callback) {
        // The text is replaced whenever the fetch returns any text, but the callback reports
        // success only when no error came back.
        event.fetch("disclaimer.txt", (newText, e) -> {
            if (newText != null) {
                text = newText;
            }
            callback.done(e == null, e);
        });
    }
}
