package com.daltalin.fakemessage.activity;

import com.daltalin.fakemessage.task.LoadMessagesTask;

import java.util.List;

/**
 * Loads the history and, once the progress dialog is dismissed, lists what was loaded.
 */
class HistoryTask extends LoadMessagesTask {
    final SendMessageMain main;

    HistoryTask(SendMessageMain main) {
        super(main);
        this.main = main;
    }

    @Override
    protected void dismissDialog(List messages) {
        super.dismissDialog(messages);
        main.showMessages(messages);
    }
}
