/*
 * Tests Api.init against the stub server: the first fetch, reuse of a fresh cache, fallback to a
 * stale cache when the server is down, a refetch after a non-JSON body, and failure when there is
 * neither a server nor a cache. init runs the app's init and waits until its callback delivers a
 * result. configDownloads counts config.json fetches from the server's request log. Teardown
 * clears the StubServer property and both caches, so each test's init starts from nothing.
 */
package com.pridebex.mrdon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pridebex.mrdon.Backend;
import com.pridebex.mrdon.stubserver.StubServer;
import com.pridebex.mrdon.utils.RemoteConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiInitTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty(StubServer.REMOTE_CONFIG_PROPERTY);
        Api.clearCache(context);
        RemoteConfigHelper.clearCache(context);
    }

    /**
     * The result stays null until the callback fires, and idleUntil runs the app until it does.
     */
    private Boolean init() throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        Api.init(context, result::set);
        Backend.idleUntil(() -> result.get() != null);
        return result.get();
    }

    private long configDownloads() {
        return server.requests().stream().filter(p -> p.equals("/config.json")).count();
    }

    @Test
    public void initFetchesConfigUrlThenEndpointsAndReusesTheCache() throws Exception {
        server = Backend.start();

        // The first init downloads the config once.
        assertTrue(init());
        assertEquals(server.baseUrl() + "/secure/movies.json", Api.getMovies(context));
        assertEquals(server.baseUrl() + "/config.json", Api.CONFIG_URL);
        assertEquals(1, configDownloads());

        // A fresh cache satisfies the second init, so the download count stays at 1.
        assertTrue(init());
        assertEquals(1, configDownloads());
    }

    @Test
    public void staleCacheStillSucceedsWhenTheServerIsDown() throws Exception {
        server = Backend.start();
        assertTrue(init());
        String movies = Api.MOVIES;
        server.stop();
        // A config_time of 0 makes the cache stale, forcing a fetch that fails here; init still
        // succeeds on the cached endpoints.
        context.getSharedPreferences("api_config_cache", Context.MODE_PRIVATE).edit().putLong("config_time", 0).commit();

        assertTrue(init());
        assertEquals(movies, Api.MOVIES);
    }

    @Test
    public void aBodyThatIsNotJsonKeepsTheCacheAndIsFetchedAgainAtTheNextStart() throws Exception {
        Path root = Files.createTempDirectory("config");
        for (String file : new String[] {"remote_config.json", "config.json"}) {
            Files.copy(Paths.get("stubs/data", file), root.resolve(file));
        }
        server = Backend.start(root);
        assertTrue(init());
        String movies = Api.MOVIES;
        // Replaces the config with HTML, so the next fetch cannot be parsed.
        Files.writeString(root.resolve("config.json"), "<html>Service unavailable</html>");
        context.getSharedPreferences("api_config_cache", Context.MODE_PRIVATE).edit().putLong("config_time", 0).commit();

        assertTrue(init());
        assertEquals(movies, Api.MOVIES);
        assertTrue(init());
        // The count is 3: the first fetch, the unparsable one, and a third because the failed
        // fetch left the cache stale.
        assertEquals(3, configDownloads());
    }

    @Test
    public void initFailsWithNeitherRemoteConfigNorCache() throws Exception {
        // No server was started and nothing is cached, so init reports false.
        assertFalse(init());
        assertTrue(Api.isConfigInvalid());
    }
}
