/*
 * Asks the user to pick a container language when there is a choice and none was picked before. It
 * then continues to the disclaimer update.
 */
package com.dralatix.conference.start.startupevents;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMContainerQuickEvent;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

public class ContainerLanguageSelectionStartupEvent<E> extends QMStartupEvent<E> {
    public ContainerLanguageSelectionStartupEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        QMContainerQuickEvent container = manager.getContainerQuickEvent();
        String[] languages = container.getLanguages();
        // Example: languages {en}, or any list with a stored language, skips the dialog; {en, de}
        // with no stored language shows it.
        if (languages.length < 2 || container.getLanguage() != null) {
            next(AppStartupEvents.ContainerDisclaimerUpdate);
            return;
        }
        // The dialog is not cancellable, so the flow waits for a pick. which indexes languages, so
        // tapping the second item of {en, de} stores de.
        new AlertDialog.Builder(activity).setTitle(R.string.choose_language).setCancelable(false)
                .setItems(languages, (dialog, which) -> {
                    container.setLanguage(languages[which]);
                    next(AppStartupEvents.ContainerDisclaimerUpdate);
                }).show();
    }
}
