/*
 * Shows a chooser screen, built entirely in code, with a title and two buttons that start either
 * MainActivity or TvMainActivity, and it works by touch or by a D-pad remote. Each button's key
 * listener moves focus to the other button on up or down and starts its own activity on center or
 * enter. A shared focus listener restyles whichever button gains or loses focus. The mobile button
 * receives the first focus once the view hierarchy has been laid out.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridebex.mrdon.tv.TvMainActivity;

public class LauncherActivity extends AppCompatActivity {

    /**
     * Kept as fields because each key listener reaches the other button. The mobile listener uses
     * btnTv, which is assigned later in onCreate; this works because the field is read when a key
     * arrives, not when the lambda is created.
     */
    private Button btnMobile, btnTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Build UI programmatically — no layout file needed
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF0A0F1E);
        // Ensure root never steals focus
        root.setFocusable(false);

        // Logo
        TextView logo = new TextView(this);
        logo.setText("MRDON");
        logo.setTextColor(0xFF38BDF8);
        logo.setTextSize(32);
        logo.setTypeface(null, Typeface.BOLD);
        logo.setGravity(Gravity.CENTER);
        logo.setFocusable(false);
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLp.setMargins(0, 0, 0, dp(48));
        logo.setLayoutParams(logoLp);
        root.addView(logo);

        // Mobile button
        btnMobile = new Button(this);
        btnMobile.setText("📱  Mobile App");
        btnMobile.setTextColor(0xFFFFFFFF);
        btnMobile.setTextSize(16);
        btnMobile.setFocusable(true);
        // Not focusable in touch mode, so a tap clicks at once instead of only taking the focus.
        btnMobile.setFocusableInTouchMode(false);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(dp(260), dp(56));
        mlp.setMargins(0, 0, 0, dp(20));
        btnMobile.setLayoutParams(mlp);
        btnMobile.setNextFocusDownId(android.R.id.list);
        btnMobile.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
        btnMobile.setOnFocusChangeListener((v, hasFocus) -> applyFocus((Button) v, hasFocus));
        btnMobile.setOnKeyListener((v, kc, ev) -> {
            // Only key-down events act, so one press triggers one action; the matching key-up
            // returns false and passes on unhandled.
            if (ev.getAction() != KeyEvent.ACTION_DOWN) return false;
            // Returning true consumes the press, so the system's own focus search does not move
            // the focus a second time.
            if (kc == KeyEvent.KEYCODE_DPAD_DOWN) { btnTv.requestFocus(); return true; }
            // The key listener sees keys before the button's click handling, so center and enter
            // start the activity here, the same as a tap would.
            if (kc == KeyEvent.KEYCODE_DPAD_CENTER ||
                kc == KeyEvent.KEYCODE_ENTER) {
                startActivity(new Intent(this, MainActivity.class));
                return true;
            }
            return false;
        });
        root.addView(btnMobile);

        // TV button
        btnTv = new Button(this);
        btnTv.setText("📺  TV App");
        btnTv.setTextColor(0xFFFFFFFF);
        btnTv.setTextSize(16);
        btnTv.setFocusable(true);
        btnTv.setFocusableInTouchMode(false);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(dp(260), dp(56));
        btnTv.setLayoutParams(tlp);
        btnTv.setOnClickListener(v -> startActivity(new Intent(this, TvMainActivity.class)));
        btnTv.setOnFocusChangeListener((v, hasFocus) -> applyFocus((Button) v, hasFocus));
        btnTv.setOnKeyListener((v, kc, ev) -> {
            if (ev.getAction() != KeyEvent.ACTION_DOWN) return false;
            if (kc == KeyEvent.KEYCODE_DPAD_UP) { btnMobile.requestFocus(); return true; }
            if (kc == KeyEvent.KEYCODE_DPAD_CENTER ||
                kc == KeyEvent.KEYCODE_ENTER) {
                startActivity(new Intent(this, TvMainActivity.class));
                return true;
            }
            return false;
        });
        root.addView(btnTv);

        setContentView(root);

        // Request focus AFTER layout is measured — post ensures children are laid out
        root.post(() -> btnMobile.requestFocus());
    }

    /**
     * A focused button gets the highlight colours and a 5% scale-up. An unfocused one is restored
     * to normal scale with its own background. The button is identified by reference against
     * btnMobile, so any other button gets the second colour.
     */
    private void applyFocus(Button btn, boolean hasFocus) {
        if (hasFocus) {
            btn.setBackgroundColor(0xFF38BDF8);
            btn.setTextColor(0xFF000000);
            btn.setScaleX(1.05f);
            btn.setScaleY(1.05f);
        } else {
            btn.setBackgroundColor(btn == btnMobile ? 0xFF1E3A5F : 0xFF0C2D48);
            btn.setTextColor(0xFFFFFFFF);
            btn.setScaleX(1.0f);
            btn.setScaleY(1.0f);
        }
    }

    /**
     * Converts density-independent units to whole pixels by multiplying by the screen density and
     * truncating. For example, density 2.75 gives dp(260) = 715, and density 1.5 gives dp(20) =
     * 30.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
