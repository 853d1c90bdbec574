/*
 * Connects the custom controls inside a PlayerView to actions on the host Activity and the player:
 * fullscreen toggle, back, download handoff, picture-in-picture, screen lock, fit or crop, speed,
 * and the audio and subtitle track dialogs. The constructor wires every listener once through
 * setup; a control missing from the layout is skipped. The player is read from the view on each
 * click, so one attached after construction is used. The download button passes the stream URL,
 * title and poster from PlayerManager's static state to DownloadActivity. On Android TV the
 * controller's children also get focus and a scale effect.
 */
package com.pridebex.mrdon.player;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.pridebex.mrdon.DownloadActivity;
import com.pridebex.mrdon.FullscreenPlayerActivity;
import com.pridebex.mrdon.R;

public class PlayerHelper {

    private final Activity activity;

    private final PlayerView playerView;

    /**
     * Set in the constructor before setup runs, because setup uses it to decide on D-pad support.
     */
    private boolean isTV = false;

    /**
     * Toggled by the lock button; true while the controller is turned off.
     */
    private boolean locked = false;

    /**
     * setup runs last, so the view must already contain its control views; controls added later
     * get no listeners.
     */
    public PlayerHelper(
            Activity activity,
            PlayerView playerView
    ) {

        this.activity = activity;

        this.playerView = playerView;

        isTV =
                activity.getPackageManager()
                        .hasSystemFeature(
                                PackageManager.FEATURE_LEANBACK
                        );

        setup();
    }

    /**
     * May return null when no player is attached, which the speed, audio, subtitle and download
     * handlers check.
     */
    private Player getPlayer() {
        return playerView.getPlayer();
    }

