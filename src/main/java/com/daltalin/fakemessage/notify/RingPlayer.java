/*
 * A lazily created singleton that plays the default notification sound. It holds the application
 * context, so the static instance does not keep a caller's activity alive.
 */
package com.daltalin.fakemessage.notify;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

public class RingPlayer {
    private static RingPlayer instance = null;
    private Context context;

    private RingPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RingPlayer getInstance(Context context) {
        if (instance == null)
            instance = new RingPlayer(context);
        return instance;
    }

    /**
     * Plays the phone's default notification sound once; a phone without one stays silent.
     */
    public void play() {
        MediaPlayer player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (player == null)
            return;
        // Releases each player when its sound ends, since play keeps no reference to it.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
