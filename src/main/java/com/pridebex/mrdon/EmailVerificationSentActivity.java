/*
 * Shows the screen that follows sign-up, where the user is told a verification link was mailed to
 * them. The address comes from the "email" intent extra. On create it binds views and fills in the
 * address, wires the two buttons, plays a staggered entrance and starts two looping ring pulses.
 * The resend button asks the signed-in Firebase user to send the verification email again, shows a
 * loading state, then locks the button for a 60 second cooldown. The login button replaces the
 * whole task with LoginActivity. The cooldown timer and the ring animators are kept in fields so
 * that onDestroy can stop them.
 */
package com.pridebex.mrdon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

public class EmailVerificationSentActivity extends AppCompatActivity {

    private TextView tvTitle, tvMessage, tvEmail, tvSpamNote;
    private Button   btnResendLink, btnLoginNow;
    private View     vRingOuter, vRingMid, vIconCard;

    /**
     * Stays null until the first successful resend, and each later resend replaces it, so
     * onDestroy checks for null before cancelling.
     */
    private CountDownTimer resendCooldown;
    /** The ring pulses, which restart themselves until the screen is destroyed. */
    private final List<Animator> ringPulses = new ArrayList<>();
    /**
     * Set only by startResendCooldown and cleared only by the timer's onFinish, so
     * resendVerificationEmail refuses to run for the whole 60 seconds.
     */
    private boolean isCooldownRunning = false;
    /**
     * Multiplied by 1000L into a 60000 ms countdown that ticks every 1000 ms.
     */
    private static final int COOLDOWN_SECONDS = 60;

    // ─────────────────────────────────────────────────────────────────────────
    //  LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification_sent);

        // Binding must come first, because the calls after it use the view fields and would throw
        // on null fields otherwise.
        bindViews();
        populateEmail();
        setupClickListeners();
        runEntranceAnimations();
        startRingPulseAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks, which would otherwise keep
        // changing the button after the screen is gone.
        if (resendCooldown != null) resendCooldown.cancel();
        // Cancelling ends each set, and its end listener then sees the activity destroyed, so the
        // pulse does not restart.
        for (Animator pulse : ringPulses) pulse.cancel();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  VIEW BINDING
    // ─────────────────────────────────────────────────────────────────────────

    private void bindViews() {
        tvTitle      = findViewById(R.id.tvTitle);
        tvMessage    = findViewById(R.id.tvMessage);
        tvEmail      = findViewById(R.id.tvEmail);
        tvSpamNote   = findViewById(R.id.tvSpamNote);
        btnResendLink = findViewById(R.id.btnResendLink);
        btnLoginNow  = findViewById(R.id.btnLoginNow);
        vRingOuter   = findViewById(R.id.vRingOuter);
        vRingMid     = findViewById(R.id.vRingMid);
        vIconCard    = findViewById(R.id.vIconCard);
    }

