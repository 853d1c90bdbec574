/*
 * Tests the static endpoint configuration in Api: parsing config JSON, the rule for when a config
 * counts as invalid, and restoring and forgetting the SharedPreferences cache. Each test ends by
 * clearing that cache through Api, so the static state does not carry over to the next test.
 */
package com.pridebex.mrdon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    /**
     * Has no ads key, so ADS stays empty after loading.
     */
    private static final String CONFIG = "{\"app_config\":\"http://h/playlists\",\"movies\":\"http://h/movies\","
            + "\"search\":\"http://h/search?q=\",\"event_detail\":\"http://h/event/\",\"event\":\"http://h/events\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Api.clearCache(context);
    }

    @Test
    public void loadFromJsonSetsEndpointsAndKeepsThemOnBadJson() {
        Api.loadFromJson(CONFIG);
        assertEquals("http://h/playlists", Api.APP_CONFIG);
        assertEquals("", Api.ADS);
        // The search URL gets the query appended, and the event URL gets the id appended.
        assertEquals("http://h/search?q=x", Api.getSearchUrl(context, "x"));
        assertEquals("http://h/event/7", Api.getEventUrl(context, "7"));
        assertFalse(Api.isConfigInvalid());
        assertFalse(Api.needsRefresh());

        // Unparsable input leaves the endpoints from the previous load in place.
        Api.loadFromJson("not json");
        assertEquals("http://h/movies", Api.MOVIES);
    }

    @Test
    public void configIsInvalidWithoutAnyOfTheThreeRequiredKeys() {
        // A search value of only spaces counts as missing, so the config is loaded but invalid,
        // and a refresh is needed.
        Api.loadFromJson("{\"app_config\":\"a\",\"movies\":\"m\",\"search\":\"  \",\"ads\":\"x\"}");
        assertTrue(Api.isConfigInvalid());
        assertTrue(Api.isConfigLoaded());
        assertTrue(Api.needsRefresh());
    }

    @Test
    public void ensureLoadedRestoresFromCacheAndClearCacheForgetsIt() {
        // Seeds the cache directly; getMovies then restores both the endpoints and CONFIG_URL from
        // it.
        context.getSharedPreferences("api_config_cache", Context.MODE_PRIVATE).edit()
                .putString("config_json", CONFIG).putString("config_url_backup", "http://h/config.json").commit();

        assertEquals("http://h/movies", Api.getMovies(context));
        assertEquals("http://h/config.json", Api.CONFIG_URL);

        Api.clearCache(context);
        assertEquals("", Api.MOVIES);
        assertEquals("", Api.CONFIG_URL);
        assertTrue(Api.needsRefresh());
        // With the cache gone, there is nothing left to restore from.
        assertEquals("", Api.getMovies(context));
    }
}
