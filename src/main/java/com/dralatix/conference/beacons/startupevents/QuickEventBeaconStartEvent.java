/*
 * Starts a Bluetooth LE scan filtered to the current event's beacon service UUIDs. It then always
 * hands over to the welcome video step, whether or not a scan could be started.
 */
package com.dralatix.conference.beacons.startupevents;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.startupevents.QMStartupEvent;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import java.util.ArrayList;
import java.util.List;

public class QuickEventBeaconStartEvent<E> extends QMStartupEvent<E> {
    public QuickEventBeaconStartEvent(Activity activity, QMMultiEventManager manager, StartupRunner<E> runner) {
        super(activity, manager, runner);
    }

    @Override
    public void accept(E stepName) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or no LE scanner from it, the scan is skipped rather than failing the
        // step.
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            List<ScanFilter> filters = new ArrayList<>();
            // There is one filter per beacon string, and a scan result passes when it matches any
            // filter. Each string must parse as a UUID, or fromString throws and the step never
            // calls next.
            for (String beacon : manager.getCurrentQuickEvent().getBeacons()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(beacon)).build());
            }
            scanner.startScan(filters, new ScanSettings.Builder().build(), new ScanCallback() {
            });
        }
        next(AppStartupEvents.QuickEventWelcomeVideo);
    }
}
