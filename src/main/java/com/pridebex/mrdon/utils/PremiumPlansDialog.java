/*
 * show() builds and displays the dialog with a "Loading" status, then one thread downloads the
 * JSON and posts the parsed array to the main looper. There the same status TextView is rewritten
 * for one of three outcomes: failure, an empty array, or a list whose rows are appended to the
 * inner container. text() and dp() are the shared helpers for every label and pixel size.
 */
package com.pridebex.mrdon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Lists the premium plans served at the URL it is given: {"plans":[{"name","price","currency","duration"}]}.
 * Views are built in code; the list is fetched off the main thread, and a failure shows the error
 * state. It only shows the plans.
 */
public class PremiumPlansDialog {

    /**
     * Opaque ARGB colours: GOLD for the heading, border and prices, TEXT for plan names, and MUTED
     * for the status line.
     */
    private static final int GOLD = 0xFFFFC107;
    private static final int TEXT = 0xFFE2E8F0;
    private static final int MUTED = 0xFF94A3B8;

    private final Context context;
    private final String plansUrl;

    public PremiumPlansDialog(Context context, String plansUrl) {
        this.context = context;
        this.plansUrl = plansUrl;
    }

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF14141E);
        bg.setCornerRadius(dp(18));
        bg.setStroke(dp(1), GOLD);
        root.setBackground(bg);

        root.addView(text("👑  Premium Plans", 20, GOLD, true));
        TextView status = text("Loading plans...", 14, MUTED, false);
        root.addView(status);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        Button close = new Button(context);
        close.setText("✕   Close");
        root.addView(close);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        // The transparent window lets the rounded, bordered background show its corners.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

        // A main-looper Handler is used because the Context may not be an Activity with
        // runOnUiThread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONArray plans = null;
            try {
                // A missing "plans" key, bad JSON or an HTTP error all leave plans null and so
                // produce the connection message.
                plans = new JSONObject(download(plansUrl)).getJSONArray("plans");
            } catch (Exception ignored) {
            }
            JSONArray result = plans;
            main.post(() -> {
                if (result == null) {
                    status.setText("Couldn't load the plans. Check your connection and try again.");
                    return;
                }
                if (result.length() == 0) {
                    status.setText("No plans are available right now.");
                    return;
                }
                status.setText("Choose the plan that suits you:");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject p = result.optJSONObject(i);
                    // Array entries that are not objects are skipped without a row.
                    if (p == null) continue;
                    LinearLayout row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.setPadding(dp(12), dp(10), dp(12), dp(10));
                    row.addView(text(p.optString("name"), 16, TEXT, true));
                    // {"currency":"USD","price":"4.99","duration":"1 month"} gives "USD 4.99 · 1
                    // month"; without a currency the trim drops the leading space.
                    row.addView(text((p.optString("currency") + " " + p.optString("price")).trim()
                            + " · " + p.optString("duration"), 13, GOLD, false));
                    list.addView(row);
                }
            });
        }).start();
    }

    /** The setting mrdon.api_base, unset on a device, points the placeholder host https://api.example elsewhere. */
    private static String download(String address) throws Exception {
        String base = System.getProperty("mrdon.api_base", "");
        // The pattern is anchored with ^, so only a leading match is replaced.
        if (!base.isEmpty()) address = address.replaceFirst("^https://api\\.example", base);
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // Any status other than 200, such as 404, throws "HTTP 404" before the body is read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + conn.getResponseCode());
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            // Lines are joined without separators before parsing.
            for (String line; (line = in.readLine()) != null; ) sb.append(line);
        }
        return sb.toString();
    }

    /**
     * setTextSize takes sp, and the top and bottom padding of 4 dp spaces stacked labels.
     */
    private TextView text(String value, int sp, int color, boolean bold) {
        TextView t = new TextView(context);
        t.setText(value);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.START);
        if (bold) t.setTypeface(null, Typeface.BOLD);
        t.setPadding(0, dp(4), 0, dp(4));
        return t;
    }

    private int dp(int v) {
        // Converts dp to pixels and truncates: at density 2.0, dp(20) is 40 and dp(1) is 2.
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }
}
