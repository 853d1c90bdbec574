/*
 * Checks that AdHelper.shouldShowAd stays false when the ad config cannot be loaded and when the
 * served config turns the smartlink off. fetchAds gives Api a config whose "ads" entry is the URL,
 * runs AdConfigManager's fetch, and waits for its callback to record success or failure. tearDown
 * stops the server and clears Api's cache, so no config carries over to another test.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.pridebex.mrdon.ads.AdConfigManager;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        Api.clearCache(activity);
    }

    private String fetchAds(String adsUrl) throws InterruptedException {
        // The URL is placed in the JSON as it is, so it must contain no quotes.
        Api.loadFromJson("{\"ads\":\"" + adsUrl + "\"}");
        AtomicReference<String> result = new AtomicReference<>();
        AdConfigManager.fetchConfigIfNeeded(activity, new AdConfigManager.ConfigCallback() {
            @Override public void onSuccess() { result.set("success"); }
            @Override public void onFailure() { result.set("failure"); }
        });
        Backend.idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void servedToggleOffAndMissingConfigShowNoAd() throws Exception {
        // A blank ads URL makes the fetch fail.
        assertEquals("failure", fetchAds(""));
        // Several calls in a row all stay false, so no call count brings an ad with no config.
        for (int i = 0; i < 4; i++) assertFalse(AdHelper.shouldShowAd(activity));

        Path root = Files.createTempDirectory("ads");
        Files.writeString(root.resolve("ads.json"), "{\"ads_enabled\":true,\"smartlink_enabled\":false,\"smartlink_show_every\":1}");
        server = Backend.start(root);
        assertEquals("success", fetchAds(server.baseUrl() + "/ads.json"));
        // The fetch succeeds and ads are enabled, but with the smartlink turned off the first call
        // is already false.
        assertFalse(AdHelper.shouldShowAd(activity));
    }
}
