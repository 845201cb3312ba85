/*
 * Drives the app's startup as a state machine: each step is a State that wraps a startup event,
 * and named transitions link the steps from PurgeIncompleteQuickEvents through the container
 * checks and logins, then through the quick-event steps, ending at QuickEventMainScreen. Every
 * step receives this activity, which is the StartupRunner whose call() feeds the next step name to
 * the machine. A result from an activity started for a request code is routed back in
 * onActivityResult, which finds the step stored under that code and posts the step's
 * wait-for-result callback on RxBus. The states are built once per instance, and a new intent
 * starts a fresh machine over that same graph.
 */
package com.dralatix.conference.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.beacons.startupevents.QuickEventBeaconPermissionEvent;
import com.dralatix.conference.beacons.startupevents.QuickEventBeaconStartEvent;
import com.dralatix.conference.start.startupevents.AppContainerStartupEvent;
import com.dralatix.conference.start.startupevents.ArchivedCheckEvent;
import com.dralatix.conference.start.startupevents.CheckOnlineContainerStartupEvent;
import com.dralatix.conference.start.startupevents.ContainerDisclaimerStartupEvent;
import com.dralatix.conference.start.startupevents.ContainerDisclaimerUpdateStartupEvent;
import com.dralatix.conference.start.startupevents.ContainerLanguageSelectionStartupEvent;
import com.dralatix.conference.start.startupevents.ContainerLoginStartupEvent;
import com.dralatix.conference.start.startupevents.ForceUpgradeCheckEvent;
import com.dralatix.conference.start.startupevents.PurgeIncompleteQuickEventsStartupEvent;
import com.dralatix.conference.start.startupevents.QMStartupEvent;
import com.dralatix.conference.start.startupevents.QuickEventDisclaimerStartupEvent;
import com.dralatix.conference.start.startupevents.QuickEventLoginStartupEvent;
import com.dralatix.conference.start.startupevents.QuickEventMainScreenStartupEvent;
import com.dralatix.conference.start.startupevents.QuickEventSetupDatabasesStartupEvent;
import com.dralatix.conference.start.startupevents.QuickEventSplashStartupEvent;
import com.dralatix.conference.start.startupevents.StartupRunner;
import com.dralatix.conference.welcomevideo.startupevents.QuickEventWelcomeVideoStartupEvent;
import com.dralatix.core.tools.State;
import com.dralatix.core.tools.StateMachine;
import com.dralatix.core.tools.bus.RxBus;
import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.MultiEventManagerAccessor;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

public class AppStartupFlowActivity extends AppCompatActivity implements StartupRunner<AppStartupEvents> {
    static final String TAG = AppStartupFlowActivity.class.getName();
    /**
     * Per instance, so each startup activity builds its steps with itself; onNewIntent reuses
     * them. Keys double as request codes: onActivityResult looks a step up by the requestCode it
     * receives.
     */
    private SparseArray<State<AppStartupEvents>> states;
    /**
     * Obtained once in onCreate and passed to every startup step; onDestroy reads the container
     * and current quick events from it.
     */
    QMMultiEventManager mMultiEventManager;
    /**
     * Replaced on every startUp call, and call() always forwards to whichever machine is current
     * at that moment.
     */
    private StateMachine<AppStartupEvents> stateMachine;
    /**
     * Request code from the most recent call to either startActivityForResult overload;
     * onActivityResult ignores any result whose code differs, so only the latest launch is
     * answered.
     */
    private int mLastRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // Passing 0, 0 turns off the window transition animation, so the splash layout appears
        // without any animation.
        overridePendingTransition(0, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // This must be set before startUp, because every step is constructed with this manager.
        mMultiEventManager = new MultiEventManagerAccessor(this).getMultiEventManager();
        startUp();
    }

    @Override
    protected void onDestroy() {
        // Each quick event that is non-null sends its analytics session before super.onDestroy
        // runs; null ones are skipped.
        QMQuickEvent containerQuickEvent = mMultiEventManager.getContainerQuickEvent();
        if(containerQuickEvent != null) {
            containerQuickEvent.getQMAnalyticsHelper().sendAnalyticsSession();
        }

        QMQuickEvent currentQuickEvent = mMultiEventManager.getCurrentQuickEvent();
        if(currentQuickEvent != null) {
            currentQuickEvent.getQMAnalyticsHelper().sendAnalyticsSession();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Restarts the flow from the purge step, reusing the states this instance already built.
        startUp();
    }

    private void startUp() {
        // The machine is always started with this event, which resolves through the purge state's
        // self-transition.
        AppStartupEvents initialEvent = AppStartupEvents.PurgeIncompleteQuickEvents;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey(QMBundleKeys.STARTUP_SEQUENCE_STEP_NAME)) {
                try {
                    AppStartupEvents.valueOf(bundle.getString(QMBundleKeys.STARTUP_SEQUENCE_STEP_NAME));
                } catch (IllegalArgumentException exception) {
                    //nothing
                }
            }
        }

