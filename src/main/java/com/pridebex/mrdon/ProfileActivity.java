/*
 * Shows a profile screen whose name, email, avatar letter and logout card come from the "profile"
 * SharedPreferences, plus an ID derived from the device's ANDROID_ID. onCreate binds views, fills
 * them through setupProfile and wires clicks, and onResume runs setupProfile again so a login made
 * on another screen appears on return. Every click target is attached through setSafeClick, so
 * views absent from the layout are skipped. The handlers open other activities, share text, clear
 * cache directories after confirmation, open a link or email app, or remove the stored login keys
 * after a confirmation dialog.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridebex.mrdon.utils.PremiumPlansDialog;

import java.io.File;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {

    private TextView txtName;
    private TextView txtEmail;
    private TextView txtUserId;
    private TextView txtAvatar;
    private TextView txtAppVersion;

    private View btnBack;

    private View cardFavorites;
    private View cardLibrary;
    private View cardLogin;
    private View cardSettings;
    private View cardShare;
    private View cardClearCache;
    private View cardJoin;
    private View cardContact;
    private View cardLogout;

    private View cardPremiumBanner;
    private View btnGetPremium;

    /**
     * Holds is_logged_in, user_name and user_email; it is read by setupProfile and by the login
     * and logout handlers, and edited only in logoutUser.
     */
    private SharedPreferences profilePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        profilePrefs = getSharedPreferences("profile", MODE_PRIVATE);

        bindViews();
        setupProfile();
        setupClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this repeats onCreate's call; later it picks up login state changed by
        // another screen.
        setupProfile();
    }

    private void bindViews() {

        txtName = findViewById(R.id.txtName);
        txtEmail = findViewById(R.id.txtEmail);
        txtUserId = findViewById(R.id.txtUserId);
        txtAvatar = findViewById(R.id.txtAvatar);
        txtAppVersion = findViewById(R.id.txtAppVersion);

        btnBack = findViewById(R.id.btnBack);

        cardFavorites = findViewById(R.id.cardFavorites);
        cardLibrary = findViewById(R.id.cardLibrary);
        cardLogin = findViewById(R.id.cardLogin);
        cardSettings = findViewById(R.id.cardSettings);
        cardShare = findViewById(R.id.cardShare);
        cardClearCache = findViewById(R.id.cardClearCache);
        cardJoin = findViewById(R.id.cardJoin);
        cardContact = findViewById(R.id.cardContact);
        cardLogout = findViewById(R.id.cardLogout);

        cardPremiumBanner = findViewById(R.id.cardPremiumBanner);
        btnGetPremium = findViewById(R.id.btnGetPremium);
    }

    private void setupProfile() {

        // A missing key counts as logged out, which is also the state logoutUser leaves by
        // removing the key.
        boolean isLoggedIn = profilePrefs.getBoolean("is_logged_in", false);

        String name;
        String email;

        if (isLoggedIn) {

            // The defaults apply only when logged in but no name or email was ever saved.
            name = profilePrefs.getString("user_name", "VORTEX User");
            email = profilePrefs.getString("user_email", "user@mail.example");

        } else {

            name = "Guest User";
            email = "Tap Login / Signup";
        }

        // Each view is null-checked because bindViews stores whatever findViewById returns for
        // this layout.
        if (txtName != null) {
            txtName.setText(name);
        }

        if (txtEmail != null) {
            txtEmail.setText(email);
        }

        // The avatar is the uppercased first character of the name, so "Guest User" gives "G";
        // Locale.US keeps the uppercase mapping independent of the device locale.
        if (txtAvatar != null && name != null && !name.isEmpty()) {
            txtAvatar.setText(name.substring(0, 1).toUpperCase(Locale.US));
        }

        if (txtAppVersion != null) {
            txtAppVersion.setText("Version 1.0.0");
        }

        String deviceUserId = getDeviceBasedUserId();

        if (txtUserId != null) {
            txtUserId.setText(deviceUserId);
        }

        // The logout card shows only while logged in, so after logoutUser re-runs this method the
        // card disappears.
        if (cardLogout != null) {

            if (isLoggedIn) {
                cardLogout.setVisibility(View.VISIBLE);
            } else {
                cardLogout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds "VTX-" plus at most 12 uppercased ANDROID_ID characters; a1b2c3d4e5f6a7b8 becomes
     * VTX-A1B2C3D4E5F6.
     */
    private String getDeviceBasedUserId() {

        String androidId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        // A null or blank ID falls back to a fixed 13-character value, which the cut below trims
        // to 12, giving VTX-UNKNOWNDEVIC.
        if (androidId == null || androidId.trim().isEmpty()) {
            androidId = "UNKNOWNDEVICE";
        }

        androidId = androidId.toUpperCase(Locale.US);

        String shortId;

        if (androidId.length() > 12) {
            shortId = androidId.substring(0, 12);
        } else {
            shortId = androidId;
        }

        return "VTX-" + shortId;
    }

    private void setupClicks() {

        setSafeClick(btnBack, v -> finish());

        setSafeClick(cardFavorites, v -> {
            startActivity(new Intent(ProfileActivity.this, FavoritesActivity.class));
        });

        setSafeClick(cardLibrary, v -> {
            startActivity(new Intent(ProfileActivity.this, DownloadActivity.class));
        });

        setSafeClick(cardLogin, v -> {

            // The preference is read at click time, so the check reflects the current login state
            // rather than the state when the click was wired.
            boolean isLoggedIn = profilePrefs.getBoolean("is_logged_in", false);

            if (isLoggedIn) {

                Toast.makeText(
                        ProfileActivity.this,
                        "You are already logged in 👤",
                        Toast.LENGTH_SHORT
                ).show();

                return;
            }

            startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
        });

        setSafeClick(cardSettings, v -> {
            Toast.makeText(
                    ProfileActivity.this,
                    "Settings panel coming soon ⚙️",
                    Toast.LENGTH_SHORT
            ).show();
        });

        setSafeClick(cardShare, v -> shareApp());

        setSafeClick(cardClearCache, v -> showClearCacheDialog());

        setSafeClick(cardJoin, v -> {
            openUrl("https://t.me/yourchannel");
        });

        setSafeClick(cardContact, v -> {
            openEmail();
        });

        // The banner opens the plans dialog with the plans endpoint, whereas btnGetPremium below
        // only shows a toast.
        setSafeClick(cardPremiumBanner, v -> {
            new PremiumPlansDialog(ProfileActivity.this,
                    "https://api.example/premium_api.php?action=get_plans").show();
        });

        setSafeClick(btnGetPremium, v -> {
            Toast.makeText(
                    ProfileActivity.this,
                    "Premium plans coming soon 👑",
                    Toast.LENGTH_SHORT
            ).show();
        });

        setSafeClick(cardLogout, v -> {
            logoutUser();
        });
    }

    private void logoutUser() {

        // Guards a tap while logged out; setupProfile normally hides the card in that state.
        boolean isLoggedIn = profilePrefs.getBoolean("is_logged_in", false);

        if (!isLoggedIn) {

            Toast.makeText(
                    ProfileActivity.this,
                    "You are already logged out",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        new AlertDialog.Builder(ProfileActivity.this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Logout", (dialog, which) -> {

                    // Only the three login keys are removed, and other entries in the profile file
                    // stay. apply writes to disk in the background, but the in-memory preferences
                    // already reflect the removal when setupProfile runs next.
                    profilePrefs.edit()
                            .remove("is_logged_in")
                            .remove("user_name")
                            .remove("user_email")
                            .apply();

                    Toast.makeText(
                            ProfileActivity.this,
                            "Logged out successfully",
                            Toast.LENGTH_SHORT
                    ).show();

                    setupProfile();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Attaches the listener only when the view exists, so a layout lacking one of the cards does
     * not throw here.
     */
    private void setSafeClick(View view, View.OnClickListener listener) {

        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private void shareApp() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                "VORTEX TV"
        );

        intent.putExtra(
                Intent.EXTRA_TEXT,
                "Watch movies, live TV and more on VORTEX TV!\n\n"
                        + "Download now: https://yourapp.link"
        );

        // The chooser asks the user to pick the receiving app each time instead of using a
        // default.
        startActivity(Intent.createChooser(intent, "Share App"));
    }

    private void showClearCacheDialog() {

        new AlertDialog.Builder(ProfileActivity.this)
                .setTitle("Clear Cache")
                .setMessage("Do you want to clear cached images and temporary files?")
                .setPositiveButton("Clear", (dialog, which) -> {

                    clearAppCache();

                    Toast.makeText(
                            ProfileActivity.this,
                            "Cache cleared successfully 🧹",
                            Toast.LENGTH_SHORT
                    ).show();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Deletes the internal cache directory and, if present, the external one. The result of
     * deleteDir is ignored, so a failure inside the first still lets the second run, and any
     * exception is swallowed.
     */
    private void clearAppCache() {

        try {

            File cacheDir = getCacheDir();
            deleteDir(cacheDir);

            File externalCacheDir = getExternalCacheDir();

            if (externalCacheDir != null) {
                deleteDir(externalCacheDir);
            }

        } catch (Exception ignored) {
            // Cache clear failed safely
        }
    }

    /**
     * Depth-first delete: children first, then the directory itself. It returns false at the first
     * child that can't be deleted, leaving later siblings and the parent in place. Plain files
     * skip the loop and are deleted directly, and a null dir returns false.
     */
    private boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {

            // list() returns null on an I/O error, in which case the loop is skipped and only the
            // directory's own delete is attempted.
            String[] children = dir.list();

            if (children != null) {

                for (String child : children) {

                    boolean success = deleteDir(new File(dir, child));

                    if (!success) {
                        return false;
                    }
                }
            }
        }

        return dir != null && dir.delete();
    }

    private void openUrl(String url) {

        try {

            // ACTION_VIEW throws when no app can handle the URI, and the catch turns that into a
            // toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);

        } catch (Exception e) {

            Toast.makeText(
                    ProfileActivity.this,
                    "Unable to open link",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    private void openEmail() {

        try {

            // ACTION_SENDTO with a mailto URI limits handlers to email apps; if none is installed,
            // startActivity throws and the catch reports it.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@mail.example"));

            intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Support Request - VORTEX TV"
            );

            startActivity(intent);

        } catch (Exception e) {

            Toast.makeText(
                    ProfileActivity.this,
                    "No email app found",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
