package com.pridebex.mrdon;

import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.view.WindowManager;

public final class PlayerActivity$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static PictureInPictureParams.Builder m() {
        return new PictureInPictureParams.Builder();
    }

    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static boolean m(ChannelPlayerActivity channelPlayerActivity) {
        return channelPlayerActivity.isInPictureInPictureMode();
    }

    public static boolean m(ChannelPlayerActivity channelPlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return channelPlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean m(FullscreenPlayerActivity fullscreenPlayerActivity) {
        return fullscreenPlayerActivity.isInPictureInPictureMode();
    }

    public static boolean m(FullscreenPlayerActivity fullscreenPlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return fullscreenPlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean m(LivePlayerActivity livePlayerActivity) {
        return livePlayerActivity.isInPictureInPictureMode();
    }

    public static boolean m(LivePlayerActivity livePlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return livePlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean m(PlayerActivity playerActivity) {
        return playerActivity.isInPictureInPictureMode();
    }

    public static boolean m(PlayerActivity playerActivity, PictureInPictureParams pictureInPictureParams) {
        return playerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean m(com.pridebex.mrdon.tv.LivePlayerActivity livePlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return livePlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }
}
