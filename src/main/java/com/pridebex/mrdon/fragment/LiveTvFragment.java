/*
 * Shows a grid of live-TV playlists fetched from the URL returned by Api.getAppConfig, decrypted
 * with AESResponseUtil and parsed as a JSON array of title, imageUrl and m3uLink objects.
 * Api.ensureLoaded is called before the load starts. The fetch runs on a new thread, builds a
 * separate list and swaps it into the adapter's list on the UI thread, so the adapter never sees a
 * half-built list. Tapping a playlist opens ChannelActivity with its link as "m3u_url". Any
 * failure is only printed, and the grid keeps what it showed.
 */
package com.pridebex.mrdon.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.pridebex.mrdon.adapter.PlaylistAdapter;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.ChannelModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTvFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Shared with the adapter and changed only on the UI thread.
     */
    private final List<ChannelModel> playlistList = new ArrayList<>();

    private PlaylistAdapter adapter;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * True on leanback (Android TV) devices; it sets the column count.
     */
    private boolean isTV = false;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        View view =
                inflater.inflate(
                        R.layout.fragment_livetv,
                        container,
                        false
                );

        recyclerView = view.findViewById(R.id.recyclerView);

        isTV =
                requireContext()
                        .getPackageManager()
                        .hasSystemFeature(
                                PackageManager.FEATURE_LEANBACK
                        );

        // Four columns on TV, two on phones and tablets.
        int spanCount = isTV ? 4 : 2;

        recyclerView.setLayoutManager(
                new GridLayoutManager(
                        requireContext(),
                        spanCount
                )
        );

        recyclerView.setHasFixedSize(true);

        // The click passes the playlist link under "m3u_url", a different extra name from the one
        // MoviesFragment uses.
        adapter = new PlaylistAdapter(
                requireContext(),
                playlistList,
                model -> {

                    Intent intent =
                            new Intent(
                                    requireContext(),
                                    ChannelActivity.class
                            );

                    intent.putExtra(
                            "m3u_url",
                            model.getUrl()
                    );

                    startActivity(intent);
                }
        );

        recyclerView.setAdapter(adapter);

        // Runs before loadPlaylists, whose first step reads Api.getAppConfig.
        Api.ensureLoaded(requireContext());

        loadPlaylists();

        return view;
    }

    private void loadPlaylists() {

        new Thread(() -> {

            try {

                // requireContext throws once the fragment is detached, so a fragment that is gone
                // by the time the thread starts returns first.
                if (!isAdded())
                    return;

                String apiUrl =
                        Api.getAppConfig(requireContext());

                // With no configured URL nothing is requested and the grid stays empty.
                if (apiUrl == null || apiUrl.trim().isEmpty())
                    return;

                Request request =
                        new Request.Builder()
                                .url(apiUrl)
                                .build();

                // try-with-resources closes the response on every path, including the early
                // returns below.
                try (Response response =
                             client.newCall(request).execute()) {

                    if (response.body() == null)
                        return;

                    String responseData =
                            response.body().string();

                    // DECRYPT AES
                    String decrypted =
                            AESResponseUtil.decryptApiResponseAndClean(
                                    responseData
                            );

                    // A body that doesn't decrypt to text leaves the current list unchanged.
                    if (decrypted == null ||
                            decrypted.isEmpty())
                        return;

                    JSONArray array =
                            new JSONArray(decrypted);

                    List<ChannelModel> tempList =
                            new ArrayList<>();

                    for (int i = 0;
                         i < array.length();
                         i++) {

                        JSONObject obj =
                                array.getJSONObject(i);

                        // optString gives "" for a missing key, so an incomplete entry still
                        // becomes an item instead of throwing.
                        ChannelModel item =
                                new ChannelModel(
                                        obj.optString("title"),
                                        obj.optString("imageUrl"),
                                        obj.optString("m3uLink")
                                );

                        tempList.add(item);
                    }

                    // UPDATE UI
                    if (isAdded()
                            && getActivity() != null) {

                        requireActivity().runOnUiThread(() -> {

                            playlistList.clear();

                            playlistList.addAll(tempList);

                            adapter.notifyDataSetChanged();

                            // A reload puts the user back at the first playlist.
                            recyclerView.scrollToPosition(0);
                        });
                    }

                }

            } catch (Exception e) {

                // Network, decryption and JSON errors all end here; nothing is shown to the user.
                e.printStackTrace();

            }

        }).start();
    }
}