        // initStartupEventSequence returns the purge state, which becomes the machine's starting
        // state.
        stateMachine = new StateMachine<>(initStartupEventSequence());
        stateMachine.connect().subscribe();

        try {
            // accept declares a checked Exception; wrapping it in RuntimeException makes a failed
            // first step crash onCreate or onNewIntent instead of being swallowed.
            stateMachine.accept(initialEvent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the step graph on first use and returns its entry point, the purge state stored under
     * key 102; later calls return that same stored state, so the step objects and transitions
     * carry over to each restart. The integer key a state is stored under is the request code that
     * onActivityResult uses to find it.
     */
    protected State<AppStartupEvents> initStartupEventSequence() {
        State<AppStartupEvents> initialState;
        if(states == null) {
            states = new SparseArray<>();
            // Each startup event receives this activity, which is also the StartupRunner whose
            // call() advances the machine, along with the shared manager.
            initialState = new State<>(new PurgeIncompleteQuickEventsStartupEvent<>(this, mMultiEventManager, this));

            // These four states are created up front because steps further down the chain link
            // back to them.
            State<AppStartupEvents> quickEventContainerState = new State<>(new AppContainerStartupEvent<>(this, mMultiEventManager, this));
            State<AppStartupEvents> quickEventLoginState = new State<>(new QuickEventLoginStartupEvent<>(this, mMultiEventManager, this));
            State<AppStartupEvents> containerLoginState = new State<>(new ContainerLoginStartupEvent<>(this, mMultiEventManager, this));
            State<AppStartupEvents> quickEventWelcomeVideo = new State<>(new QuickEventWelcomeVideoStartupEvent<>(this, mMultiEventManager, this));
            State<AppStartupEvents> quickEventSetupDatabases = new State<>(new QuickEventSetupDatabasesStartupEvent<>(this, mMultiEventManager, this));

            // SparseArray.append with a key smaller than the current largest one, such as 100
            // after 104, falls back to a sorted insert, so lookups by key still work.
            states.append(102, initialState);
            states.append(104, containerLoginState);
            states.append(100, quickEventContainerState);
            states.append(101, quickEventLoginState);

            // currState and nextState walk down the chain: each block creates a step, stores it
            // under its request code and links the previous step to it by event name.
            State<AppStartupEvents> currState = new State<>(new ForceUpgradeCheckEvent<>(this, mMultiEventManager, this));
            states.append(116, currState);
            // The self-transition lets the PurgeIncompleteQuickEvents event accepted in startUp
            // resolve from the purge state itself.
            initialState.onEvent(AppStartupEvents.PurgeIncompleteQuickEvents, initialState);
            initialState.onEvent(AppStartupEvents.ForceUpgradeCheck, currState);

            State<AppStartupEvents> nextState = new State<>(new ArchivedCheckEvent<>(this, mMultiEventManager, this));
            states.append(103, nextState);
            currState.onEvent(AppStartupEvents.ArchivedCheck, nextState);
            currState = nextState;

            nextState = new State<>(new CheckOnlineContainerStartupEvent<>(this, mMultiEventManager, this));
            states.append(105, nextState);
            currState.onEvent(AppStartupEvents.ContainerCheckOnline, nextState);
            currState = nextState;

            nextState = new State<>(new ContainerLanguageSelectionStartupEvent<>(this, mMultiEventManager, this));
            states.append(106, nextState);
            currState.onEvent(AppStartupEvents.ContainerLanguageSelection, nextState);
            currState = nextState;

            nextState = new State<>(new ContainerDisclaimerUpdateStartupEvent<>(this, mMultiEventManager, this));
            states.append(107, nextState);
            currState.onEvent(AppStartupEvents.ContainerDisclaimerUpdate, nextState);
            currState = nextState;

            nextState = new State<>(new ContainerDisclaimerStartupEvent<>(this, mMultiEventManager, this));
            states.append(108, nextState);
            currState.onEvent(AppStartupEvents.ContainerDisclaimer, nextState);
            currState = nextState;
            // Container login is the shared state created above, and it is already stored under
            // 104, so it is not stored again.
            nextState = containerLoginState;
            currState.onEvent(AppStartupEvents.ContainerLoginStartup, nextState);
            currState = nextState;
            // From container login the flow moves on to the quick-event container step.
            currState.onEvent(AppStartupEvents.QuickEventContainerStartup, quickEventContainerState);

            currState = quickEventContainerState;
            nextState = new State<>(new QuickEventSplashStartupEvent<>(this, mMultiEventManager, this));
            states.put(109, nextState);
            currState.onEvent(AppStartupEvents.QuickEventSplash, nextState);
            // This back edge lets the quick-event container step return to container login, so the
            // two steps can alternate.
            currState.onEvent(AppStartupEvents.ContainerLoginStartup, containerLoginState);
            currState = nextState;

            nextState = new State<>(new QuickEventDisclaimerStartupEvent<>(this, mMultiEventManager, this));
            states.put(110, nextState);
            currState.onEvent(AppStartupEvents.QuickEventDisclaimer, nextState);
            currState = nextState;

            nextState = quickEventLoginState;
            currState.onEvent(AppStartupEvents.QuickEventLogin, nextState);
            // The quick-event disclaimer, login and database-setup steps each have a
            // QuickEventContainerStartup edge back to the container step; the splash and beacon
            // steps have none.
            currState.onEvent(AppStartupEvents.QuickEventContainerStartup, quickEventContainerState);
            currState = nextState;

            nextState = quickEventSetupDatabases;
            states.put(115, nextState);
            currState.onEvent(AppStartupEvents.QuickEventSetupDatabasesEvent, nextState);
            currState.onEvent(AppStartupEvents.QuickEventContainerStartup, quickEventContainerState);
            currState = nextState;

            nextState = new State<>(new QuickEventBeaconPermissionEvent<>(this, mMultiEventManager, this));
            states.put(111, nextState);
            currState.onEvent(AppStartupEvents.QuickEventBeaconPermission, nextState);
            currState.onEvent(AppStartupEvents.QuickEventContainerStartup, quickEventContainerState);
            currState = nextState;

            nextState = new State<>(new QuickEventBeaconStartEvent<>(this, mMultiEventManager, this));
            states.put(112, nextState);
            currState.onEvent(AppStartupEvents.QuickEventBeaconStart, nextState);
            // Beacon permission can also jump straight to the welcome video, bypassing
            // QuickEventBeaconStart.
            currState.onEvent(AppStartupEvents.QuickEventWelcomeVideo, quickEventWelcomeVideo);
            currState = nextState;

            nextState = quickEventWelcomeVideo;
            // Key 523 falls outside the 100–116 run; it is the request code under which this
            // step's result is looked up.
            states.put(523, nextState);
            currState.onEvent(AppStartupEvents.QuickEventWelcomeVideo, nextState);
            currState = nextState;

            nextState = new State<>(new QuickEventMainScreenStartupEvent<>(this, mMultiEventManager, this));
            states.put(114, nextState);
            // QuickEventMainScreen is the last state, and no transition leaves it.
            currState.onEvent(AppStartupEvents.QuickEventMainScreen, nextState);
        }
        else {
            // Returns the same purge state object, so the new StateMachine starts on the existing
            // graph.
            initialState = states.get(102);
        }

        return initialState;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The code is recorded before the launch so that onActivityResult can match the result to
        // this request.
        mLastRequestCode = requestCode;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        mLastRequestCode = requestCode;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any earlier request code are dropped without reaching super.
        if(requestCode == mLastRequestCode) {
            boolean isSuccess = resultCode == Activity.RESULT_OK;
            if(!isSuccess) {
                QMQuickEvent event = mMultiEventManager.getCurrentQuickEvent();
                // For example, RESULT_CANCELED with requestCode 101 while isContainerLogin() is
                // true returns here and posts no callback; the same result with requestCode 110
                // falls through and posts a failure callback for the quick-event disclaimer step.
                if (event != null && event.isContainerLogin() && requestCode == 101) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
            Bundle bundle = null;
            // data is null when the launched activity finished without a result intent, and in
            // that case the callback receives a null bundle.
            if (data != null) {
                bundle = data.getExtras();
            }
            State<AppStartupEvents> state = states.get(requestCode);
            if (state != null) {
                // The cast assumes the state's enter consumer is the QMStartupEvent it was built
                // with; that event's callback carries the success flag and the extras back to the
                // step through RxBus.
                QMStartupEvent<AppStartupEvents> startupEvent = (QMStartupEvent<AppStartupEvents>) state.getEnterConsumer();
                RxBus.getInstance().post(startupEvent.getWaitForResultCallback(isSuccess, bundle));
            } else {
                // Request codes with no stored step fall back to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumedEvent = true;
        // Back sends the whole task to the background instead of finishing, so this activity stays
        // alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(true);

        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // do nothing in this case
        } else {
            // Every other key is reported as unhandled by returning false.
            consumedEvent = false;
        }

        return consumedEvent;
    }

    @Override
    public void call(AppStartupEvents stepName) {
        try {
            // Any exception from accept is rethrown as IllegalArgumentException with the step name
            // in its message; the original exception is not attached as its cause.
            stateMachine.accept(stepName);
        } catch (Exception e) {
            throw new IllegalArgumentException("Tried to call a event that doesn't exist. "+
                    "Event = " + stepName.toString());
        }
    }
}