    private void populateEmail() {
        // If the extra is missing or empty, tvEmail keeps the text it was given in the layout.
        String email = getIntent().getStringExtra("email");
        if (email != null && !email.isEmpty()) {
            tvEmail.setText(email);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  CLICK LISTENERS
    // ─────────────────────────────────────────────────────────────────────────

    private void setupClickListeners() {

        // ── Resend verification link ──────────────────────────────────────────
        btnResendLink.setOnClickListener(v -> {
            // The press animation runs alongside the request and does not delay it.
            animateButtonPress(btnResendLink);
            resendVerificationEmail();
        });

        // ── Open login screen ─────────────────────────────────────────────────
        btnLoginNow.setOnClickListener(v -> {
            animateButtonPress(btnLoginNow);
            // The 150 ms delay lets part of the 200 ms press animation play first (80 ms shrink
            // plus 120 ms spring back). finishAffinity then closes this screen and the ones below
            // it, so Back does not return here.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finishAffinity();
            }, 150);
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  RESEND VERIFICATION EMAIL
    // ─────────────────────────────────────────────────────────────────────────

    private void resendVerificationEmail() {
        // Second guard besides the disabled button, in case a click arrives while the cooldown is
        // running.
        if (isCooldownRunning) return;

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user there is no one to send the email to, so the user is sent back to
        // sign-up and the task is cleared.
        if (user == null) {
            Toast.makeText(this, "Session expired. Please sign up again.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, SignupActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finishAffinity();
            return;
        }

        // Disables the button while the request is in flight. isCooldownRunning is still false at
        // this point, so this alone stops double sends.
        setResendLoading(true);

        user.sendEmailVerification().addOnCompleteListener(task -> {
            // Runs on both outcomes and re-enables the button, which startResendCooldown then
            // disables again on success.
            setResendLoading(false);
            if (task.isSuccessful()) {
                Toast.makeText(this, "✉ Verification link sent again!", Toast.LENGTH_SHORT).show();
                startResendCooldown();
            } else {
                // Shows the exception's message when there is one, else a generic text.
                String msg = task.getException() != null
                        ? task.getException().getMessage()
                        : "Failed to resend link";
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  COOLDOWN TIMER  (prevents spam-clicking resend)
    // ─────────────────────────────────────────────────────────────────────────

    private void startResendCooldown() {
        isCooldownRunning = true;
        btnResendLink.setEnabled(false);

        resendCooldown = new CountDownTimer(COOLDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows as "59s".
                long seconds = millisUntilFinished / 1000;
                btnResendLink.setText("Resend in " + seconds + "s");
            }

            @Override
            public void onFinish() {
                // Clearing the flag and re-enabling the button together lets
                // resendVerificationEmail run again.
                isCooldownRunning = false;
                btnResendLink.setEnabled(true);
                btnResendLink.setText("Resend Link");
            }
        }.start();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  RESEND LOADING STATE
    // ─────────────────────────────────────────────────────────────────────────

    private void setResendLoading(boolean loading) {
        // At alpha 0.7 and disabled, the button reads as busy. Passing false restores the full
        // alpha and the default label.
        btnResendLink.setEnabled(!loading);
        btnResendLink.setText(loading ? "Sending…" : "Resend Link");
        btnResendLink.setAlpha(loading ? 0.7f : 1.0f);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  ENTRANCE ANIMATIONS
    // ─────────────────────────────────────────────────────────────────────────

    private void runEntranceAnimations() {
        // Nine views in on-screen order. Any that the layout lacks come back null and are skipped
        // in both loops.
        View[] sequence = {
                findViewById(R.id.statusBadge),
                findViewById(R.id.heroWrap),
                findViewById(R.id.tvTitle),
                findViewById(R.id.tvMessage),
                findViewById(R.id.emailCard),
                findViewById(R.id.stepsCard),
                findViewById(R.id.tvSpamNote),
                findViewById(R.id.btnResendLink),
                findViewById(R.id.btnLoginNow)
        };
        // delays[i] is the wait in ms for sequence[i]. For example, the title (index 2) starts 300
        // ms after posting, and the login button (index 8) starts at 830 ms.
        long[] delays = {0, 80, 300, 400, 520, 620, 700, 760, 830, 900};

        // Prime all views off-screen / invisible
        for (View v : sequence) {
            if (v == null) continue;
            v.setAlpha(0f);
            // The hero view grows from a smaller scale instead of sliding, so only the others
            // start 24 px lower.
            v.setTranslationY(v == findViewById(R.id.heroWrap) ? 0 : 24f);
        }

        for (int i = 0; i < sequence.length; i++) {
            View v = sequence[i];
            if (v == null) continue;
            // The hero view is chosen by identity with a fresh lookup and takes the overshoot
            // branch.
            boolean spring = (v == findViewById(R.id.heroWrap));
            // The delay is posted on each view, so the wait runs on the main thread from the
            // moment onCreate posts it.
            v.postDelayed(() -> {
                if (spring) {
                    ObjectAnimator fa = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                    ObjectAnimator sx = ObjectAnimator.ofFloat(v, View.SCALE_X, 0.55f, 1f);
                    ObjectAnimator sy = ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.55f, 1f);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(fa, sx, sy);
                    set.setDuration(550);
                    // Tension 1.4 pushes the scale slightly past 1 before it settles, which gives
                    // the 0.55 to 1 grow a spring.
                    set.setInterpolator(new OvershootInterpolator(1.4f));
                    set.start();
                } else {
                    // Undoes the priming above, fading to 1 and sliding from 24 px back to 0 over
                    // 420 ms.
                    v.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(420)
                            .setInterpolator(new DecelerateInterpolator(1.8f))
                            .start();
                }
            }, delays[i]);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  RING PULSE ANIMATION
    // ─────────────────────────────────────────────────────────────────────────

    private void startRingPulseAnimation() {
        // Both rings are optional in the layout. If either is missing, neither ring pulses.
        if (vRingOuter == null || vRingMid == null) return;
        animateRing(vRingOuter, 3000, 0);
        // The 500 ms offset keeps the two rings out of phase.
        animateRing(vRingMid,   3000, 500);
    }

    private void animateRing(View ring, long duration, long delay) {
        // The keyframes start and end at the same values (1 to 1.10 to 1, and 0.9 to 0.3 to 0.9),
        // so each restart follows on without a jump.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ring, View.SCALE_X, 1f, 1.10f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ring, View.SCALE_Y, 1f, 1.10f, 1f);
        ObjectAnimator alpha  = ObjectAnimator.ofFloat(ring, View.ALPHA,   0.9f, 0.3f, 0.9f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(duration);
        set.setStartDelay(delay);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // Restarting on end makes the pulse loop, until the screen is destroyed. The start delay
        // applies again on each restart, so the mid ring repeats every 3500 ms and the outer every
        // 3000 ms.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                // The isDestroyed check stops the loop once the screen has been destroyed,
                // including when onDestroy cancels the set.
                if (!isDestroyed()) set.start();
            }
        });
        set.start();
        // Recorded so that onDestroy can cancel every running pulse.
        ringPulses.add(set);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  BUTTON PRESS ANIMATION
    // ─────────────────────────────────────────────────────────────────────────

    private void animateButtonPress(View view) {
        // Shrinks to 96% over 80 ms, then springs back to full size over 120 ms, for a 200 ms
        // press.
        view.animate()
                .scaleX(0.96f).scaleY(0.96f)
                .setDuration(80)
                .withEndAction(() ->
                        view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                )
                .start();
    }
}
