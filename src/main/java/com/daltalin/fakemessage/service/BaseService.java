package com.daltalin.fakemessage.service;

import android.app.IntentService;

import com.daltalin.fakemessage.util.Settings;

/**
 * Runs each intent on a worker thread, with the stored settings at hand.
 */
public abstract class BaseService extends IntentService {
    protected Settings settings;

    public BaseService() {
        super("BaseService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = Settings.getInstance(this);
    }
}
