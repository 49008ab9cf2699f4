// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), whose crash reports go to a remote
// service: here the custom keys and the logged exceptions are kept in memory (tests can read them)
// and written to android.util.Log. Calls are kept only after Fabric.with registered an enabled kit.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;
    private final Map<String, Object> keys = new LinkedHashMap<>();
    private final List<Throwable> loggedExceptions = new ArrayList<>();

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The instance registered through Fabric.with, or null. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    private static Crashlytics active(String call) {
        Crashlytics instance = getInstance();
        if (instance == null) {
            Log.w(TAG, call + " called before Fabric.with(...) registered Crashlytics; ignored");
            return null;
        }
        if (instance.core != null && instance.core.isDisabled()) {
            return null;
        }
        return instance;
    }

    public static void setInt(String key, int value) {
        Crashlytics c = active("setInt");
        if (c != null) {
            synchronized (c) {
                c.keys.put(key, value);
            }
        }
    }

    public static void setString(String key, String value) {
        Crashlytics c = active("setString");
        if (c != null) {
            synchronized (c) {
                c.keys.put(key, value);
            }
        }
    }

    public static void logException(Throwable throwable) {
        Crashlytics c = active("logException");
        if (c == null || throwable == null) {
            return;
        }
        synchronized (c) {
            c.loggedExceptions.add(throwable);
            Log.e(TAG, "non-fatal reported, keys " + c.keys, throwable);
        }
    }

    /** The custom keys set so far (a copy). */
    public synchronized Map<String, Object> getKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(keys));
    }

    /** The exceptions logged so far, oldest first (a copy). */
    public synchronized List<Throwable> getLoggedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(loggedExceptions));
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
