/*
 * Deletes the long-pressed row's message through a MessageDao opened for that press alone, then
 * reloads the history so the list and SendMessageMain.messages match the database again.
 */
package com.daltalin.fakemessage.activity;

import android.view.View;
import android.widget.AdapterView;

import com.daltalin.fakemessage.database.Message;
import com.daltalin.fakemessage.database.MessageDao;

/**
 * A long press on a history row deletes its message and reloads the list.
 */
class DeleteMessageListener implements AdapterView.OnItemLongClickListener {
    final SendMessageMain main;

    DeleteMessageListener(SendMessageMain main) {
        this.main = main;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageDao dao = new MessageDao(main);
        // position indexes main.messages, which showMessages fills in the same order as the
        // adapter's rows.
        dao.delete((Message) main.messages.get(position));
        dao.close();
        main.loadMessages();
        return true;
    }
}
