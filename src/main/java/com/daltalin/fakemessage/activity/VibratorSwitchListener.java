/*
 * Saves each new switch state under the "vibrator" flag, which the send service reads when it
 * delivers in mode 1.
 */
package com.daltalin.fakemessage.activity;

import com.daltalin.fakemessage.widget.OnToggleListener;

class VibratorSwitchListener implements OnToggleListener {
    final SendMessageMain main;

    VibratorSwitchListener(SendMessageMain main) {
        this.main = main;
    }

    @Override
    public void onToggle(boolean on) {
        main.settings.setFlag("vibrator", on);
    }
}
