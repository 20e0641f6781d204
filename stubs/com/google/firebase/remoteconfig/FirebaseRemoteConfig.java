/*
 * Stand-in for Firebase Remote Config (not served). The remote config service is stood in for by
 * remote_config.properties at the root of stubs/: fetch reads it, activateFetched makes what it
 * read current, and getString answers from the current values.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    /** The service's file on the class path; a test may point it at one that is missing. */
    public static String serviceFile = "remote_config.properties";
    private static FirebaseRemoteConfig instance;

    private Properties fetched;
    private Properties current = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo();
    }

    /** Reads the service's values; the task fails where the service file cannot be read. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored: every call rereads the file, where Firebase serves
        // cached values younger than that.
        try (InputStream in = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream(serviceFile)) {
            if (in == null) {
                return new Task<>(false);
            }
            Properties values = new Properties();
            values.load(in);
            fetched = values;
            return new Task<>(true);
        } catch (Exception e) {
            return new Task<>(false);
        }
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        current = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        return current.getProperty(key, "");
    }
}
