/*
 * Shows the activity's interstitial ad when run, but only if that ad has finished loading;
 * otherwise it does nothing.
 */
package com.daltalin.fakemessage.activity;

class CheckRunnable implements Runnable {
    final SendMessageMain main;

    CheckRunnable(SendMessageMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        if (main.interstitialAd.isLoaded()) {
            main.interstitialAd.show();
        }
    }
}
