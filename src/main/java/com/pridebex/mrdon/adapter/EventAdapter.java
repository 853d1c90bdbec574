/*
 * Shows events with two team names and flags, a status label and a countdown. At bind time,
 * getStatus and getTimer each parse the event's start and end strings and compare them with the
 * current clock. Because of this, status and timer only change when a row is bound again; nothing
 * here refreshes them on a schedule. The status text also sets the label colour. Rows pass their
 * event to the listener on a tap or on Enter or D-pad center, and grow slightly while focused.
 */
package com.pridebex.mrdon.adapter;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.model.EventModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    List<EventModel> list;
    OnEventClick listener;
    boolean isTV;

    public interface OnEventClick {
        void onClick(EventModel event);
    }

    public EventAdapter(List<EventModel> list, OnEventClick listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * Swaps in the caller's list by reference and redraws every row.
     */
    public void updateList(List<EventModel> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);
        // The leanback check runs on every holder creation; on TV devices rows become focusable
        // for remote navigation.
        isTV = parent.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        view.setFocusable(isTV);
        view.setFocusableInTouchMode(isTV);
        view.setClickable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EventModel item = list.get(position);
        // eventInfo is used without a null check, so every item is expected to carry one.
        holder.eventTitle.setText(item.cat + " | " + item.eventInfo.eventName);
        holder.teamAName.setText(item.eventInfo.teamA);
        holder.teamBName.setText(item.eventInfo.teamB);

        Glide.with(holder.itemView)
                .load(item.eventInfo.teamAFlag)
                .placeholder(R.drawable.ic_launcher_background)
                .into(holder.teamAFlag);

        Glide.with(holder.itemView)
                .load(item.eventInfo.teamBFlag)
                .placeholder(R.drawable.ic_launcher_background)
                .into(holder.teamBFlag);

        String status = getStatus(item);
        holder.status.setText("● " + status);

        // Colour follows the status string: red for LIVE, light blue for UPCOMING, and grey for
        // ENDED or for the empty string returned when parsing fails.
        if (status.equals("LIVE")) {
            holder.status.setTextColor(Color.RED);
        } else if (status.equals("UPCOMING")) {
            holder.status.setTextColor(Color.parseColor("#38BDF8"));
        } else {
            holder.status.setTextColor(Color.GRAY);
        }

        holder.timer.setText(getTimer(item));

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(item);
        });

        // Enter and D-pad center trigger the same listener as a tap; returning true stops the key
        // from being handled further.
        holder.itemView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (listener != null) listener.onClick(item);
                    return true;
                }
            }
            return false;
        });

        // Unfocused rows are drawn at 90% opacity, so the focused row stands out at full opacity
        // and 105% scale.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setScaleX(1.05f);
                v.setScaleY(1.05f);
                v.setAlpha(1.0f);
            } else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                v.setAlpha(0.9f);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static String getStatus(EventModel item) {
        try {
            // Times must match "yyyy/MM/dd HH:mm:ss Z", which ends in a numeric zone offset such
            // as +0000; a value that is missing or does not parse lands in the catch, and the
            // method returns "".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US);
            Date start = sdf.parse(item.eventInfo.startTime);
            Date end = sdf.parse(item.eventInfo.endTime);
            Date now = new Date();
            if (now.before(start)) return "UPCOMING";
            // LIVE requires now to be strictly after start and before end; anything that is
            // neither upcoming nor live is reported as ENDED.
            if (now.after(start) && now.before(end)) return "LIVE";
            return "ENDED";
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    public static String getTimer(EventModel item) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US);
            Date start = sdf.parse(item.eventInfo.startTime);
            Date end = sdf.parse(item.eventInfo.endTime);
            Date now = new Date();
            if (now.before(start)) return "Starts in " + formatTime(start.getTime() - now.getTime());
            // Once now is past start, the time left until end is shown, until end itself passes.
            if (now.before(end)) return "Ends in " + formatTime(end.getTime() - now.getTime());
            return "Event Ended";
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    private static String formatTime(long diff) {
        // Milliseconds are split into whole hours and leftover minutes, dropping seconds; for
        // example, 5,430,000 ms gives 1 hour with 1,830,000 ms left, which is 30 minutes, shown as
        // "1h 30m".
        long h = diff / (1000 * 60 * 60);
        long m = (diff % (1000 * 60 * 60)) / (1000 * 60);
        return h + "h " + m + "m";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView teamAFlag, teamBFlag;
        TextView eventTitle, status, timer , teamAName , teamBName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            teamAFlag = itemView.findViewById(R.id.teamAFlag);
            teamBFlag = itemView.findViewById(R.id.teamBFlag);
            eventTitle = itemView.findViewById(R.id.eventTitle);
            status = itemView.findViewById(R.id.status);
            timer = itemView.findViewById(R.id.timer);
            teamAName = itemView.findViewById(R.id.teamAName);
            teamBName = itemView.findViewById(R.id.teamBName);
        }
    }
}
