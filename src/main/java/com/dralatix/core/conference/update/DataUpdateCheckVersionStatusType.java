/*
 * Outcome of comparing the installed version code with the server rule.
 */
package com.dralatix.core.conference.update;

public enum DataUpdateCheckVersionStatusType {
    UP_TO_DATE, UPGRADE_REQUIRED, UNKNOWN
}
