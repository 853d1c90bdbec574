package com.pridebex.mrdon;

import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.PlayerView;

import com.pridebex.mrdon.player.PlayerHelper;
import com.pridebex.mrdon.player.PlayerManager;

/**
 * Landscape view of what PlayerManager's shared player is playing; PlayerHelper opens it with the
 * "title" extra and its fullscreen button closes it again. The player stays with the screen that
 * opened it.
 */
public class FullscreenPlayerActivity extends AppCompatActivity {

    private PlayerView playerView;
    private View lockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_player);

        playerView = findViewById(R.id.playerView);
        lockView = findViewById(R.id.lock_view);
        playerView.setPlayer(PlayerManager.get(this));

        TextView title = playerView.findViewById(R.id.player_title);
        String text = getIntent().getStringExtra("title");
        if (title != null) title.setText(text != null ? text : PlayerManager.getTitle());

        // A local file (no http link) has nothing to download.
        String url = PlayerManager.getCurrentUrl();
        View btnDownload = playerView.findViewById(R.id.btn_download);
        if (btnDownload != null && (url == null || !url.startsWith("http"))) btnDownload.setVisibility(View.GONE);

        new PlayerHelper(this, playerView);
    }

    /** Told by PlayerHelper's lock button: while locked the screen shows only the lock notice. */
    public void setLocked(boolean locked) {
        lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (playerView.getPlayer() != null && playerView.getPlayer().isPlaying()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(16, 9)).build());
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches without releasing: the opening screen plays on.
        playerView.setPlayer(null);
        super.onDestroy();
    }
}
