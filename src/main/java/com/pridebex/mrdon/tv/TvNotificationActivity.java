/*
 * Shows stored push notifications on a TV-oriented screen and keeps the store they live in. Static
 * helpers keep a newest-first JSON list in SharedPreferences, plus a read count that equals the
 * list size when the screen was last opened. Unread notifications are therefore the first (size
 * minus read count) entries. onCreate records that number in sessionUnread, then marks everything
 * read, and both the filter and the adapter use sessionUnread as a prefix boundary. The adapter
 * puts "Today"/"Earlier" header rows between items and supports tap-to-open and
 * long-press-to-delete.
 */
package com.pridebex.mrdon.tv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.SplashActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TvNotificationActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LinearLayout layoutEmpty;
    private TextView tvBadge, chipAll, chipUnread;

    private NotificationAdapter adapter;
    /**
     * Full list loaded from the store, newest first; index order matters because the unread items
     * are the leading prefix.
     */
    private List<NotificationItem> notificationList = new ArrayList<>();
    /**
     * Rows currently shown. The adapter copies it into its own rows, so clearing it here has no
     * effect on the screen until setData runs.
     */
    private List<NotificationItem> filteredList = new ArrayList<>();

    private static final String PREF_NAME = "notification_store";
    private static final String KEY_NOTIFICATIONS = "notifications";
    /**
     * Holds the list size at the last time the screen was opened or an item was deleted. Later
     * saves make the stored size exceed it.
     */
    private static final String KEY_READ_COUNT = "read_count";

    private static final int FILTER_ALL = 0;
    private static final int FILTER_UNREAD = 1;
    private int currentFilter = FILTER_ALL;
    /** Unread when the screen opened; opening marks all read, so later reads of the store give 0. */
    private int sessionUnread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_notification);

        recyclerView = findViewById(R.id.recyclerNotifications);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        tvBadge = findViewById(R.id.tvBadge);
        chipAll = findViewById(R.id.chipAll);
        chipUnread = findViewById(R.id.chipUnread);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must load before the unread count is read and before markAllRead, which writes this
        // list's size as the new read count.
        notificationList = getNotifications(this);

        // Captured before markAllRead; afterwards getUnreadCount would return 0 for this same
        // list.
        sessionUnread = getUnreadCount(this);
        markAllRead();

        chipAll.setOnClickListener(v -> {
            currentFilter = FILTER_ALL;
            updateChipSelection();
            applyFilter();
        });
        chipUnread.setOnClickListener(v -> {
            currentFilter = FILTER_UNREAD;
            updateChipSelection();
            applyFilter();
        });

        updateChipSelection();
        // filteredList is still empty here. The applyFilter call below fills it and pushes it to
        // the adapter through setData.
        adapter = new NotificationAdapter(filteredList, sessionUnread);
        recyclerView.setAdapter(adapter);

        applyFilter();
        updateBadge();
    }

    private void updateChipSelection() {
        chipAll.setSelected(currentFilter == FILTER_ALL);
        chipUnread.setSelected(currentFilter == FILTER_UNREAD);
        // The selected chip gets the first color and the other chip gets the muted second one, so
        // exactly one chip looks active.
        chipAll.setTextColor(currentFilter == FILTER_ALL ? 0xFFFFFFFF : 0xFF7C7E9A);
        chipUnread.setTextColor(currentFilter == FILTER_UNREAD ? 0xFFFFFFFF : 0xFF7C7E9A);
    }

    /**
     * Rebuilds filteredList from notificationList. "Unread" keeps only the first sessionUnread
     * entries; with 5 items and sessionUnread 2, it keeps indexes 0 and 1.
     */
    private void applyFilter() {
        filteredList.clear();
        if (currentFilter == FILTER_ALL) {
            filteredList.addAll(notificationList);
        } else {
            for (int i = 0; i < notificationList.size(); i++) {
                if (i < sessionUnread) filteredList.add(notificationList.get(i));
            }
        }
        // The null check covers the first call, if it ever runs before the adapter is created in
        // onCreate.
        if (adapter != null) adapter.setData(filteredList, sessionUnread);
        updateEmptyState();
    }

    private void updateEmptyState() {
        boolean isEmpty = filteredList == null || filteredList.isEmpty();
        layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void updateBadge() {
        if (tvBadge == null) return;
        // Shows "N new" from the count taken at open time, so the badge still reads, say, "3 new"
        // even though the store already counts those three as read.
        if (sessionUnread <= 0) {
            tvBadge.setVisibility(View.GONE);
        } else {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(sessionUnread + " new");
        }
    }

    /** The notification row's layout; the phone screen has its own. */
    protected int itemLayout() {
        return R.layout.t_item_notification;
    }

    private void markAllRead() {
        // Writes the in-memory size, not the stored size, so the read count matches what this
        // screen loaded or has left after a delete.
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .edit().putInt(KEY_READ_COUNT, notificationList.size()).apply();
    }

    /**
     * Read-modify-write of the whole JSON list. The new item goes to index 0, so it lands in the
     * unread prefix until the screen is next opened.
     */
    public static void saveNotification(Context context, String title, String message, String image, String url) {
        List<NotificationItem> list = getNotifications(context);
        list.add(0, new NotificationItem(title, message, image, url, System.currentTimeMillis()));
        context.getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .edit().putString(KEY_NOTIFICATIONS, new Gson().toJson(list)).apply();
    }

    public static List<NotificationItem> getNotifications(Context context) {
        String json = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getString(KEY_NOTIFICATIONS, null);
        // No saved list yet gives an empty, modifiable list; Gson yielding null, as for a stored
        // "null", is handled the same way on return.
        if (json == null) return new ArrayList<>();
        Type type = new TypeToken<List<NotificationItem>>(){}.getType();
        List<NotificationItem> list = new Gson().fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    public static int getUnreadCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Clamped at 0 so a read count larger than the list, for example after stored entries
        // disappear, never gives a negative badge count.
        return Math.max(0, getNotifications(context).size() - prefs.getInt(KEY_READ_COUNT, 0));
    }

    /** Drops the item from the stored list, read again so that notifications saved meanwhile stay. */
    private void removeStored(NotificationItem removed) {
        List<NotificationItem> stored = getNotifications(this);
        // Entries are matched by timestamp and title rather than by object identity, because the
        // stored list was deserialized afresh. Every entry with the same time and title is
        // removed.
        stored.removeIf(n -> n.time == removed.time && Objects.equals(n.title, removed.title));
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .edit().putString(KEY_NOTIFICATIONS, new Gson().toJson(stored)).apply();
    }

    /**
     * Today gives a clock time such as "9:05 PM", the previous calendar day gives "Yesterday", and
     * anything older gives only the abbreviated weekday, for example "Mon".
     */
    private static String formatTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(timestamp));
        }
        Calendar yesterday = Calendar.getInstance();
        // Subtracting one day from the current date handles year boundaries: on January 1 this
        // yields December 31 of the previous year, which the YEAR comparison then checks.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Only two buckets exist. Because the list is newest first, buildRows emits at most one
     * "Today" header followed by one "Earlier" header.
     */
    private static String getSectionFor(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "Today";
        }
        return "Earlier";
    }

    public static boolean isTvDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        // The leanback feature marks Android TV devices. Only they get the focus animation in
        // onBindViewHolder.
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    // ================= ADAPTER =================

    private class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        /**
         * Mixed rows: a String is a section header and a NotificationItem is a card.
         * getItemViewType and onBindViewHolder tell them apart by runtime type.
         */
        private final List<Object> rows = new ArrayList<>();
        /**
         * Count of leading items, in list order, that are drawn as unread. Header rows are not
         * counted.
         */
        private int unreadBoundary;

        NotificationAdapter(List<NotificationItem> items, int unreadBoundary) {
            this.unreadBoundary = unreadBoundary;
            buildRows(items);
        }

        void setData(List<NotificationItem> items, int unreadBoundary) {
            this.unreadBoundary = unreadBoundary;
            buildRows(items);
            notifyDataSetChanged();
        }

        private void buildRows(List<NotificationItem> items) {
            rows.clear();
            String lastSection = null;
            for (NotificationItem item : items) {
                String section = getSectionFor(item.time);
                // A header is added each time the section changes from the previous item, so an
                // out-of-order list could repeat a header.
                if (!section.equals(lastSection)) {
                    rows.add(section);
                    lastSection = section;
                }
                rows.add(item);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                View v = inflater.inflate(R.layout.item_notification_header, parent, false);
                return new HeaderHolder(v);
            }
            // Uses the overridable layout, so a subclass can swap the card layout while keeping
            // the same view ids.
            View v = inflater.inflate(itemLayout(), parent, false);
            return new ItemHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).bind((String) rows.get(position));
                return;
            }

            ItemHolder itemHolder = (ItemHolder) holder;
            NotificationItem item = (NotificationItem) rows.get(position);

            // Turns the row position into an item index by skipping headers. With rows [Today, A,
            // B, Earlier, C], C is at position 4 but has item index 2, so it is unread only when
            // the boundary is greater than 2. This costs one scan per bind.
            int objectIndex = 0;
            for (int i = 0; i < position; i++) {
                if (rows.get(i) instanceof NotificationItem) objectIndex++;
            }
            boolean isUnread = objectIndex < unreadBoundary;

            // Unread indicator
            itemHolder.viewUnreadDot.setVisibility(isUnread ? View.VISIBLE : View.GONE);
            itemHolder.viewAvatarRing.setAlpha(isUnread ? 1f : 0.25f);

            itemHolder.tvTitle.setText(item.title);
            itemHolder.tvMessage.setText(item.message);
            itemHolder.tvTime.setText(formatTime(item.time));

            if (item.image != null && !item.image.isEmpty()) {
                Glide.with(TvNotificationActivity.this)
                        .load(item.image)
                        .transform(new CircleCrop())
                        .placeholder(R.mipmap.ic_launcher)
                        .into(itemHolder.ivImage);
            } else {
                itemHolder.ivImage.setImageResource(R.mipmap.ic_launcher);
            }

            // Selector handles focus highlight; read items are slightly dimmed
            itemHolder.itemRoot.setBackgroundResource(R.drawable.selector_notification_item);
            itemHolder.itemRoot.setAlpha(isUnread ? 1f : 0.92f);

            // TV-only focus scale animation
            if (isTvDevice(TvNotificationActivity.this)) {
                itemHolder.itemRoot.setFocusable(true);
                itemHolder.itemRoot.setFocusableInTouchMode(true);
                itemHolder.itemRoot.setOnFocusChangeListener((v, hasFocus) -> {
                    // Focused cards grow by 3% over 160 ms and rise in elevation, then shrink back
                    // when focus leaves.
                    v.animate().scaleX(hasFocus ? 1.03f : 1f)
                            .scaleY(hasFocus ? 1.03f : 1f)
                            .setDuration(160).start();
                    if (itemHolder.itemRoot instanceof CardView) {
                        itemHolder.itemRoot.setCardElevation(hasFocus ? 18f : 6f);
                    }
                });
            }

            itemHolder.itemRoot.setOnClickListener(v -> {
                if (item.url != null && !item.url.isEmpty()) {
                    // ACTION_VIEW can throw when no app handles the URI. That case shows a toast
                    // instead of crashing the activity.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
                    } catch (Exception e) {
                        Toast.makeText(TvNotificationActivity.this, "Unable to open link", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Notifications without a link reopen the app's splash screen.
                    startActivity(new Intent(TvNotificationActivity.this, SplashActivity.class));
                }
            });

            itemHolder.itemRoot.setOnLongClickListener(v -> {
                new AlertDialog.Builder(TvNotificationActivity.this)
                        .setTitle("Delete Notification")
                        .setMessage("Remove this notification?")
                        .setPositiveButton("Delete", (d, w) -> {
                            // The index is checked before removal. Deleting an unread item shrinks
                            // the unread prefix: with sessionUnread 2, deleting index 1 leaves 1,
                            // while deleting index 3 leaves 2.
                            if (notificationList.indexOf(item) < sessionUnread) sessionUnread--;
                            notificationList.remove(item);
                            removeStored(item);
                            // The store's read count follows the shorter list, so later pushes count as unread.
                            markAllRead();
                            // Rebuilds the filtered rows and the adapter's rows so that headers
                            // and unread dots shift to match the shorter list.
                            applyFilter();
                            updateBadge();
                            Toast.makeText(TvNotificationActivity.this, "Notification removed", Toast.LENGTH_SHORT).show();
                        })
                        .setNegativeButton("Cancel", null).show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            CardView itemRoot;
            View viewAvatarRing, viewUnreadDot;
            ImageView ivImage;
            TextView tvTitle, tvMessage, tvTime;

            ItemHolder(@NonNull View v) {
                super(v);
                itemRoot      = v.findViewById(R.id.itemRoot);
                viewAvatarRing = v.findViewById(R.id.viewAvatarRing);
                ivImage       = v.findViewById(R.id.ivImage);
                viewUnreadDot = v.findViewById(R.id.viewUnreadDot);
                tvTitle       = v.findViewById(R.id.tvTitle);
                tvMessage     = v.findViewById(R.id.tvMessage);
                tvTime        = v.findViewById(R.id.tvTime);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            TextView tvSection;
            HeaderHolder(@NonNull View v) {
                super(v);
                tvSection = v.findViewById(R.id.tvSection);
            }
            void bind(String text) { tvSection.setText(text); }
        }
    }

    // ================= DATA MODEL =================

    public static class NotificationItem {
        /**
         * Public fields with plain types, so Gson can serialize and restore them directly through
         * the JSON list in the store.
         */
        public String title, message, image, url;
        /**
         * Epoch milliseconds from System.currentTimeMillis. It drives section grouping and time
         * labels, and, together with the title, it identifies the entry when deleting.
         */
        public long time;
        public NotificationItem(String title, String message, String image, String url, long time) {
            this.title = title;
            this.message = message;
            this.image = image;
            this.url = url;
            this.time = time;
        }
    }
}
