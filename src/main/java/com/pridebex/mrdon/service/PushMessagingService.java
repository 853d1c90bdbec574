package com.pridebex.mrdon.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridebex.mrdon.tv.TvNotificationActivity;

import java.util.Map;

/**
 * Receives the pushes of the "all_users" topic and keeps each in the notification store that
 * both notification screens read. Data keys title / message / image / url come first; a
 * notification payload fills in what they lack.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        String title = data.get("title");
        String body = data.get("message");
        String image = data.get("image");
        if (notification != null) {
            if (title == null) title = notification.getTitle();
            if (body == null) body = notification.getBody();
            if (image == null && notification.getImageUrl() != null) image = notification.getImageUrl().toString();
        }
        if (title == null && body == null) return;
        TvNotificationActivity.saveNotification(this, title != null ? title : "", body != null ? body : "", image, data.get("url"));
    }
}
