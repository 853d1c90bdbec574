/*
 * Shows an animated splash screen while startup work runs, then fades out and opens the TV or
 * phone main screen. onCreate binds views, starts staggered entrance animations, asks for
 * notification permission and registers with Firebase Messaging, then either shows a no-internet
 * dialog or calls initApp. initApp starts two independent waits, a fixed delay and Api.init, and
 * each calls proceedIfReady when it finishes, so navigation happens only after both are done.
 * isNavigated keeps openLauncher from running twice, and the endless pulse and glow animators
 * collected in loops are cancelled in onDestroy.
 */
package com.pridebex.mrdon;

import amimo.dcc.DccApplication;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pridebex.mrdon.ads.AdConfigManager;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.tv.TvMainActivity;
import com.pridebex.mrdon.utils.AppControlManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private static final int NOTIFICATION_PERMISSION_CODE = 101;
    private static final String TAG = "SplashFCM";
    /**
     * Minimum time the splash stays up, in milliseconds; if Api.init answers sooner, navigation
     * still waits for this delay.
     */
    private static final long SPLASH_DELAY = 3000;
    /**
     * Shown in order as the loading bar fills; with five entries each message covers one fifth of
     * the bar's running time.
     */
    private static final String[] LOADING_MESSAGES = {
        "Loading app...", "Checking app...", "Connecting...", "Almost ready...", "Opening..."
    };

    private View logoContainer, pulseRingOuter, pulseRingInner, shimmerLine;
    private TextView appName, tagline, loadingText;
    private View loadingBar;
    private FrameLayout loadingBarContainer;
    private ImageView cornerTL, cornerTR, cornerBL, cornerBR;

    /**
     * isApiDone and isDelayDone are the two halves of the gate in proceedIfReady, isApiSuccess
     * holds the Api.init outcome, and isNavigated makes openLauncher one-shot; the Retry buttons
     * reset all four before calling initApp again.
     */
    private boolean isNavigated = false;
    private boolean isApiDone = false;
    private boolean isDelayDone = false;
    private boolean isApiSuccess = false;

    /** The pulse and glow loops, which repeat until the screen is destroyed. */
    private final List<Animator> loops = new ArrayList<>();

    /**
     * Counts as TV when either TV feature is declared, falling back to the UI mode type; the
     * result picks both the no-internet dialog layout and the destination activity.
     */
    private boolean isTelevision() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
                pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return true;
        }
        Configuration config = getResources().getConfiguration();
        return (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Checks only whether the active network is connected, not whether any server answers.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Non-cancelable dialog whose Retry dismisses it and rechecks the connection: if connected,
     * all flags are cleared so proceedIfReady again waits for both a new delay and a new Api.init;
     * if still offline, a fresh dialog replaces this one.
     */
    private void showTvNoInternetDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_no_internet_tv);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        Button btnRetry = dialog.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(v -> {
            dialog.dismiss();
            if (isInternetAvailable()) {
                isApiDone = false;
                isDelayDone = false;
                isApiSuccess = false;
                isNavigated = false;
                initApp();
            } else showTvNoInternetDialog();
        });
        dialog.show();
    }

    /**
     * Same flow as the TV dialog, plus a Download button that opens DownloadActivity.
     */
    private void showMobileNoInternetDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_no_internet_mobile);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        Button btnRetry = dialog.findViewById(R.id.btnRetry);
        Button btnDownload = dialog.findViewById(R.id.btnDownload);
        btnRetry.setOnClickListener(v -> {
            dialog.dismiss();
            if (isInternetAvailable()) {
                isApiDone = false;
                isDelayDone = false;
                isApiSuccess = false;
                isNavigated = false;
                initApp();
            } else showMobileNoInternetDialog();
        });
        // The dialog stays, so coming back from the downloads still offers Retry.
        btnDownload.setOnClickListener(v -> startActivity(new Intent(this, DownloadActivity.class)));
        dialog.show();
    }

    private void handleNoInternet() {
        // Posted to the UI thread so the dialogs are built on the main thread whichever thread
        // calls this.
        runOnUiThread(() -> {
            if (isTelevision()) showTvNoInternetDialog();
            else showMobileNoInternetDialog();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars and lays content out beneath them; with
        // IMMERSIVE_STICKY a swipe shows the bars only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        setContentView(R.layout.activity_splash);
        bindViews();
        startSplashAnimations();
        // The permission request and both Firebase calls run whatever the connectivity; their
        // results are only logged.
        requestNotificationPermission();
        fetchFcmToken();
        subscribeToTopic();
        // Offline, initApp is not started here; the dialog's Retry starts it once a connection
        // exists.
        if (!isInternetAvailable()) {
            handleNoInternet();
            return;
        }
        initApp();
    }

    private void bindViews() {
        logoContainer = findViewById(R.id.logoContainer);
        pulseRingOuter = findViewById(R.id.pulseRingOuter);
        pulseRingInner = findViewById(R.id.pulseRingInner);
        shimmerLine = findViewById(R.id.shimmerLine);
        appName = findViewById(R.id.appName);
        tagline = findViewById(R.id.tagline);
        loadingBarContainer = findViewById(R.id.loadingBarContainer);
        loadingBar = findViewById(R.id.loadingBar);
        loadingText = findViewById(R.id.loadingText);
        cornerTL = findViewById(R.id.cornerTL);
        cornerTR = findViewById(R.id.cornerTR);
        cornerBL = findViewById(R.id.cornerBL);
        cornerBR = findViewById(R.id.cornerBR);
    }

    /**
     * Timeline in milliseconds from this call: corners at 100, 180, 260 and 340, logo at 400 with
     * pulse rings after it ends, shimmer line at 950, app name at 1100, glow loop at 1200, tagline
     * at 1350, loading views at 1600 with the bar fill after they end. Each set runs on its own
     * start delay rather than being chained.
     */
    private void startSplashAnimations() {
        animateCorner(cornerTL, -60f, -60f, 100);
        animateCorner(cornerTR, 60f, -60f, 180);
        animateCorner(cornerBL, -60f, 60f, 260);
        animateCorner(cornerBR, 60f, 60f, 340);

        AnimatorSet logoAnimSet = new AnimatorSet();
        // Scale and fade run together; the 350 ms fade completes well before the 650 ms scale
        // does.
        logoAnimSet.playTogether(
            scaleAnim(logoContainer, View.SCALE_X, 0f, 1f, 650, new AnticipateOvershootInterpolator(1.5f)),
            scaleAnim(logoContainer, View.SCALE_Y, 0f, 1f, 650, new AnticipateOvershootInterpolator(1.5f)),
            fadeAnim(logoContainer, 0f, 1f, 350, null)
        );
        logoAnimSet.setStartDelay(400);
        // The pulse rings start only once the logo has fully appeared, about 400 + 650 = 1050 ms
        // in.
        logoAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) { startPulseRings(); }
        });
        logoAnimSet.start();

        AnimatorSet lineAnimSet = new AnimatorSet();
        lineAnimSet.playTogether(
            fadeAnim(shimmerLine, 0f, 1f, 400, null),
            scaleAnim(shimmerLine, View.SCALE_X, 0f, 1f, 500, new DecelerateInterpolator(2f))
        );
        lineAnimSet.setStartDelay(950);
        lineAnimSet.start();

        AnimatorSet nameAnimSet = new AnimatorSet();
        nameAnimSet.playTogether(
            fadeAnim(appName, 0f, 1f, 500, null),
            slideAnim(appName, 30f, 0f, 600, new FastOutSlowInInterpolator())
        );
        nameAnimSet.setStartDelay(1100);
        nameAnimSet.start();

        AnimatorSet tagAnimSet = new AnimatorSet();
        tagAnimSet.playTogether(
            fadeAnim(tagline, 0f, 1f, 500, null),
            slideAnim(tagline, 20f, 0f, 500, new FastOutSlowInInterpolator())
        );
        tagAnimSet.setStartDelay(1350);
        tagAnimSet.start();

        AnimatorSet loadingSet = new AnimatorSet();
        loadingSet.playTogether(
            fadeAnim(loadingBarContainer, 0f, 1f, 300, null),
            fadeAnim(loadingText, 0f, 1f, 400, null)
        );
        loadingSet.setStartDelay(1600);
        // The bar fill starts after the loading views finish fading in, about 1600 + 400 = 2000 ms
        // in.
        loadingSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) { animateLoadingBar(); }
        });
        loadingSet.start();

        // The glow repeats forever and is added to loops when it starts.
        new Handler(Looper.getMainLooper()).postDelayed(this::startLogoGlowPulse, 1200);
    }

    /**
     * Offsets are in pixels, as translation properties are; cornerTL starts 60 px up and left,
     * then the overshoot interpolator (tension 1.2) carries it slightly past its resting spot
     * before it settles.
     */
    private void animateCorner(View v, float startX, float startY, long delay) {
        // A layout without this corner view skips its animation.
        if (v == null) return;
        v.setTranslationX(startX);
        v.setTranslationY(startY);
        // Start values are applied at once so the corner is not visible at its final spot during
        // the start delay.
        v.setAlpha(0f);
        ObjectAnimator tx = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, startX, 0f);
        tx.setDuration(600);
        tx.setInterpolator(new OvershootInterpolator(1.2f));
        ObjectAnimator ty = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, startY, 0f);
        ty.setDuration(600);
        ty.setInterpolator(new OvershootInterpolator(1.2f));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeAnim(v, 0f, 1f, 500, null), tx, ty);
        set.setStartDelay(delay);
        set.start();
    }

    private void startPulseRings() {
        pulseRing(pulseRingOuter, 0);
        pulseRing(pulseRingInner, 200);
    }

    /**
     * These animators repeat and reverse each cycle until onDestroy cancels them.
     */
    private void pulseRing(View ring, long delay) {
        if (ring == null) return;
        ObjectAnimator sx = ObjectAnimator.ofFloat(ring, View.SCALE_X, 0.85f, 1.18f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(ring, View.SCALE_Y, 0.85f, 1.18f);
        ObjectAnimator al = ObjectAnimator.ofFloat(ring, View.ALPHA, 0.25f, 0.80f);
        // All three share duration, repeat and interpolator so scale and alpha stay in phase: over
        // 1400 ms the ring grows from 0.85 to 1.18 and brightens from 0.25 to 0.80, then plays
        // back.
        for (ObjectAnimator a : new ObjectAnimator[]{sx, sy, al}) {
            a.setDuration(1400);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setRepeatMode(ValueAnimator.REVERSE);
            a.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(sx, sy, al);
        set.setStartDelay(delay);
        set.start();
        // Kept so onDestroy can cancel it; an infinite animator does not stop by itself.
        loops.add(set);
    }

    private void startLogoGlowPulse() {
        if (logoContainer == null) return;
        // The glow targets the inner logo view, so its alpha loop does not conflict with the
        // entrance fade on logoContainer.
        View logoImg = logoContainer.findViewById(R.id.logo);
        if (logoImg == null) return;
        ObjectAnimator glow = ObjectAnimator.ofFloat(logoImg, View.ALPHA, 0.80f, 1f);
        glow.setDuration(1600);
        glow.setRepeatCount(ValueAnimator.INFINITE);
        glow.setRepeatMode(ValueAnimator.REVERSE);
        glow.setInterpolator(new AccelerateDecelerateInterpolator());
        glow.start();
        loops.add(glow);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the infinite pulse and glow animators once the screen is gone.
        for (Animator loop : loops) loop.cancel();
        super.onDestroy();
    }

    private void animateLoadingBar() {
        if (loadingBarContainer == null || loadingBar == null) return;
        // Posted so the width is read after layout; if it is still 0, 200 dp is used instead, e.g.
        // 400 px at density 2.0.
        loadingBarContainer.post(() -> {
            int barWidth = loadingBarContainer.getWidth();
            if (barWidth == 0) barWidth = dpToPx(200);
            ValueAnimator barAnim = ValueAnimator.ofInt(0, barWidth);
            barAnim.setDuration(2200);
            barAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            // A one-element array lets the lambda update the last index; starting at 0 means no
            // crossfade fires until the first fifth has passed.
            final int[] lastMsgIndex = {0};
            barAnim.addUpdateListener(animation -> {
                int w = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = loadingBar.getLayoutParams();
                lp.width = w;
                loadingBar.setLayoutParams(lp);
                // The animated fraction is elapsed time, not interpolated bar width, so messages
                // switch at even time steps: 0.45 × 5 = 2.25 gives index 2, "Connecting...", and
                // 1.0 gives 5, clamped to 4, "Opening...".
                float fraction = animation.getAnimatedFraction();
                int msgIndex = (int) (fraction * LOADING_MESSAGES.length);
                msgIndex = Math.min(msgIndex, LOADING_MESSAGES.length - 1);
                if (msgIndex != lastMsgIndex[0]) {
                    lastMsgIndex[0] = msgIndex;
                    crossfadeText(loadingText, LOADING_MESSAGES[msgIndex]);
                }
            });
            barAnim.start();
        });
    }

    /**
     * Fades out over 120 ms, swaps the text when that fade ends, then fades back in over 200 ms.
     */
    private void crossfadeText(TextView tv, String text) {
        if (tv == null) return;
        tv.animate()
            .alpha(0f)
            .setDuration(120)
            .withEndAction(() -> {
                tv.setText(text);
                tv.animate().alpha(1f).setDuration(200).start();
            })
            .start();
    }

    /**
     * fadeAnim, scaleAnim and slideAnim differ only in the property they drive; a null
     * interpolator keeps the ObjectAnimator default, AccelerateDecelerate.
     */
    private ObjectAnimator fadeAnim(View v, float from, float to, long dur, TimeInterpolator interp) {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ALPHA, from, to);
        a.setDuration(dur);
        if (interp != null) a.setInterpolator(interp);
        return a;
    }

    private ObjectAnimator scaleAnim(View v, Property<View, Float> prop, float from, float to, long dur, TimeInterpolator interp) {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, prop, from, to);
        a.setDuration(dur);
        if (interp != null) a.setInterpolator(interp);
        return a;
    }

    private ObjectAnimator slideAnim(View v, float fromDp, float toDp, long dur, TimeInterpolator interp) {
        // The values go unchanged to TRANSLATION_Y, which is in pixels, so 30f starts the app name
        // 30 px below its place.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, fromDp, toDp);
        a.setDuration(dur);
        if (interp != null) a.setInterpolator(interp);
        return a;
    }

    private int dpToPx(int dp) {
        // Truncates toward zero: 200 dp at density 1.5 is 300 px, 3 dp is 4.5, which becomes 4.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Whichever wait finishes second finds both flags true. Example: Api.init answers at 800 ms,
     * so proceedIfReady returns because the delay is still pending; at 3000 ms the delay completes
     * and navigation goes ahead.
     */
    private void initApp() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isDelayDone = true;
            proceedIfReady();
        }, SPLASH_DELAY);
        Api.init(this, success -> {
            isApiDone = true;
            isApiSuccess = success;
            // The endpoints are known now: the ad settings that every screen reads are fetched once.
            AdConfigManager.fetchConfigIfNeeded(this, null);
            proceedIfReady();
        });
    }

    private void proceedIfReady() {
        // On success the app-block check runs first; on failure the launcher opens without it.
        if (!isApiDone || !isDelayDone) return;
        if (isApiSuccess) openLauncherIfAllowed();
        else openLauncher();
    }

    private void openLauncherIfAllowed() {
        // When shouldBlockApp returns true nothing further happens here and the splash stays up.
        if (!AppControlManager.shouldBlockApp(this)) {
            openLauncher();
        }
    }

    private void openLauncher() {
        // Both proceedIfReady and runStartupTasks can reach this, so isNavigated makes the fade
        // and navigation happen at most once.
        if (isNavigated || isFinishing()) return;
        isNavigated = true;
        crossfadeText(loadingText, "Opening...");
        sendDailyUser();
        // The whole window fades out, and the next activity starts only when the fade ends; finish
        // then removes the splash from the back stack.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(getWindow().getDecorView(), View.ALPHA, 1f, 0f);
        fadeOut.setDuration(380);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Class<?> targetActivity = isTelevision() ? TvMainActivity.class : MainActivity.class;
                Intent intent = new Intent(SplashActivity.this, targetActivity);
                startActivity(intent);
                // Called right after startActivity so the platform fade animations replace the
                // default transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        fadeOut.start();
    }

    private void sendDailyUser() {
        // Runs on its own thread because network calls on the main thread are not allowed; the
        // response code and any error, including a null ANDROID_ID making URLEncoder throw, are
        // only logged.
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                String deviceId = Settings.Secure.getString(
                        getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );
                String urlStr = Api.TRACK+"?device_id=" + URLEncoder.encode(deviceId, "UTF-8");
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                int code = conn.getResponseCode();
                Log.d("TRACK_USER", "Response: " + code);
            } catch (Exception e) {
                Log.e("TRACK_USER", "Error sending user", e);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS became a runtime permission in Android 13; earlier versions need no
        // request. The answer arrives in onRequestPermissionsResult under code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_CODE);
            }
        }
    }

    private void fetchFcmToken() {
        // The token is only logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "Fetching FCM token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    Log.d("FCM_TOKEN", "Token: " + token);
                });
    }

    private void subscribeToTopic() {
        // Registers this device for messages sent to the "all_users" topic; the result is only
        // logged.
        FirebaseMessaging.getInstance().subscribeToTopic("all_users")
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Subscribed to topic: all_users");
                    } else {
                        Log.e(TAG, "Topic subscription failed", task.getException());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either answer is only logged; the splash flow goes on regardless.
        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Notification permission granted");
            } else {
                Log.d(TAG, "Notification permission denied");
            }
        }
    }

    /**
     * Calls openLauncherIfAllowed on the given activity, bypassing the delay and the Api.init
     * gate, then DccApplication.initDcc; isNavigated in openLauncher keeps a later proceedIfReady
     * from navigating a second time.
     */
    public static void runStartupTasks(SplashActivity activity) {
        activity.openLauncherIfAllowed();
        DccApplication.initDcc();
    }
}
