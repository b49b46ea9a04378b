/*
 * Launch screen: on creation it shows its layout, starts key setup on a separate thread, turns on
 * crash reporting outside debug builds, and after two seconds hands off to StartScreenRunnable,
 * which picks the next screen from loginState.
 */
package eltevel.example.passage_mvp_test.activities;

import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;

public class MainActivity extends BaseActivity {
    /**
     * Static, so every MainActivity instance shares this one scheduler thread.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /* package */ int loginState = 0;

    private void startCrashReporting() {
        if (!StateManager.debug) {
            io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        }
    }

    private void initialize() {
        startSecurityInit();
        startCrashReporting();
        scheduleStartScreen();
    }

    private void scheduleStartScreen() {
        scheduler.schedule(new StartScreenRunnable(this), 2, TimeUnit.SECONDS);
    }

    private void startSecurityInit() {
        Thread thread = new Thread(new SecurityInitRunnable(this));
        thread.start();
    }

    @Override
    protected void setSignInState(int state) {
        super.setSignInState(state);
        this.loginState = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.initialize();
    }
}
