/*
 * Builds the compose screen: onCreate wires each view to a small listener object that keeps a
 * reference back to this activity and reads or writes its package-private fields. Sends read
 * sendTime and the two text fields through SendListener, while each switch shows its stored flag
 * and writes it back through its own listener. The history reloads on every onResume through
 * HistoryTask, whose dismissDialog calls showMessages, and a long press then deletes by list
 * position.
 */
package com.daltalin.fakemessage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.fakemessage.R;
import com.daltalin.fakemessage.database.Message;
import com.daltalin.fakemessage.util.Settings;
import com.daltalin.fakemessage.widget.OnToggleListener;
import com.daltalin.fakemessage.widget.SlipButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: number, message, send time, send actions, alert switches and history.
 */
public class SendMessageMain extends Activity {
    InterstitialAd interstitialAd;
    /**
     * Set to the instant the activity is created; PickTimeListener seeds the dialog with it and
     * SendListener schedules with it.
     */
    long sendTime = System.currentTimeMillis();
    TextView sendTimeText;
    Settings settings;
    EditText numberText;
    EditText messageText;
    ListView historyList;
    /**
     * The history rows as listed, so a row's position finds its message.
     */
    List messages = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        settings = Settings.getInstance(this);
        numberText = (EditText) findViewById(R.id.number);
        messageText = (EditText) findViewById(R.id.message);
        sendTimeText = (TextView) findViewById(R.id.send_time);
        sendTimeText.setText(formatTime(sendTime));
        sendTimeText.setOnClickListener(new PickTimeListener(this));
        findViewById(R.id.send).setOnClickListener(new SendListener(this, 0));
        findViewById(R.id.send_with_options).setOnClickListener(new SendListener(this, 1));
        bindSwitch(R.id.switch_notification, "show_notification", new NotificationSwitchListener(this));
        bindSwitch(R.id.switch_ring, "rings", new RingSwitchListener(this));
        bindSwitch(R.id.switch_vibrator, "vibrator", new VibratorSwitchListener(this));
        historyList = (ListView) findViewById(R.id.history);
        historyList.setOnItemLongClickListener(new DeleteMessageListener(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Posted rather than run inline, so CheckRunnable runs only after onCreate and the rest of
        // the current main-thread message finish.
        new Handler().post(new CheckRunnable(this));
    }

    private void bindSwitch(int id, String key, OnToggleListener listener) {
        SlipButton button = (SlipButton) findViewById(id);
        // Same key and default as SendMessageService reads for mode 1.
        button.setCheck(settings.getFlag(key, true));
        button.setListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start too, since onResume follows onCreate, and again whenever the
        // screen returns, so messages delivered meanwhile appear.
        loadMessages();
    }

    void loadMessages() {
        // LoadMessagesTask hands its params on as Void[], so it is started with one.
        new HistoryTask(this).execute(new Void[0]);
    }

    void showMessages(List loaded) {
        // messages and the adapter rows are replaced together, so a row's position still finds its
        // own message.
        messages = loaded;
        List rows = new ArrayList();
        for (Object item : loaded) {
            Message message = (Message) item;
            // Each row is three lines, for example "5551111", then "First", then whatever getDate
            // returns.
            rows.add(message.getNumber() + "\n" + message.getMessage() + "\n" + message.getDate());
        }
        historyList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows));
    }

    static String formatTime(long millis) {
        // A new formatter on each call, in the default locale and time zone; seconds are dropped
        // from the shown time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millis);
    }
}
