package com.pridebex.mrdon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.nio.file.Path;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts the stand-in backend on a free loopback port and points the app's settings at it. */
public final class Backend {

    private Backend() {
    }

    public static StubServer start() throws Exception {
        return start(Paths.get("stubs/data"));
    }

    public static StubServer start(Path root) throws Exception {
        return start(root, 0);
    }

    /** On a given port (0 for a free one), for a server that comes back where it was. */
    public static StubServer start(Path root, int port) throws Exception {
        byte[] key = StubServer.newKey();
        StubServer server = new StubServer(root, port, key);
        System.setProperty(StubServer.KEY_PROPERTY, Base64.getEncoder().encodeToString(key));
        System.setProperty(StubServer.REMOTE_CONFIG_PROPERTY, server.baseUrl() + "/remote_config.json");
        System.setProperty(StubServer.API_BASE_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * The host's part of a start: Android creates the manifest's providers, so Firebase initialises; Robolectric
     * only registers them.
     */
    public static void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(FirebaseAuth.class, "instance", null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.pridebex.mrdon.firebaseinitprovider");
    }

    /**
     * Earlier tests can leave animations running, or paused with their hidden windows, on this thread's animation
     * handler; start from a fresh one that does not pause.
     */
    public static void freshAnimations() throws Exception {
        Class<?> handler = Class.forName("android.animation.AnimationHandler");
        ReflectionHelpers.setStaticField(handler, "sAnimatorHandler", new ThreadLocal<>());
        ReflectionHelpers.setStaticField(handler, "sAnimatorPausingEnabled", false);
    }

    /** Loads the served config into Api, as a finished Api.init leaves it. */
    public static void loadConfig(StubServer server) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/config.json").openStream()) {
            Api.loadFromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A loopback server that answers each request with the stand-in's answer to the same path, once open opens. */
    public static HttpServer held(StubServer server, CountDownLatch open) throws IOException {
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.createContext("/", ex -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = new URL(server.baseUrl() + ex.getRequestURI()).openStream().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        held.start();
        return held;
    }

    /**
     * Starts a screen on the held address of the stand-in's path and leaves it (startAndLeave), then lets the answer
     * through and runs what the screen's late callback posts.
     */
    public static void leaveBeforeTheAnswer(StubServer server, String path, Consumer<String> startAndLeave) throws Exception {
        CountDownLatch gone = new CountDownLatch(1);
        HttpServer held = held(server, gone);
        try {
            startAndLeave.accept("http://127.0.0.1:" + held.getAddress().getPort() + path);
            gone.countDown();
            idleUntil(() -> server.requests().contains(path));
            Thread.sleep(500);
            idle();
        } finally {
            held.stop(0);
        }
    }

    /** Measures and lays out a view tree at phone size, so lists create their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts of a list's laid-out rows, each row's TextView with the given id. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        layout(list.getRootView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = textId == View.NO_ID ? (TextView) row : row.findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Lays out a list's tree and returns its row at the position. */
    public static View laidOutRow(RecyclerView list, int position) {
        layout(list.getRootView());
        return list.getChildAt(position);
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most fifteen seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The looper's clock moves with the wait, so delayed work comes due too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
