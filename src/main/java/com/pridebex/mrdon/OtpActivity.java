/*
 * Collects a six-character code in six single-character boxes, each paired with a dot that turns
 * active when its box holds exactly one character. Text watchers move focus forward as characters
 * arrive, and a delete-key listener steps focus back, so the boxes act like one field. A 60-second
 * CountDownTimer, kept in a field and restarted by both resend views, switches between the
 * countdown label and the resend view. Verify joins the boxes, rejects a joined code under six
 * characters, then shows a message chosen by the source extra and closes.
 */
package com.pridebex.mrdon;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class OtpActivity extends AppCompatActivity {

    private EditText otp1, otp2, otp3, otp4, otp5, otp6;
    private TextView tvOtpEmail, tvCountdown, tvResendOtp, tvTimerLabel, tvResendLink;
    private Button btnVerifyOtp;
    private LinearLayout btnBack;
    /**
     * The dots match the boxes by position, so dot0 belongs to otp1 and dot5 to otp6.
     */
    private View dot0, dot1, dot2, dot3, dot4, dot5;

    private CountDownTimer countDownTimer;
    private String source = "signup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);

        String email  = getIntent().getStringExtra("email");
        // A missing extra falls back to "signup"; only "forgot" changes the verify message.
        source = getIntent().getStringExtra("source") != null
                ? getIntent().getStringExtra("source") : "signup";

        otp1           = findViewById(R.id.otp1);
        otp2           = findViewById(R.id.otp2);
        otp3           = findViewById(R.id.otp3);
        otp4           = findViewById(R.id.otp4);
        otp5           = findViewById(R.id.otp5);
        otp6           = findViewById(R.id.otp6);
        tvOtpEmail     = findViewById(R.id.tvOtpEmail);
        tvCountdown    = findViewById(R.id.tvCountdown);
        tvResendOtp    = findViewById(R.id.tvResendOtp);
        tvTimerLabel   = findViewById(R.id.tvTimerLabel);
        tvResendLink   = findViewById(R.id.tvResendLink);
        btnVerifyOtp   = findViewById(R.id.btnVerifyOtp);
        btnBack        = findViewById(R.id.btnBack);
        dot0 = findViewById(R.id.dot0);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dot4 = findViewById(R.id.dot4);
        dot5 = findViewById(R.id.dot5);

        if (email != null) tvOtpEmail.setText(email);
        btnBack.setOnClickListener(v -> finish());

        // auto move + dot update
        EditText[] boxes = {otp1, otp2, otp3, otp4, otp5, otp6};
        View[]   dots   = {dot0, dot1, dot2, dot3, dot4, dot5};

        for (int i = 0; i < boxes.length; i++) {
            // Copies the loop index into an effectively final local so the watcher and key lambda
            // can capture it.
            int idx = i;
            boxes[i].addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // Exactly one character marks the position filled and moves focus on, so
                    // typing into box 3 (idx 2) focuses box 4, while the last box keeps focus.
                    // Empty or longer text resets the dot.
                    if (s.length() == 1) {
                        // active dot
                        dots[idx].setBackgroundResource(R.drawable.bg_otp_dot_active);
                        if (idx < boxes.length - 1) boxes[idx + 1].requestFocus();
                    } else {
                        dots[idx].setBackgroundResource(R.drawable.bg_otp_dot_inactive);
                    }
                }
            });

            boxes[i].setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Delete on an already empty box jumps back one, clears that box and consumes
                    // the event; the setText also fires that box's watcher, which resets the same
                    // dot. On the first box or a non-empty box the event passes through, so normal
                    // deletion runs.
                    if (boxes[idx].getText().toString().isEmpty() && idx > 0) {
                        boxes[idx - 1].requestFocus();
                        boxes[idx - 1].setText("");
                        dots[idx - 1].setBackgroundResource(R.drawable.bg_otp_dot_inactive);
                        return true;
                    }
                }
                return false;
            });
        }

        // countdown
        startCountdown();

        // Both views do the same work; tvResendOtp is visible only after the timer ends, while
        // tvResendLink keeps whatever visibility the layout gives it.
        tvResendOtp.setOnClickListener(v -> resendOtp(email));
        tvResendLink.setOnClickListener(v -> resendOtp(email));

        // verify
        btnVerifyOtp.setOnClickListener(v -> {
            String otp = otp1.getText().toString()
                    + otp2.getText().toString()
                    + otp3.getText().toString()
                    + otp4.getText().toString()
                    + otp5.getText().toString()
                    + otp6.getText().toString();

            // Any blank box makes the joined string shorter than six, so one empty position blocks
            // verification.
            if (otp.length() < 6) {
                Toast.makeText(this, "Enter all 6 digits", Toast.LENGTH_SHORT).show();
                return;
            }

            if (source.equals("forgot")) {
                Toast.makeText(this, "Identity confirmed! Reset your password 🔑", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Account verified! Welcome to VORTEX 🎉", Toast.LENGTH_LONG).show();
            }
            finish();
        });
    }

    private void startCountdown() {
        // Cancelling first stops an earlier timer from still writing to tvCountdown or revealing
        // the resend view partway through the count.
        if (countDownTimer != null) countDownTimer.cancel();

        tvCountdown.setVisibility(View.VISIBLE);
        tvTimerLabel.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.GONE);

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated, so 45300 ms shows as 00:45; the fixed 00 minutes
                // relies on the 60-second total.
                long sec = millisUntilFinished / 1000;
                tvCountdown.setText(String.format("00:%02d", sec));
            }

            @Override
            public void onFinish() {
                tvCountdown.setVisibility(View.GONE);
                tvTimerLabel.setVisibility(View.GONE);
                tvResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void resendOtp(String email) {
        // clear all boxes and dots
        EditText[] boxes = {otp1, otp2, otp3, otp4, otp5, otp6};
        View[] dots = {dot0, dot1, dot2, dot3, dot4, dot5};
        // Clearing each box fires its watcher, which resets its dot as well; the dot loop makes
        // the reset independent of that.
        for (EditText box : boxes) box.setText("");
        for (View dot : dots) dot.setBackgroundResource(R.drawable.bg_otp_dot_inactive);
        otp1.requestFocus();
        startCountdown();
        Toast.makeText(this, "New OTP sent to " + email + " 📨", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating views after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
