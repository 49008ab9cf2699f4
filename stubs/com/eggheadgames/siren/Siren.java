// Stand-in for the Siren library (com.eggheadgames.siren.Siren): checks the installed version
// (PackageManager's versionName) against the version data served at the URL the app passes, and
// asks the user to update with an AlertDialog when the served minimum version is newer.
//
// The data is JSON with a "minVersionName" (e.g. "1.2.0") and an optional "alertType"
// (FORCE: update only; OPTION: update or later; SKIP: also "skip this version"; NONE: no dialog),
// found at the top level, under the app's package name, or one level deeper (e.g. under "android",
// "siren" or "data"). The download runs on a background thread; the dialog is shown on the main
// thread if the activity is still alive.
package com.eggheadgames.siren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Siren {
    private static final String TAG = "Siren";
    private static final String PREFS = "siren_stand_in";
    private static final String KEY_SKIPPED = "skipped_version";
    private static Siren instance;

    private Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile CountDownLatch running = new CountDownLatch(0);

    private Siren(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Siren getInstance(Context context) {
        if (instance == null) {
            instance = new Siren(context);
        }
        // Like the library, every call hands the one instance the caller's context.
        instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /**
     * checkType is never read here, so every call downloads the data; in the library the check
     * type (daily, weekly) limits how often a check actually runs.
     */
    public void checkVersion(Activity activity, SirenVersionCheckType checkType, final String appDescriptionUrl) {
        if (activity == null || appDescriptionUrl == null || appDescriptionUrl.trim().isEmpty()) {
            return;
        }
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final CountDownLatch done = new CountDownLatch(1);
        running = done;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject info = findVersionInfo(new JSONObject(download(appDescriptionUrl)));
                    if (info == null) {
                        Log.w(TAG, "no minVersionName in the data at " + appDescriptionUrl);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handle(activityRef.get(), info);
                        }
                    });
                } catch (IOException | JSONException | RuntimeException e) {
                    Log.w(TAG, "version check failed for " + appDescriptionUrl, e);
                } finally {
                    done.countDown();
                }
            }
        }, "siren-version-check");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * For tests: waits until the latest check has downloaded and parsed its data (the dialog, if
     * any, is then posted to the main looper). Returns false on timeout.
     */
    public boolean awaitCheck(long timeoutMillis) throws InterruptedException {
        return running.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private static String download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private JSONObject findVersionInfo(JSONObject root) {
        // Only minVersionName is looked for here; the library also accepts a minVersionCode,
        // compared with the installed version code.
        if (root.has("minVersionName")) {
            return root;
        }
        JSONObject own = root.optJSONObject(appContext.getPackageName());
        if (own != null && own.has("minVersionName")) {
            return own;
        }
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            JSONObject child = root.optJSONObject(keys.next());
            if (child == null) {
                continue;
            }
            if (child.has("minVersionName")) {
                return child;
            }
            JSONObject nested = child.optJSONObject(appContext.getPackageName());
            if (nested != null && nested.has("minVersionName")) {
                return nested;
            }
        }
        return null;
    }

    private void handle(Activity activity, JSONObject info) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String served = info.optString("minVersionName", "");
        // Here the alert type comes from the served JSON and defaults to OPTION; the library
        // instead takes it from the app through its setters, one per kind of update (major, minor,
        // patch, revision).
        String alertType = info.optString("alertType", "OPTION").toUpperCase(java.util.Locale.ROOT);
        String installed = installedVersionName();
        if (installed == null || compareVersions(served, installed) <= 0) {
            return;
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if ("NONE".equals(alertType)
                || ("SKIP".equals(alertType) && served.equals(prefs.getString(KEY_SKIPPED, null)))) {
            return;
        }
        final Activity host = activity;
        // Title, message and button texts are fixed English strings here, whereas the library
        // shows them in the language it is set to or in the device's language.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version (" + served + ") is available. You have version "
                        + installed + ". Please update to the new version now.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(host);
                    }
                });
        if ("FORCE".equals(alertType)) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("Next time", null);
            if ("SKIP".equals(alertType)) {
                builder.setNeutralButton("Skip this version", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putString(KEY_SKIPPED, served).apply();
                    }
                });
            }
        }
        builder.show();
    }

    private String installedVersionName() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
                Log.w(TAG, "no app can open the store page");
            }
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? leadingNumber(pa[i]) : 0;
            int y = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
