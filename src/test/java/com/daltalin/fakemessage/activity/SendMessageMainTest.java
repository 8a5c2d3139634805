/*
 * Drives SendMessageMain end to end under Robolectric: each test launches it from the package's
 * launcher intent, acts on its views, then runs the started SendMessageService itself. It then
 * checks the inbox insert, notification, sound, vibration, alarm and stored history. setUp makes
 * async tasks run inline and registers the notification sound so MediaPlayer.create succeeds,
 * recording every player that is created. Helpers wrap looper idling, touches on the switches,
 * keypad turns of the time dialog's wheels and reads of the shadowed system services.
 */
package com.daltalin.fakemessage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.daltalin.fakemessage.R;
import com.daltalin.fakemessage.database.Message;
import com.daltalin.fakemessage.database.MessageDao;
import com.daltalin.fakemessage.service.SendMessageService;
import com.daltalin.fakemessage.util.Settings;
import com.daltalin.fakemessage.widget.SlipButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendMessageMainTest {
    private Application app;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The history loads at once, so each test reads it without waiting on a thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The phone's notification sound, which the host gives.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects every player made during a test, so soundPlayed can tell one started player
        // from none.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private ActivityController<SendMessageMain> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also checks that the manifest makes SendMessageMain the launcher activity.
        assertEquals(SendMessageMain.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SendMessageMain> controller = Robolectric.buildActivity(SendMessageMain.class, launcher).setup();
        // Runs work the activity posted while starting, such as CheckRunnable, before the test
        // acts.
        idle();
        return controller;
    }

    private static void idle() {
        // Runs every task queued on the main looper up to the present time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(SendMessageMain main, String number, String message) {
        main.numberText.setText(number);
        main.messageText.setText(message);
    }

    /**
     * A press and release at height 10 in the switch's own coordinates; the tests use x 5 for its
     * left half and x 55 for its right half.
     */
    private static void touch(SendMessageMain main, int switchId, float x) {
        View button = main.findViewById(switchId);
        long time = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Runs the service as Android does for the intent that was started, or that the alarm fired. */
    private void deliverStarted() {
        // getNextStartedService consumes the intent it returns, so each call accounts for one
        // start.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SendMessageService.class.getName(), started.getComponent().getClassName());
        // handleIntent calls onHandleIntent on this thread, so the delivery has finished before
        // the assertions run.
        Robolectric.buildIntentService(SendMessageService.class, started).create().handleIntent();
    }

    private InsertStatement inboxRow() {
        List<InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Exactly one insert is allowed, so a delivery that wrote twice, or not at all, fails
        // here.
        assertEquals(1, inserts.size());
        assertEquals("content://sms/inbox", inserts.get(0).getUri().toString());
        return inserts.get(0);
    }

    private Notification notification() {
        // Null when no notification was posted under id 1, which the switch test relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private boolean soundPlayed() {
        // True only when exactly one player was created and it is still started.
        return players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private ScheduledAlarm nextAlarm() {
        // Null when no alarm is pending, which the blank-input test relies on.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    private List<Message> history() {
        MessageDao dao = new MessageDao(app);
        List<Message> messages = dao.getAll();
        dao.close();
        return messages;
    }

    /** Turns a wheel one step down with the keypad, as far as its scroll animation goes. */
    private static void turn(NumberPicker wheel) {
        // Each computeScroll after a 100 ms sleep on the test clock lets the wheel's scroller
        // advance; five rounds let the scroll settle on the next value.
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 5; i++) {
            SystemClock.sleep(100);
            wheel.computeScroll();
        }
    }

    private static AlertDialog openTimeDialog(SendMessageMain main) {
        // The click opens the dialog; idling lets it show before ShadowDialog returns the latest
        // one.
        main.sendTimeText.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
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
        // The label shows the initial sendTime in formatTime's pattern.
        assertEquals(SendMessageMain.formatTime(main.sendTime), main.sendTimeText.getText().toString());
    }

    @Test
    public void sendNowDeliversWithEveryAlert() {
        SendMessageMain main = launch().get();
        type(main, "5551234", "See you at noon");
        // The send button uses mode 0; deliverStarted checks the start and runs it.
        main.findViewById(R.id.send).performClick();
        deliverStarted();

        InsertStatement row = inboxRow();
        assertEquals("5551234", row.getContentValues().getAsString("address"));
        assertEquals("See you at noon", row.getContentValues().getAsString("body"));
        Notification notification = notification();
        assertEquals("5551234", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("See you at noon", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.sms_icon, notification.icon);
        assertTrue(soundPlayed());
        assertTrue(shadowOf(vibrator()).isVibrating());
        // 500 ms is the vibration a mode 0 delivery asks for.
        assertEquals(500, shadowOf(vibrator()).getMilliseconds());
        assertEquals(1, history().size());
        assertEquals("5551234", history().get(0).getNumber());
        assertEquals("See you at noon", history().get(0).getMessage());
    }

    @Test
    public void blankNumberOrMessageSendsNothing() {
        SendMessageMain main = launch().get();
        // A spaces-only number and an empty message each count as blank; the toasts are reset
        // first so each case is judged by its own toast.
        String[][] blanks = { { "   ", "Hello" }, { "5551234", "" } };
        for (String[] blank : blanks) {
            ShadowToast.reset();
            type(main, blank[0], blank[1]);
            main.findViewById(R.id.send).performClick();
            assertEquals(main.getString(R.string.blank_field), ShadowToast.getTextOfLatestToast());
        }
        // Neither blank case started the service or set an alarm.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(nextAlarm());
    }

    @Test
    public void laterTimeSetsAnAlarmThatDelivers() {
        SendMessageMain main = launch().get();
        AlertDialog dialog = openTimeDialog(main);
        // One turn of the date wheel moves the send time a day later, so the send is scheduled
        // rather than started.
        turn(dialog.findViewById(R.id.np_date));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        type(main, "5559876", "Reminder");
        main.findViewById(R.id.send_with_options).performClick();

        // A future time starts nothing at once; the only start comes from the alarm.
        assertNull(shadowOf(app).getNextStartedService());
        ScheduledAlarm alarm = nextAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Rounds the remaining time to the nearest second, for example (86 399 700 + 500) / 1000 =
        // 86 400.
        long seconds = (alarm.getTriggerAtMs() - System.currentTimeMillis() + 500) / 1000;
        // Allows one second of drift between the alarm's trigger and sendTime as the clock moves.
        assertTrue(Math.abs(seconds - (main.sendTime - System.currentTimeMillis()) / 1000) <= 1);
        assertEquals("Will get message after " + seconds + " seconds", ShadowToast.getTextOfLatestToast());
        // The alarm's PendingIntent carries the number, the message and mode 1 from the second
        // send button.
        Intent scheduled = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("5559876", scheduled.getStringExtra("number"));
        assertEquals("Reminder", scheduled.getStringExtra("message"));
        assertEquals(1, scheduled.getIntExtra("mode", -1));

        // Firing the alarm sends its PendingIntent, which starts the service just as a direct send
        // does.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        deliverStarted();
        assertEquals("Reminder", inboxRow().getContentValues().getAsString("body"));
    }

    @Test
    public void sendWithMyAlertsFollowsTheSwitches() {
        SendMessageMain main = launch().get();
        // From their default of on, the left-half touches turn notification and vibrator off,
        // while the right-half touch leaves the ring on.
        touch(main, R.id.switch_notification, 5);
        touch(main, R.id.switch_ring, 55);
        touch(main, R.id.switch_vibrator, 5);
        type(main, "5550000", "Only the ring");
        main.findViewById(R.id.send_with_options).performClick();
        deliverStarted();

        assertEquals("Only the ring", inboxRow().getContentValues().getAsString("body"));
        // Only the ring sounds: there is no notification under id 1 and no vibration, yet the
        // inbox row and history entry are still written.
        assertNull(notification());
        assertTrue(soundPlayed());
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertEquals(1, history().size());
    }

    @Test
    public void switchesShowAndStoreTheirFlags() {
        String[] keys = { "show_notification", "rings", "vibrator" };
        int[] ids = { R.id.switch_notification, R.id.switch_ring, R.id.switch_vibrator };
        Settings settings = Settings.getInstance(app);
        for (String key : keys) {
            // Stored before launch, so bindSwitch shows every switch as off.
            settings.setFlag(key, false);
        }
        SendMessageMain main = launch().get();
        for (int i = 0; i < keys.length; i++) {
            // Each switch starts off, so a touch on its right half turns it on.
            touch(main, ids[i], 55);
            // Each getFlag default is the opposite of the expected value, so a missing write fails
            // too; the key names the failing flag.
            assertTrue(keys[i], settings.getFlag(keys[i], false));
            touch(main, ids[i], 5);
            assertFalse(keys[i], settings.getFlag(keys[i], true));
        }
        // Set off after a touch turned it on, the switch draws the off track last, under the thumb.
        touch(main, R.id.switch_vibrator, 55);
        SlipButton button = main.findViewById(R.id.switch_vibrator);
        button.setCheck(false);
        // The bitmap's Robolectric description lists what was drawn into it, in drawing order.
        Bitmap drawn = Bitmap.createBitmap(60, 24, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        String drawing = shadowOf(drawn).getDescription();
        // A later index for slip_off means the off track was drawn after the on track.
        assertTrue(drawing, drawing.lastIndexOf("drawable/slip_off") > drawing.lastIndexOf("drawable/slip_on"));
    }

    @Test
    public void timeDialogPicksTheSendTime() {
        SendMessageMain main = launch().get();
        long before = main.sendTime;
        AlertDialog dialog = openTimeDialog(main);
        NumberPicker date = dialog.findViewById(R.id.np_date);
        NumberPicker hour = dialog.findViewById(R.id.np_hour);
        turn(date);
        turn(hour);

        // Expected time: the day after the starting time, at the hour and minute the wheels now
        // show, with seconds zero.
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(before);
        expected.add(Calendar.DATE, 1);
        expected.set(Calendar.HOUR_OF_DAY, hour.getValue());
        expected.set(Calendar.MINUTE, ((NumberPicker) dialog.findViewById(R.id.np_minute)).getValue());
        expected.set(Calendar.SECOND, 0);
        // The chosen day stays in the middle of the seven, three days either side.
        assertEquals(3, date.getValue());
        Calendar firstDay = (Calendar) expected.clone();
        firstDay.add(Calendar.DATE, -3);
        // Index 0 is three days before the chosen day, shown as month, day and weekday.
        assertEquals(android.text.format.DateFormat.format("MM.dd EEEE", firstDay), date.getDisplayedValues()[0]);
        assertEquals(android.text.format.DateFormat.format("MM.dd EEEE", expected), date.getDisplayedValues()[3]);
        // The dialog title shows the wheels' time with weekday, date and year.
        assertEquals(DateUtils.formatDateTime(app, expected.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE), shadowOf(dialog).getTitle().toString());

        // Cancel leaves sendTime as it was.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, main.sendTime);

        // The first dialog was cancelled, so the wheels start from the same time and the same two
        // turns give the expected time again.
        dialog = openTimeDialog(main);
        turn(dialog.findViewById(R.id.np_date));
        turn(dialog.findViewById(R.id.np_hour));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(expected.getTimeInMillis(), main.sendTime);
        assertEquals(SendMessageMain.formatTime(main.sendTime), main.sendTimeText.getText().toString());

        // Reopened, the wheels show the picked time, and a turned hour stays on the picked day.
        dialog = openTimeDialog(main);
        date = dialog.findViewById(R.id.np_date);
        hour = dialog.findViewById(R.id.np_hour);
        assertEquals(android.text.format.DateFormat.format("MM.dd EEEE", expected), date.getDisplayedValues()[3]);
        assertEquals(expected.get(Calendar.HOUR_OF_DAY), hour.getValue());
        turn(hour);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the hour moved; the day stays the previously picked one.
        expected.set(Calendar.HOUR_OF_DAY, hour.getValue());
        assertEquals(expected.getTimeInMillis(), main.sendTime);
    }

    @Test
    public void historyListsDeliveredMessagesAndReloadsOnReturn() {
        MessageDao dao = new MessageDao(app);
        // The stored date "0" is the epoch, which the row shows as yyyy-MM-dd HH:mm:ss in the
        // local zone.
        dao.insert(new Message("5551111", "First", "0"));
        dao.close();
        ActivityController<SendMessageMain> controller = launch();
        SendMessageMain main = controller.get();

        // The load showed a progress dialog titled "Loading message" and dismissed it once the
        // rows were listed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Loading message", shadowOf(progress).getTitle().toString());
        assertFalse(progress.isShowing());
        assertEquals(1, main.historyList.getCount());
        assertEquals("5551111\nFirst\n" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(0L), main.historyList.getItemAtPosition(0));

        type(main, "5552222", "Second");
        main.findViewById(R.id.send).performClick();
        deliverStarted();
        // Leaving and returning runs onResume, which reloads the history.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(2, main.historyList.getCount());
        // The newer message is listed after the older one.
        assertTrue(((String) main.historyList.getItemAtPosition(1)).startsWith("5552222\nSecond\n"));
    }

    @Test
    public void longPressDeletesARow() {
        MessageDao dao = new MessageDao(app);
        dao.insert(new Message("5551111", "Keep", "0"));
        dao.insert(new Message("5552222", "Delete", "0"));
        dao.close();
        SendMessageMain main = launch().get();
        // Creates the list's child views, which a test run does not lay out on its own.
        shadowOf(main.historyList).populateItems();

        // Child 1 is the second inserted message, "Delete"; performLongClick is true because the
        // listener consumed the press.
        assertTrue(main.historyList.getChildAt(1).performLongClick());
        idle();
        assertEquals(1, history().size());
        assertEquals("Keep", history().get(0).getMessage());
        // The reload after the delete leaves one row on screen.
        assertEquals(1, main.historyList.getCount());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        SendMessageMain main = launch().get();
        // The interstitial writes one log line per show call under its tag, so one entry means it
        // was shown exactly once after loading.
        assertTrue(main.interstitialAd.isLoaded());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals("show", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