    private void setup() {

        /*
         *
         * FULLSCREEN
         *
         */

        ImageButton btnFullscreen =
                playerView.findViewById(
                        R.id.btn_fullscreen
                );

        // The button acts as a toggle: inside FullscreenPlayerActivity it finishes that activity,
        // elsewhere it opens it.
        if (btnFullscreen != null) {

            btnFullscreen.setOnClickListener(v -> {

                // ================================
                // IF ALREADY IN FULLSCREEN
                // ================================
                if (activity instanceof
                        FullscreenPlayerActivity) {

                    activity.finish();

                    return;
                }

                // ================================
                // OPEN FULLSCREEN PLAYER
                // ================================
                Intent intent =
                        new Intent(
                                activity,
                                FullscreenPlayerActivity.class
                        );

                TextView playerTitle =
                        playerView.findViewById(
                                R.id.player_title
                        );

                // The visible title is forwarded as the "title" extra so the fullscreen screen can
                // show it.
                if (playerTitle != null) {

                    intent.putExtra(
                            "title",
                            playerTitle.getText()
                                    .toString()
                    );
                }

                activity.startActivity(intent);

                // Zero animations, so the switch to fullscreen happens without a transition.
                activity.overridePendingTransition(
                        0,
                        0
                );
            });
        }

        /*
         *
         * BACK BUTTON
         *
         */

        ImageButton btnBack =
                playerView.findViewById(
                        R.id.btn_back
                );

        // Delegates to the activity's own back handling, so leaving the player follows the same
        // path as the system back key.
        if (btnBack != null) {

            btnBack.setOnClickListener(v ->
                    activity.onBackPressed()
            );
        }

        /*
         *
         * DOWNLOAD BUTTON
         *
         */

        ImageButton btnDownload =
                playerView.findViewById(
                        R.id.btn_download
                );

        // Hands the current stream to DownloadActivity rather than downloading here.
        if (btnDownload != null) {

            btnDownload.setOnClickListener(v -> {

                // Needs an attached player even though the URL itself comes from PlayerManager.
                if (getPlayer() == null)
                    return;

                String currentUrl =
                        PlayerManager.getCurrentUrl();

                if (currentUrl == null ||
                        currentUrl.isEmpty()) {

                    Toast.makeText(
                            activity,
                            "No stream found",
                            Toast.LENGTH_SHORT
                    ).show();

                    return;
                }

                String videoTitle =
                        PlayerManager.getTitle();

                if (videoTitle == null ||
                        videoTitle.isEmpty()) {

                    // A missing title falls back to "Video" so the download screen always has a
                    // name.
                    videoTitle = "Video";
                }

                String imageUrl =
                        PlayerManager.getPosterImage();

                if (imageUrl == null) {

                    // Sends "" rather than null, so the receiver can read the extra as a string.
                    imageUrl = "";
                }

                Intent intent =
                        new Intent(
                                activity,
                                DownloadActivity.class
                        );

                intent.putExtra(
                        "title",
                        videoTitle
                );

                intent.putExtra(
                        "image",
                        imageUrl
                );

                intent.putExtra(
                        "url",
                        currentUrl
                );

                // With CLEAR_TOP and SINGLE_TOP, a DownloadActivity already in the task gets this
                // intent and the activities above it are closed, instead of a second copy opening.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                );

                activity.startActivity(intent);
            });
        }

        /*
         *
         * PIP BUTTON
         *
         */

        ImageButton pipButton =
                playerView.findViewById(
                        R.id.btn_pip
                );

        if (pipButton != null) {

            pipButton.setOnClickListener(v -> {

                // Picture-in-picture needs API 26 (Android O); older devices get a toast.
                if (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.O) {

                    // A tap while already in picture-in-picture does nothing.
                    if (activity.isInPictureInPictureMode()) {

                        return;
                    }

                    // The window is always 16:9, whatever the video's own aspect ratio.
                    Rational aspectRatio =
                            new Rational(16, 9);

                    PictureInPictureParams pipParams =
                            new PictureInPictureParams.Builder()
                                    .setAspectRatio(
                                            aspectRatio
                                    )
                                    .build();

                    activity.enterPictureInPictureMode(
                            pipParams
                    );

                } else {

                    Toast.makeText(
                            activity,
                            "PiP not supported",
                            Toast.LENGTH_SHORT
                    ).show();
                }

            });
        }

        /*
         *
         * LOCK BUTTON
         *
         */

        ImageButton btnLock =
                activity.findViewById(
                        R.id.btn_lock
                );

        // Unlike the other controls, this one is found in the activity's whole layout, not inside
        // the player view.
        if (btnLock != null) {

            btnLock.setOnClickListener(v -> {

                // Each tap flips the state, so the same button locks and unlocks.
                locked = !locked;

                if (locked) {

                    // Locking hides the controller and turns it off so touches no longer bring it
                    // back; FullscreenPlayerActivity is told of the new state as well.
                    playerView.hideController();

                    playerView.setUseController(false);

                    if (activity instanceof
                            FullscreenPlayerActivity) {

                        ((FullscreenPlayerActivity) activity)
                                .setLocked(true);
                    }

                    // The icon shows what the next tap will do: the unlock icon while locked.
                    btnLock.setImageResource(
                            R.drawable.ic_unlock
                    );

                } else {

                    // The controller is turned back on before it is shown, so the show call takes
                    // effect.
                    playerView.setUseController(true);

                    playerView.showController();

                    if (activity instanceof
                            FullscreenPlayerActivity) {

                        ((FullscreenPlayerActivity) activity)
                                .setLocked(false);
                    }

                    btnLock.setImageResource(
                            R.drawable.ic_lock
                    );
                }

            });
        }

        /*
         *
         * FIT / CROP
         *
         */

        TextView btnFit =
                playerView.findViewById(
                        R.id.btn_fit
                );

        if (btnFit != null) {

            btnFit.setOnClickListener(v -> {

                // Toggles between FIT and ZOOM; any other mode goes to FIT first. The label names
                // the mode now in use.
                if (playerView.getResizeMode() ==
                        AspectRatioFrameLayout.RESIZE_MODE_FIT) {

                    playerView.setResizeMode(
                            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    );

                    btnFit.setText("Crop");

                } else {

                    playerView.setResizeMode(
                            AspectRatioFrameLayout.RESIZE_MODE_FIT
                    );

                    btnFit.setText("Fit");
                }

            });
        }

        /*
         *
         * PLAYBACK SPEED
         *
         */

        TextView btnSpeed =
                playerView.findViewById(
                        R.id.btn_speed
                );

        if (btnSpeed != null) {

            btnSpeed.setOnClickListener(v -> {

                PopupMenu popupMenu =
                        new PopupMenu(
                                activity,
                                btnSpeed
                        );

                // The titles double as values: the handler below parses each one into a speed.
                popupMenu.getMenu().add("0.5x");

                popupMenu.getMenu().add("0.75x");

                popupMenu.getMenu().add("1x");

                popupMenu.getMenu().add("1.25x");

                popupMenu.getMenu().add("1.5x");

                popupMenu.getMenu().add("2x");

                popupMenu.setOnMenuItemClickListener(
                        item -> {

                            String selected =
                                    item.getTitle()
                                            .toString();

                            // Removes the "x" and parses the rest: "1.25x" becomes 1.25f and "1x"
                            // becomes 1.0f.
                            float speed =
                                    Float.parseFloat(
                                            selected.replace(
                                                    "x",
                                                    ""
                                            )
                                    );

                            Player player =
                                    getPlayer();

                            if (player != null) {

                                // The one-argument PlaybackParameters keeps pitch at 1.0, so only
                                // speed changes.
                                player.setPlaybackParameters(
                                        new PlaybackParameters(
                                                speed
                                        )
                                );
                            }

                            // The label shows the chosen speed even when no player is attached.
                            btnSpeed.setText(selected);

                            return true;
                        }
                );

                popupMenu.show();
            });
        }

        /*
         *
         * AUDIO
         *
         */

        TextView btnLanguage =
                playerView.findViewById(
                        R.id.btn_language
                );

        if (btnLanguage != null) {

            btnLanguage.setOnClickListener(v -> {

                Player player =
                        getPlayer();

                if (player == null)
                    return;

                // Media3's dialog lists the audio tracks and writes the choice back to the
                // player's track selection.
                new TrackSelectionDialogBuilder(
                        activity,
                        "Audio Tracks",
                        player,
                        C.TRACK_TYPE_AUDIO
                ).build().show();

            });
        }

        /*
         *
         * SUBTITLES
         *
         */

        TextView btnSubtitle =
                playerView.findViewById(
                        R.id.btn_subtitle
                );

        if (btnSubtitle != null) {

            btnSubtitle.setOnClickListener(v -> {

                Player player =
                        getPlayer();

                if (player == null)
                    return;

                // Same dialog for text tracks, so subtitles can be picked or turned off.
                new TrackSelectionDialogBuilder(
                        activity,
                        "Subtitles",
                        player,
                        C.TRACK_TYPE_TEXT
                ).build().show();

            });
        }

        /*
         *
         * ANDROID TV SUPPORT
         *
         */

        if (isTV) {

            // Runs after all listeners are set, and only on leanback devices.
            enableDpadNavigation();
        }
    }

    /**
     * Only the direct children of the media3 controller root get focus handling; controls nested
     * deeper in those children don't. A focused child grows to 110% at full opacity, and on losing
     * focus returns to normal size at 90% opacity.
     */
    private void enableDpadNavigation() {

        View root =
                playerView.findViewById(
                        androidx.media3.ui.R.id.exo_controller
                );

        if (root instanceof ViewGroup) {

            ViewGroup viewGroup =
                    (ViewGroup) root;

            for (int i = 0;
                 i < viewGroup.getChildCount();
                 i++) {

                View child =
                        viewGroup.getChildAt(i);

                if (isTV) {

                    child.setFocusable(true);

                    child.setFocusableInTouchMode(true);
                }

                child.setOnFocusChangeListener(
                        (v, hasFocus) -> {

                            if (hasFocus) {

                                v.setScaleX(1.1f);

                                v.setScaleY(1.1f);

                                v.setAlpha(1f);

                            } else {

                                v.setScaleX(1f);

                                v.setScaleY(1f);

                                v.setAlpha(0.9f);
                            }

                        }
                );
            }
        }
    }
}
