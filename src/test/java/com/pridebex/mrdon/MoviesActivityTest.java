/*
 * Robolectric tests drive the movie grid, its error and retry states, the ad banner and the search
 * screen against a local stub server started through Backend. Most tests start the server and load
 * the app's config from it before building an activity. They then wait with Backend.idleUntil
 * until a view reaches the expected state before asserting. The server handle sits in a field so
 * tearDown stops whichever instance is current, including one restarted partway through a test.
 * Two tests reassign static endpoints in Api to steer the screens elsewhere.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest {

    /**
     * The server most recently started; a test that restarts it replaces this, so teardown always
     * stops the live instance.
     */
    private StubServer server;

    @After
    public void tearDown() {
        // Null when a test never reached its server start.
        if (server != null) server.stop();
    }

    /**
     * Loads the config from the stub server before the activity is built, then returns only once
     * mainContent is visible, so callers can read the grid immediately.
     */
    private MoviesActivity openMovies() throws Exception {
        server = Backend.start();
        Backend.loadConfig(server);
        MoviesActivity a = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        Backend.idleUntil(() -> a.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void showsTheServedMoviesAndOpensMoviesAndSeries() throws Exception {
        MoviesActivity a = openMovies();
        RecyclerView grid = a.findViewById(R.id.recyclerMovies);
        // The row titles come back in the order the server lists them.
        assertEquals(Arrays.asList("The Long Road", "Night Harbor", "City of Kites"), Backend.rowTexts(grid, R.id.title));

        // The first row is a movie, so its click starts MovieDetailsActivity with url, title and
        // image extras built on the server's base URL.
        grid.getChildAt(0).performClick();
        Intent movie = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/details/long_road.json", movie.getStringExtra("url"));
        assertEquals("The Long Road", movie.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/media/poster.png", movie.getStringExtra("image"));

        // The third row is a series, so the same click routes to SeriesDetailsActivity instead.
        grid.getChildAt(2).performClick();
        Intent series = shadowOf(a).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("City of Kites", series.getStringExtra("title"));
    }

    @Test
    public void errorScreenWhenTheServerFailsAndRetryReloads() throws Exception {
        server = Backend.start();
        Backend.loadConfig(server);
        // The original endpoint is kept so it can be put back before the retry phase.
        String movies = Api.MOVIES;
        // A path the stub server does not serve, so the load ends in an error titled Not Found.
        Api.MOVIES = server.baseUrl() + "/secure/gone.json";
        MoviesActivity missing = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        Backend.idleUntil(() -> missing.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("Not Found", MovieDetailsActivityTest.text(missing, R.id.errorTitle));
        Api.MOVIES = movies;
        // The port is kept so the restarted server answers at the same base URL that the loaded
        // endpoints already point to.
        int port = URI.create(server.baseUrl()).getPort();
        // With nothing listening, the connection itself fails, which yields Failed to Load rather
        // than an HTTP status title.
        server.stop();
        MoviesActivity a = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        Backend.idleUntil(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("Failed to Load", MovieDetailsActivityTest.text(a, R.id.errorTitle));

        // Restarted on the saved port with the stub data, so the retry reaches the endpoints
        // loadConfig set.
        server = Backend.start(Paths.get("stubs/data"), port);
        // Retry reloads in place within the same activity, and the grid then holds the three
        // served items.
        a.findViewById(R.id.retryButton).performClick();
        Backend.idleUntil(() -> a.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recyclerMovies)).getAdapter().getItemCount());
    }

    @Test
    public void bannerShowsOnlyWhenTheServedConfigEnablesAds() throws Exception {
        MoviesActivity withAds = openMovies();
        assertEquals(View.VISIBLE, withAds.findViewById(R.id.bannerWebView).getVisibility());

        // With the ad endpoint emptied and the ad cache cleared, the new activity cannot fall back
        // to the settings the first one fetched.
        Api.ADS = "";
        // commit writes synchronously, so the cleared cache is in place before the next activity
        // is built.
        withAds.getSharedPreferences("ad_config_cache", 0).edit().clear().commit();
        MoviesActivity without = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        Backend.idleUntil(() -> without.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, without.findViewById(R.id.bannerWebView).getVisibility());
    }

    @Test
    public void searchListsMatchesClearsOnEmptyAndOpensDetails() throws Exception {
        server = Backend.start();
        Backend.loadConfig(server);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerSearch);
        EditText box = a.findViewById(R.id.searchBox);

        // Only the text change triggers the search; there is no submit, so the wait has to cover
        // the request's round trip.
        box.setText("night h");
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Night Harbor"), Backend.rowTexts(grid, R.id.title));
        assertEquals("1 results", MovieDetailsActivityTest.text(a, R.id.statusText));

        grid.getChildAt(0).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/details/night_harbor.json", details.getStringExtra("url"));

        // Clearing empties the results, and a query with no match then shows a status starting
        // with No results.
        a.findViewById(R.id.clearSearchBtn).performClick();
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 0);
        box.setText("zzz");
        Backend.idleUntil(() -> MovieDetailsActivityTest.text(a, R.id.statusText).startsWith("No results"));
    }
}
