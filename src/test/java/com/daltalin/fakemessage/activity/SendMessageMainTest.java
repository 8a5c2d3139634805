package com.daltalin.fakemessage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daltalin.fakemessage.R;
import com.daltalin.fakemessage.widget.SlipButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SendMessageMainTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The history loads at once, so each test reads it without waiting on a thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<SendMessageMain> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SendMessageMain.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SendMessageMain> controller = Robolectric.buildActivity(SendMessageMain.class, launcher).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensTheScreenWithItsViews() {
        SendMessageMain main = launch().get();
        for (int id : new int[] { R.id.number, R.id.message, R.id.send, R.id.send_with_options, R.id.history }) {
            assertTrue(main.findViewById(id).isShown());
        }
        for (int id : new int[] { R.id.switch_notification, R.id.switch_ring, R.id.switch_vibrator }) {
            assertTrue(main.findViewById(id) instanceof SlipButton);
        }
        assertEquals(SendMessageMain.formatTime(main.sendTime), main.sendTimeText.getText().toString());
    }
}
