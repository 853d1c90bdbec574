/*
 * Lists episodes as numbered rounded buttons built in code, with one episode selected at a time.
 * Rows show their 1-based position rather than any episode field, so the first item reads "1". A
 * touch, Enter or D-pad center, and on TV devices simply focusing a row, all go through
 * selectEpisode. That method moves the highlight, refreshes the old and new rows and reports the
 * episode with its position.
 */
package com.pridebex.mrdon.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.model.EpisodeModel;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {

    private final List<EpisodeModel> list;
    private final OnEpisodeClick listener;
    /**
     * True on devices that report the leanback feature; it decides whether rows take focus and get
     * key and focus listeners.
     */
    private final boolean isTV;

    /**
     * -1 means no episode is highlighted yet; selectEpisode checks for it before refreshing the
     * previous row.
     */
    private int selectedPosition = -1;

    public interface OnEpisodeClick {
        void onClick(EpisodeModel episodeModel, int position);

    }


    public EpisodeAdapter(Context context,
                          List<EpisodeModel> list,
                          OnEpisodeClick listener) {

        this.list = list;
        this.listener = listener;

        isTV = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        TextView tv = new TextView(parent.getContext());

        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // Padding and margins are raw pixels, so rows look larger or smaller depending on screen
        // density.
        tv.setPadding(0, 40, 0, 40);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setClickable(true);
        tv.setFocusable(isTV);
        tv.setFocusableInTouchMode(isTV);

        RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);

        lp.setMargins(12, 12, 12, 12);

        tv.setLayoutParams(lp);

        return new ViewHolder(tv);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        EpisodeModel ep = list.get(position);

        holder.text.setText(String.valueOf(position + 1));


        // A new drawable is made on each bind so recycled rows never share one mutable background;
        // the selected row gets a solid fill, and the others get a darker fill with a 2 px border.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(20f);

        if (position == selectedPosition) {

            bg.setColor(Color.parseColor("#FF3D00"));
            holder.text.setTextColor(Color.WHITE);

        } else {

            bg.setColor(Color.parseColor("#1E293B"));
            bg.setStroke(2, Color.parseColor("#334155"));
            holder.text.setTextColor(Color.WHITE);

        }

        holder.text.setBackground(bg);


        holder.text.setOnClickListener(v -> selectEpisode(holder, ep));


        /* TV Remote Support */

        if (isTV) {

            holder.text.setOnKeyListener((v, keyCode, event) -> {

                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER ||
                                keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {

                    selectEpisode(holder, ep);
                    // Returning true consumes the key so nothing else handles it.
                    return true;
                }

                return false;
            });


            holder.text.setOnFocusChangeListener((v, hasFocus) -> {

                if (hasFocus) {

                    // Moving focus with the remote selects the episode under it, so the listener
                    // fires on each D-pad step; this check skips re-selecting the row that is
                    // already highlighted.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        selectEpisode(holder, ep);
                    }

                }

            });

        }
    }


    private void selectEpisode(ViewHolder holder, EpisodeModel ep) {

        int previousSelected = selectedPosition;
        // The position is read from the holder at selection time rather than from the bound index,
        // so it matches the row's current place.
        selectedPosition = holder.getBindingAdapterPosition();

        if (previousSelected != -1) {
            notifyItemChanged(previousSelected);
        }

        notifyItemChanged(selectedPosition);

        if (listener != null) {
            listener.onClick(ep, selectedPosition);
        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

}
