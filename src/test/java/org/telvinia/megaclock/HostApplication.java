package org.telvinia.megaclock;

import android.app.Application;

import hostkeystore.AndroidKeyStoreStandIn;

/** The app's process as the host runs it: with the keystore a device provides (robolectric.properties). */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        // Installed before super.onCreate(), so it is in place for the rest of start-up.
        AndroidKeyStoreStandIn.install();
        super.onCreate();
    }
}
