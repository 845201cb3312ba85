/*
 * Fetches the event's version.json rule and compares the installed app's version code with its
 * minVersionCode. The outcome goes to a callback.
 */
package com.dralatix.core.conference.update;

import android.content.Context;

import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONObject;

/** Below the server's minVersionCode the upgrade is forced; no server answers UNKNOWN, not forced. */
public class QMVersionStatusChecker {
    private final Context context;
    private final QMQuickEvent quickEvent;
    private final SimpleStatusCheckCallback callback;

    public QMVersionStatusChecker(Context context, QMQuickEvent qmContext, QMQuickEvent quickEvent, SimpleStatusCheckCallback callback) {
        this.context = context;
        this.quickEvent = quickEvent;
        this.callback = callback;
    }

    public void execute() {
        quickEvent.fetch("version.json", (rule, e) -> {
            DataUpdateCheckVersionStatusType status = DataUpdateCheckVersionStatusType.UNKNOWN;
            try {
                // Any failure from here on is logged and leaves status UNKNOWN, such as unreadable
                // package info, unparseable JSON or a missing minVersionCode.
                int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // Example: installed 12 against a minimum of 15 gives UPGRADE_REQUIRED; 15 against
                // 15 gives UP_TO_DATE.
                status = versionCode < new JSONObject(rule).getInt("minVersionCode")
                        ? DataUpdateCheckVersionStatusType.UPGRADE_REQUIRED : DataUpdateCheckVersionStatusType.UP_TO_DATE;
            } catch (Exception failure) {
                QL.with(quickEvent, this).w("Version check failed: " + failure);
            }
            // The callback is called once per fetch result, and forceUpgrade is true only for
            // UPGRADE_REQUIRED. The fetch error itself is not passed on.
            callback.AppStatusResponse(status, status == DataUpdateCheckVersionStatusType.UPGRADE_REQUIRED);
        });
    }

    public interface SimpleStatusCheckCallback {
        void AppStatusResponse(DataUpdateCheckVersionStatusType versionStatus, boolean forceUpgrade);
    }
}
