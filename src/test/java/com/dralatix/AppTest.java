/*
 * Exercises the launcher's startup flow under Robolectric against a local HttpServer that serves
 * stub files and a chosen version rule. The launch method resets the app's static manager and
 * starts the flow. The runStarted method runs each activity the flow starts and hands its result
 * back. The dialog helpers click items or buttons and then idle the main looper so the flow
 * advances. The tests cover the full path, a declined disclaimer with a cancelled login, a forced
 * upgrade, running with no server, and the fragment helpers.
 */
package com.dralatix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.dralatix.conference.main.QuickEventMainActivity;
import com.dralatix.conference.start.AppStartupEvents;
import com.dralatix.conference.start.AppStartupFlowActivity;
import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.MultiEventManagerAccessor;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.utility.FragmentUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Stays null when launch gets null, which is why stopServer checks it.
     */
    private HttpServer server;
    private AppStartupFlowActivity startup;

    @After
    public void stopServer() {
        if (server != null) {
            // Stopping with no delay frees the fixed port for the next test.
            server.stop(0);
        }
    }

    /** Serves stubs/server, with the given version rule, at the settings' serverUrl, and starts the launcher. */
    private void launch(String versionRule) throws Exception {
        // Robolectric keeps statics between tests; the app builds this once a process.
        Field field = MultiEventManagerAccessor.class.getDeclaredField("multiEventManager");
        field.setAccessible(true);
        // Setting the static field to null makes the next activity build the manager again from
        // the settings.
        field.set(null, null);
        if (versionRule != null) {
            // The fixed port has to match the address the settings point at, and a backlog of 0
            // means the system default.
            server = HttpServer.create(new InetSocketAddress("localhost", 18765), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // Any path ending in version.json gets the rule; every other path maps onto the
                // stub tree, so "/e1/x.json" reads "stubs/server/e1/x.json".
                byte[] body = path.endsWith("version.json") ? versionRule.getBytes() : Files.readAllBytes(Paths.get("stubs/server" + path));
                // The declared length must equal the body size, because the response is sent with
                // a fixed length.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        startup = Robolectric.buildActivity(AppStartupFlowActivity.class).setup().get();
    }

    /** Runs the activity that the flow started, and hands its result back as Android does. */
    private void runStarted(int viewToClick) throws Exception {
        // Each call consumes one started intent, so successive calls walk through the flow's steps
        // in order.
        var started = shadowOf(startup).getNextStartedActivityForResult();
        Activity activity = Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        if (viewToClick != 0) {
            // Back is pressed first to prove that this step ignores it and stays open.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            activity.findViewById(viewToClick).performClick();
        }
        // Polls for up to 100 × 50 ms, or 5 s, idling the main looper so that results posted from
        // background work, such as fetches, get delivered.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Delivers the child's result code and intent to the launcher, as onActivityResult would.
        shadowOf(startup).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    private static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickCongress() {
        dialog().clickOnItem(0);
        // Advancing the clock by 2 s lets delayed main-thread work run before the next dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Talks at the congress may be recorded.", dialog().getMessage().toString());
    }

    private void runToEventDisclaimer() throws Exception {
        // A minimum of 3 lets the flow continue, while 6 produces the upgrade dialog in
        // forcedUpgradeClosesTheApp.
        launch("{\"minVersionCode\": 3}");
        runStarted(0);
        dialog().clickOnItem(1);
        runStarted(0);
        // The served text differs from the one shown with no server in the offline test.
        assertEquals("By using this app you accept the updated terms of Isber 2018.\n", dialog().getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        runStarted(R.id.fingerprintContinue);
        pickCongress();
    }

    @Test
    public void launcherGoesThroughEveryStepToTheMainScreen() throws Exception {
        // Granted before the flow starts, so the check made when the flow asks for it already
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        runToEventDisclaimer();
        click(DialogInterface.BUTTON_POSITIVE);
        runStarted(R.id.fingerprintContinue);
        assertTrue(startup.getDatabasePath("congress").exists());
        // Exactly one BLE scan must be running once the flow has passed the event setup.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().size());
        var video = shadowOf(startup).getNextStartedActivityForResult();
        assertEquals("video/*", video.intent.getType());
        // RESULT_OK from the video step is what finishes the launcher.
        shadowOf(startup).receiveResult(video.intent, Activity.RESULT_OK, null);
        assertTrue(startup.isFinishing());
        assertEquals("Isber Congress 2018", Robolectric.buildActivity(QuickEventMainActivity.class,
                shadowOf(startup).getNextStartedActivity()).setup().get().getTitle());
    }

    @Test
    public void declinedDisclaimerAndFailedLoginGoBackToTheEventChoice() throws Exception {
        runToEventDisclaimer();
        click(DialogInterface.BUTTON_NEGATIVE);
        pickCongress();
        click(DialogInterface.BUTTON_POSITIVE);
        // A cancelled result from the next started activity must return the flow to the event
        // list.
        shadowOf(startup).receiveResult(shadowOf(startup).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Isber Expo 2018", dialog().getItems()[1]);
    }

    @Test
    public void forcedUpgradeClosesTheApp() throws Exception {
        launch("{\"minVersionCode\": 6}");
        runStarted(0);
        assertEquals(startup.getString(R.string.upgrade_required), dialog().getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(startup.isFinishing());
    }

    @Test
    public void withoutServerTheFlowGoesOnAndNeitherAStepWithoutTransitionNorBackLeavesIt() throws Exception {
        launch(null);
        // An event with no transition from the current step throws, with the event name at the end
        // of the message.
        Exception thrown = assertThrows(IllegalArgumentException.class, () -> startup.call(AppStartupEvents.QuickEventMainScreen));
        assertTrue(thrown.getMessage().endsWith("QuickEventMainScreen"));
        // Back is consumed and moves the task to the background instead of finishing the launcher.
        assertTrue(startup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(startup).isTaskMovedToBack());
        runStarted(0);
        dialog().clickOnItem(0);
        runStarted(0);
        assertEquals("By using this app you accept the terms of Isber 2018.", dialog().getMessage().toString());
        // Running offline still reaches the disclaimer without closing the launcher.
        assertFalse(startup.isFinishing());
    }

    @Test
    public void fadeAddsAFragmentAndEnterHidesItUntilPopped() {
        // The main activity supplies the fragment container that both helpers use.
        var fm = Robolectric.buildActivity(QuickEventMainActivity.class).setup().get().getSupportFragmentManager();
        QMFragment first = new QMFragment();
        FragmentUtility.fade(fm, R.id.fragmentContainer, first, false);
        // Commits are asynchronous, so pending transactions are run before asserting.
        fm.executePendingTransactions();
        assertSame(first, fm.findFragmentById(R.id.fragmentContainer));
        FragmentUtility.enter(fm, R.id.fragmentContainer, new QMFragment(), true);
        fm.executePendingTransactions();
        assertTrue(first.isHidden());
        // Popping the enter transaction must show the first fragment again.
        fm.popBackStackImmediate();
        assertFalse(first.isHidden());
    }
}
