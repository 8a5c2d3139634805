/*
 * A lazily created singleton that shows short toasts through the application context, so the
 * context passed to getInstance is used only to reach that context.
 */
package com.daltalin.fakemessage.notify;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static ToastHelper instance = null;
    private Context context;

    private ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null)
            instance = new ToastHelper(context);
        return instance;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
