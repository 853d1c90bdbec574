/*
 * Decides when to open an ad link, and opens it. shouldShowAd checks two toggles from
 * AdConfigManager, then a cooldown measured from the last opened ad, then increments a stored
 * counter and returns true on every Nth counted call. openAd resolves the URL, records the open
 * time and launches the link in a Custom Tab, falling back to a plain view intent if that throws.
 * The counter and timestamp live in one private SharedPreferences file used by every method here.
 */
package com.pridebex.mrdon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.pridebex.mrdon.ads.AdConfigManager;

public class AdHelper {

    // ====== CONFIG ======
    private static final int FALLBACK_SHOW_EVERY        = 4;
    /**
     * With this fallback of zero, isCooldownActive compares elapsed time against 0ms and returns
     * false. In that case there is no cooldown.
     */
    private static final int FALLBACK_COOLDOWN_MINUTES  = 0;
    private static final String FALLBACK_AD_URL =
            "https://www.profitablecpmratenetwork.com/YOUR_SMARTLINK_ID?key=YOUR_SMARTLINK_KEY";

    // ====== PREF KEYS ======
    private static final String PREF_NAME      = "adsterra_pref";
    private static final String KEY_CLICK_COUNT = "click_count";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";

    /* ===================== CHECK IF AD SHOULD SHOW ===================== */

    public static boolean shouldShowAd(Context context) {
        if (context == null) return false;

        // Global ads toggle
        if (!AdConfigManager.isAdsEnabled(context)) return false;

        // Per-smartlink toggle
        if (!AdConfigManager.isSmartlinkEnabled(context)) return false;

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // The cooldown is checked before the counter moves, so calls during a cooldown do not
        // count towards the next ad.
        if (isCooldownActive(context, prefs)) return false;

        // Each call that passes the checks is counted and saved, and the counter is never reset
        // here. With every = 4, calls 1–3 return false, call 4 returns true, calls 5–7 return
        // false and call 8 returns true.
        int count = prefs.getInt(KEY_CLICK_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_CLICK_COUNT, count).apply();

        int every = getShowEvery(context);
        // Replacing a zero or negative value also keeps the modulo below from dividing by zero.
        if (every <= 0) every = FALLBACK_SHOW_EVERY;

        return count % every == 0;
    }

    /* ===================== OPEN AD ===================== */

    public static void openAd(Context context) {
        if (context == null) return;

        String url = getAdUrl(context); // config URL, else local fallback
        if (url == null || url.trim().isEmpty()) {
            Toast.makeText(context, "Ad link not available", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            // A URL with no scheme gets an empty scheme and lands in the "Invalid ad link" branch.
            String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase() : "";

            if (scheme.equals("http") || scheme.equals("https")) {

                // The time is saved before launching, so the cooldown starts even if the launch
                // then throws.
                saveLastAdTime(context);

                CustomTabsIntent customTabsIntent =
                        new CustomTabsIntent.Builder()
                                .build();

                customTabsIntent.launchUrl(context, uri);

            } else {
                Toast.makeText(context, "Invalid ad link", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            try {
                saveLastAdTime(context);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A new-task flag is needed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(intent);

            } catch (Exception ignored) {
                Toast.makeText(context, "Unable to open ad", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* ===================== COOLDOWN & RESET HELPERS ===================== */

    public static void resetCounter(Context context) {
        // Keeps the last ad time, so a running cooldown still applies.
        if (context == null) return;
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_CLICK_COUNT, 0).apply();
    }

    public static void resetAll(Context context) {
        // Removing both keys makes lastTime read as 0, which isCooldownActive treats as no ad
        // shown.
        if (context == null) return;
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_CLICK_COUNT).remove(KEY_LAST_AD_TIME).apply();
    }

    public static boolean isInCooldown(Context context) {
        if (context == null) return false;
        return isCooldownActive(context, context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    public static long getRemainingCooldownMs(Context context) {
        if (context == null) return 0;
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        long lastTime = prefs.getLong(KEY_LAST_AD_TIME, 0);
        int cooldown = getCooldownMinutes(context);
        if (cooldown <= 0) cooldown = FALLBACK_COOLDOWN_MINUTES;

        // Casting to long before multiplying keeps large minute values from overflowing int. For
        // example, 5 minutes is 300000ms; with the ad opened 120000ms ago, 180000 remains.
        long cooldownMs = (long) cooldown * 60 * 1000;
        return Math.max(cooldownMs - (System.currentTimeMillis() - lastTime), 0);
    }

    private static boolean isCooldownActive(Context context, SharedPreferences prefs) {
        long lastTime = prefs.getLong(KEY_LAST_AD_TIME, 0);
        // Zero means no ad has been recorded yet.
        if (lastTime <= 0) return false;

        int cooldownMinutes = getCooldownMinutes(context);
        if (cooldownMinutes <= 0) cooldownMinutes = FALLBACK_COOLDOWN_MINUTES;

        long cooldownMs = (long) cooldownMinutes * 60 * 1000;
        return System.currentTimeMillis() - lastTime < cooldownMs;
    }

    private static void saveLastAdTime(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putLong(KEY_LAST_AD_TIME, System.currentTimeMillis()).apply();
    }

    /* ===================== Config helpers (with fallback) ===================== */

    private static String getAdUrl(Context context) {
        try {
            String dbUrl = AdConfigManager.getSmartlinkUrl(context);
            // A blank or failing config read falls back to FALLBACK_AD_URL.
            if (dbUrl != null && !dbUrl.trim().isEmpty()) return dbUrl;
        } catch (Exception ignored) {}
        return FALLBACK_AD_URL;
    }

    private static int getShowEvery(Context context) {
        try {
            // Returns the config value as is; callers replace zero or negative values.
            return AdConfigManager.getSmartlinkShowEvery(context);
        } catch (Exception e) {
            return FALLBACK_SHOW_EVERY;
        }
    }

    private static int getCooldownMinutes(Context context) {
        try {
            return AdConfigManager.getSmartlinkCooldownMinutes(context);
        } catch (Exception e) {
            return FALLBACK_COOLDOWN_MINUTES;
        }
    }
}
