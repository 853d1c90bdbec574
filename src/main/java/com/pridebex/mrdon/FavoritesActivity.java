/*
 * Lists the user's favorite channels in a three-column grid, read from the static FavoriteManager
 * in the utils package. The list is reloaded on each resume, so removals show at once. A tap
 * resets ChannelStore, fills it with the titles of all the favorites and the tapped channel's
 * playlist URL, then opens ChannelPlayerActivity with that channel's details and its grid
 * position. A long press asks for confirmation and then removes the favorite.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.adapter.ChannelAdapter;
import com.pridebex.mrdon.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ChannelAdapter adapter;
    private TextView txtEmpty;

    /**
     * The same list instance is handed to the adapter and refilled in place by loadFavorites.
     */
    private final List<ChannelModel> favoriteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        recyclerView = findViewById(R.id.recyclerFavorites);
        txtEmpty = findViewById(R.id.txtEmpty);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChannelAdapter(this, favoriteList, new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChannelModel channel, int position) {
                // 1. Pehle purane records saaf karein
                ChannelStore.clear();

                // 2. Player Activity par jayein
                Intent i = new Intent(FavoritesActivity.this, ChannelPlayerActivity.class);

                // Primary Data
                i.putExtra("playlist_url", channel.getPlaylistUrl());
                i.putExtra("channel_name", channel.getTitle());
                i.putExtra("logo", channel.getImageUrl());
                i.putExtra("category", channel.getCategory());

                // 3. ChannelStore ko sync karein
                ArrayList<String> namesList = new ArrayList<>();
                // The titles follow the grid's order, so the channel_index position sent below
                // points at the tapped channel in this list.
                for (ChannelModel m : favoriteList) {
                    namesList.add(m.getTitle());
                }
                ChannelStore.channelNames = namesList;
                ChannelStore.playlistUrl = channel.getPlaylistUrl();

                // 4. Index bhejein (Current position)
                i.putExtra("channel_index", position);

                startActivity(i);
            }

            @Override
            public void onLongPress(ChannelModel channel) {
                removeFavoriteDialog(channel);
            }
        });

        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up changes made while another screen was in
        // front.
        loadFavorites();
    }

    private void loadFavorites() {
        // Clearing before addAll keeps entries from doubling on each resume.
        favoriteList.clear();
        favoriteList.addAll(com.pridebex.mrdon.utils.FavoriteManager.getFavorites(this));
        adapter.updateList(favoriteList);

        // The empty-state text shows only when no favorites were loaded.
        txtEmpty.setVisibility(favoriteList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void removeFavoriteDialog(ChannelModel channel) {
        new AlertDialog.Builder(this)
                .setTitle("Remove Favorite")
                .setMessage("Remove \"" + channel.getTitle() + "\" from favorites?")
                .setPositiveButton("Remove", (dialog, which) -> {
                    com.pridebex.mrdon.utils.FavoriteManager.removeFavorite(this, channel);
                    // Reloading refreshes both the grid and the empty-state text after the
                    // removal.
                    loadFavorites();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
