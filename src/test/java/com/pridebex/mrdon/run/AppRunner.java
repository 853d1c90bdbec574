/*
 * Follows up to four screens in a loop. Each intent is built into an activity and set up. The main
 * looper is then advanced until that activity starts another activity of the same package or eight
 * seconds pass. The screen's visible texts are printed after a fixed 1080×1920 layout. The server
 * address and a fresh key reach the app only through system properties, so they are all set before
 * any provider or activity is created.
 */
package com.pridebex.mrdon.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.pridebex.mrdon.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Starts the app as Android would, with Robolectric as the device: the stand-in backend runs, the settings point
 * the app at it, the manifest's providers are created, the launcher intent starts, and each screen the app opens
 * is followed and printed (activity and visible texts). Not a test: run it as the README says, with
 * -Dmrdon.device=tv for a television.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new key for every run. The AES test shows that a different key in KEY_PROPERTY makes
        // decryption give null, so the property must hold this same key.
        byte[] key = StubServer.newKey();
        StubServer server = new StubServer(Paths.get("stubs/data"), 0, key);
        System.setProperty(StubServer.KEY_PROPERTY, Base64.getEncoder().encodeToString(key));
        // Every address handed to the app is built from server.baseUrl(), so it carries whatever
        // port the server is listening on.
        System.setProperty(StubServer.REMOTE_CONFIG_PROPERTY, server.baseUrl() + "/remote_config.json");
        System.setProperty(StubServer.API_BASE_PROPERTY, server.baseUrl());
        boolean tv = "tv".equals(System.getProperty("mrdon.device"));
        // The leanback feature is set before anything starts, so the first screen already sees a
        // television.
        if (tv) shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        // Creating FirebaseInitProvider sets up the default FirebaseApp before any activity runs.
        // FirebaseApp.getInstance needs it, for example when FirebaseAuth.getInstance is called.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(tv ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) takes the first activity answering the launcher intent and throws
        // IndexOutOfBoundsException if there is none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // This gives the intent a component, whose class name the loop reads to choose the
        // activity class to build.
        launch.setClassName(app, launcher.activityInfo.name);
        System.out.println("== Stand-in backend at " + server.baseUrl() + (tv ? ", TV device" : ", phone"));
        try {
            Intent next = launch;
            for (int screen = 0; next != null && screen < 4; screen++) {
                // The intent itself is passed in, so each screen receives the extras its
                // predecessor put on it.
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // The wait runs before printing, so the texts are those present once loading has
                // run, or at the moment the screen moved on.
                next = waitForNextScreen(activity, 8_000);
                print(activity);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the device for up to the given time; returns the next screen of the app that the activity starts. */
    private static Intent waitForNextScreen(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock on by 50 ms. It then sleeps 20 ms of real
            // time so replies arriving on other threads can post back to it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            // getNextStartedActivity consumes the intent. An intent aimed at another package, such
            // as a browser, is therefore dropped and the wait goes on.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                return started;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080×1920 specs give containers such as RecyclerView a size, so they lay out their
        // rows before texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== Screen: " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped along with all its children, so texts in
        // hidden panels are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            // Trimming and flattening newlines keeps each label on one printed line, and empty
            // labels are dropped.
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty()) texts.add(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
