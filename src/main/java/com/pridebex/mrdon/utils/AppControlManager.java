/*
 * shouldBlockApp starts a background refresh of the update answer and then decides from the JSON
 * already stored in preferences. It blocks only when that JSON has "force" true and a version_code
 * above the installed one. The refresh thread stores a new answer only once it has decrypted and
 * parsed it, so later calls read the last valid answer.
 */
package com.pridebex.mrdon.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.security.AESResponseUtil;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The start-up gate of the config's "update" endpoint: {"version_code":N,"force":true,"url":"…"}.
 * It decides from the answer cached at an earlier start, so it never waits on the network, and
 * refreshes that answer in the background for the next start.
 */
public class AppControlManager {

    private static final String TAG = "AppControlManager";
    private static final String PREF_NAME = "app_control";
    private static final String KEY_UPDATE = "update_json";

    /** True when this build is older than a forced update; then it shows the update dialog. */
    public static boolean shouldBlockApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The thread receives the application context, so it never holds the calling Activity.
        refresh(context.getApplicationContext(), prefs);
        try {
            // With nothing cached, "{}" has no force flag, so the app is not blocked.
            JSONObject update = new JSONObject(prefs.getString(KEY_UPDATE, "{}"));
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: force true, version_code 12, installed 10 blocks the app; an installed 12
            // or force false lets it through.
            if (!update.optBoolean("force") || info.versionCode >= update.optInt("version_code")) return false;
            // A Context that is not an Activity still gets true but no dialog.
            if (context instanceof Activity) {
                String url = update.optString("url", "");
                new AlertDialog.Builder(context)
                        .setTitle("Update required")
                        .setMessage("This version is no longer supported. Please update to continue.")
                        .setCancelable(false)
                        .setPositiveButton("Update", (d, w) -> {
                            // If the URL cannot be opened, the error is swallowed and the Activity
                            // still finishes.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception ignored) {
                            }
                            ((Activity) context).finish();
                        })
                        .show();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Update check failed", e);
            return false;
        }
    }

    private static void refresh(Context context, SharedPreferences prefs) {
        String url = Api.getAppUpdate(context);
        if (url == null || url.trim().isEmpty()) return;
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return;
                String json = AESResponseUtil.decryptApiResponseAndClean(response.body().string());
                // Parsing before saving means a malformed answer throws here and the previous
                // cached value stays.
                new JSONObject(json);
                prefs.edit().putString(KEY_UPDATE, json).apply();
            } catch (Exception e) {
                Log.e(TAG, "Update info fetch failed", e);
            }
        }).start();
    }
}
