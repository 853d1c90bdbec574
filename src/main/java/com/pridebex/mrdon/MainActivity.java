/*
 * Hosts the main screen. Top-bar views open favorites, notifications or an about dialog. A bottom
 * navigation either swaps LiveTvFragment or LiveEventsFragment into contentFrame or starts
 * MoviesActivity. An unread-notification badge is refreshed on create and on every resume. On
 * creation it also requests READ_EXTERNAL_STORAGE when that permission is not granted.
 */
package com.pridebex.mrdon;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pridebex.mrdon.fragment.LiveTvFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed with the storage permission request.
     */
    private static final int STORAGE_PERMISSION = 100;

    private BottomNavigationView bottomNav;
    private ImageView heartIcon;
    private ImageView profileAvatar;
    private View bellContainer;
    private TextView tvNotificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ---------------------------
        // Initialize Views
        // ---------------------------
        bottomNav             = findViewById(R.id.bottomNav);
        heartIcon             = findViewById(R.id.heartIcon);        // ❤️
        profileAvatar         = findViewById(R.id.profileAvatar);    // Avatar
        bellContainer         = findViewById(R.id.bellContainer);
        tvNotificationCount   = findViewById(R.id.tvNotificationCount);

        // ---------------------------
        // Permission Check
        // ---------------------------
        checkStoragePermission();

        // ---------------------------
        // ❤️ Heart → Favorites
        // ---------------------------
        heartIcon.setOnClickListener(v ->
                startActivity(new Intent(this, FavoritesActivity.class))
        );

        // ---------------------------
        // 🔔 Bell → Notifications
        // ---------------------------
        bellContainer.setOnClickListener(v ->
                startActivity(new Intent(this, NotificationActivity.class))
        );

        // ---------------------------
        // 👤 Avatar → About Dialog
        // ---------------------------
        profileAvatar.setOnClickListener(v ->
                AboutDialogHelper.show(this));

        // ---------------------------
        // Default Page
        // ---------------------------
        if (savedInstanceState == null) {
            loadFragment(new LiveTvFragment());
            bottomNav.setSelectedItemId(R.id.nav_livetv);
        }

        // ---------------------------
        // Bottom Navigation
        // ---------------------------
        bottomNav.setOnItemSelectedListener(item -> {

            int id = item.getItemId();

            if (id == R.id.nav_movies) {

                // Open MoviesActivity instead of a fragment
                Intent intent = new Intent(this, MoviesActivity.class);
                startActivity(intent);

                return true;

            } else if (id == R.id.nav_livetv) {

                loadFragment(new LiveTvFragment());
                return true;

            } else if (id == R.id.nav_events) {

                loadFragment(new LiveEventsFragment());
                return true;
            }

            return false;
        });

        // ---------------------------
        // Initial Badge
        // ---------------------------
        updateNotificationBadge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume shows counts that changed while NotificationActivity or another
        // screen was in front.
        updateNotificationBadge();
    }

    // =======================================================
    // Permission handling
    // =======================================================
    private void checkStoragePermission() {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION
            );
        }
    }

    // =======================================================
    // Load Fragment + Toggle Heart Icon
    // =======================================================
    private void loadFragment(Fragment fragment) {

        // replace removes whatever fragment is in contentFrame. commit is asynchronous, but the
        // heart visibility below depends only on the fragment's type, so it can be set right away.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, fragment)
                .commit();

        // Only show heart in Live TV screen
        heartIcon.setVisibility(
                fragment instanceof LiveTvFragment
                        ? View.VISIBLE
                        : View.GONE
        );
    }

    // =======================================================
    // Notification Badge
    // =======================================================
    private void updateNotificationBadge() {

        // Guards against a layout that lacks the badge view.
        if (tvNotificationCount == null) return;

        int unread = NotificationActivity.getUnreadCount(this);

        // For example, 0 hides the badge, 7 shows "7", and 150 shows "99+".
        if (unread <= 0) {
            tvNotificationCount.setVisibility(View.GONE);
        } else {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(
                    unread > 99 ? "99+" : String.valueOf(unread)
            );
        }
    }
}
