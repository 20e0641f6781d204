package com.talmelia.pdfreaderandedit;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the remote config that the screens fetch the conversion service's endpoints from.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; screens read this static field, so they must not run before the
     * application is created.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, because onCreate of the application runs first.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
}
