package com.daltalin.fakemessage.activity;

import com.daltalin.fakemessage.widget.OnToggleListener;

/**
 * Bridges the ring switch to the stored setting that mode 1 deliveries read.
 */
class RingSwitchListener implements OnToggleListener {
    final SendMessageMain main;

    RingSwitchListener(SendMessageMain main) {
        this.main = main;
    }

    @Override
    public void onToggle(boolean on) {
        // Persists under "rings", the key SendMessageService checks for mode 1 sends.
        main.settings.setFlag("rings", on);
    }
}
