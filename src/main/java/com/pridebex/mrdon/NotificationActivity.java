package com.pridebex.mrdon;

import com.pridebex.mrdon.tv.TvNotificationActivity;

/**
 * The phone's notification list: the TV screen's behaviour on the phone layouts, over the same
 * "notification_store" (so getUnreadCount, inherited, counts the same pushes for the bell badge).
 */
public class NotificationActivity extends TvNotificationActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID == R.layout.t_activity_notification
                ? R.layout.activity_notification : layoutResID);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_notification;
    }
}
