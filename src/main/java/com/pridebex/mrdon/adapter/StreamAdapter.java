/*
 * Binds a list of StreamModel rows to item_stream views, showing each title and its type in upper
 * case and handing the tapped StreamModel to the OnStreamClick listener. The adapter holds the
 * list by reference and replaces it whole through updateStreams, which rebinds every row. The
 * leanback check made once in the constructor decides, for all rows alike, whether they take focus
 * and turn a key-up of the centre or Enter key into a click.
 */
package com.pridebex.mrdon.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.R;
import com.pridebex.mrdon.model.StreamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The streams of one event, by title and format. Taps go to the listener, placeholder rows
 * without a link included; on leanback devices rows take focus and answer the centre key.
 */
public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder> {

    private final Context context;
    private List<StreamModel> streams;
    private final OnStreamClick listener;
    private final boolean isTV;

    public interface OnStreamClick {
        void onClick(StreamModel stream);
    }

    public StreamAdapter(Context context, List<StreamModel> streams, OnStreamClick listener) {
        this.context = context;
        this.streams = streams != null ? streams : new ArrayList<>();
        this.listener = listener;
        // Read once per adapter: on a device with the leanback feature, rows become focusable and
        // get the key listener; on other devices they get neither.
        isTV = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public void updateStreams(List<StreamModel> newList) {
        // Null becomes an empty list so getItemCount and onBindViewHolder never meet null;
        // notifyDataSetChanged rebinds every row because no diff is computed.
        streams = newList != null ? newList : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the very list being shown, the same object later updateStreams calls replace.
     */
    public List<StreamModel> getStreams() {
        return streams;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stream, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StreamModel stream = streams.get(position);
        holder.title.setText(stream.title != null ? stream.title : "");
        holder.info.setText(stream.type != null ? stream.type.toUpperCase() : "");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(stream);
        });
        holder.itemView.setFocusable(isTV);
        // Acting only on key-up means one press fires one click; performClick runs the tap
        // listener set just above, so remote and touch share one path to the listener.
        holder.itemView.setOnKeyListener(!isTV ? null : (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                v.performClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, info;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            info = itemView.findViewById(R.id.info);
        }
    }
}
