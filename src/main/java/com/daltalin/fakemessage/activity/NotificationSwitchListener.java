package com.daltalin.fakemessage.activity;

import com.daltalin.fakemessage.widget.OnToggleListener;

/**
 * Bridges the notification switch to the stored setting that mode 1 deliveries read.
 */
class NotificationSwitchListener implements OnToggleListener {
    final SendMessageMain main;

    NotificationSwitchListener(SendMessageMain main) {
        this.main = main;
    }

    @Override
    public void onToggle(boolean on) {
        // Persists under "show_notification", the key SendMessageService checks for mode 1 sends.
        main.settings.setFlag("show_notification", on);
    }
}
