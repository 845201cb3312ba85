/*
 * Names of the startup steps, declared in the order each step hands over to the next. Declined or
 * failed quick-event steps return to QuickEventContainerStartup.
 */
package com.dralatix.conference.start;

public enum AppStartupEvents {
    PurgeIncompleteQuickEvents, ForceUpgradeCheck, ArchivedCheck, ContainerCheckOnline,
    ContainerLanguageSelection, ContainerDisclaimerUpdate, ContainerDisclaimer, ContainerLoginStartup,
    QuickEventContainerStartup, QuickEventSplash, QuickEventDisclaimer, QuickEventLogin,
    QuickEventSetupDatabasesEvent, QuickEventBeaconPermission, QuickEventBeaconStart,
    QuickEventWelcomeVideo, QuickEventMainScreen
}
