/*
 * Lists movies from a fixed endpoint in a three-column grid; the body is parsed as a plain JSON
 * array with no decryption. The fetch runs on a new thread that builds a separate list and swaps
 * it into the adapter's list on the UI thread. Tapping a movie opens ChannelActivity with its path
 * as "url" and its name as "name". A failed request, an error status or a malformed body leaves
 * the grid as it was, and errors are only printed.
 */
package com.pridebex.mrdon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.ChannelActivity;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.adapter.MovieAdapter;
import com.pridebex.mrdon.model.MovieModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoviesFragment extends Fragment {

    /**
     * Endpoint for the movie list; it returns the JSON array read by loadMovies.
     */
    private static final String API =
            "https://api.example/movies.php";

    private RecyclerView recyclerView;

    private MovieAdapter adapter;

    /**
     * Shared with MovieAdapter, so it is changed only on the UI thread.
     */
    private final List<MovieModel> movieList =
            new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        View view =
                inflater.inflate(
                        R.layout.fragment_movies,
                        container,
                        false
                );

        recyclerView =
                view.findViewById(
                        R.id.recyclerMovies
                );

        // Three columns on every device, unlike the TV-aware count in LiveTvFragment.
        GridLayoutManager layoutManager =
                new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The click sends the movie's path as "url" and its name as "name" to ChannelActivity.
        adapter =
                new MovieAdapter(
                        requireContext(),
                        movieList,
                        movie -> {

                            Intent intent =
                                    new Intent(
                                            getActivity(),
                                            ChannelActivity.class
                                    );

                            intent.putExtra(
                                    "url",
                                    movie.getPath()
                            );

                            intent.putExtra(
                                    "name",
                                    movie.getName()
                            );

                            startActivity(intent);
                        }
                );

        recyclerView.setAdapter(adapter);

        loadMovies();

        return view;
    }

    private void loadMovies() {

        new Thread(() -> {

            try {

                // A new client is built on each load.
                OkHttpClient client =
                        new OkHttpClient();

                Request request =
                        new Request.Builder()
                                .url(API)
                                .get()
                                .build();

                Response response =
                        client.newCall(request).execute();

                // An error status or an empty body skips parsing and keeps the current items.
                if (response.isSuccessful()
                        && response.body() != null) {

                    String responseBody =
                            response.body().string();

                    // RAW JSON
                    JSONArray array =
                            new JSONArray(responseBody);

                    // Built apart and swapped in on the UI thread, which the adapter reads from;
                    // a non-array body throws first and keeps the old items.
                    List<MovieModel> loaded = new ArrayList<>();

                    for (int i = 0;
                         i < array.length();
                         i++) {

                        JSONObject obj =
                                array.getJSONObject(i);

                        // Keys missing from an entry become "" through optString rather than
                        // failing the whole list.
                        MovieModel movie =
                                new MovieModel(
                                        obj.optString("name"),
                                        obj.optString("image"),
                                        obj.optString("category"),
                                        obj.optString("path")
                                );

                        loaded.add(movie);
                    }

                    // Skips the update once the fragment is detached, since requireActivity would
                    // throw.
                    if (isAdded()) {

                        requireActivity().runOnUiThread(() -> {
                            movieList.clear();
                            movieList.addAll(loaded);
                            adapter.notifyDataSetChanged();
                        });
                    }
                }
                response.close();

            } catch (Exception e) {

                // Network and JSON errors are printed only; the user sees no message.
                e.printStackTrace();

            }

        }).start();
    }
}
