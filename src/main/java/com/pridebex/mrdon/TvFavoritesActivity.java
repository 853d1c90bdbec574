/*
 * Routes to LiveTvActivity in favorites-only mode and shows no layout of its own. With zero
 * favorites it shows a toast and closes; otherwise it starts LiveTvActivity with
 * EXTRA_FAVORITES_ONLY set to true and finishes, so going back skips this screen.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TvFavoritesActivity extends AppCompatActivity {

    public static final String EXTRA_FAVORITES_ONLY = "favorites_only";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FavoriteManager favoriteManager = new FavoriteManager(this);
        int favCount = favoriteManager.getFavoriteCount();

        if (favCount == 0) {
            Toast.makeText(this,
                "No favorites yet. Long press a channel to add ❤️",
                Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        Intent intent = new Intent(this, LiveTvActivity.class);
        intent.putExtra(EXTRA_FAVORITES_ONLY, true);
        startActivity(intent);
        finish();
    }
}
