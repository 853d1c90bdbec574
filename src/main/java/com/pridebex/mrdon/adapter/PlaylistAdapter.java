/*
 * Binds each ChannelModel into a playlist card with its title and logo, and passes card clicks to
 * the listener. Glide loads the logo with a placeholder shown while loading and on error. Each
 * bind sets both the focus-scale listener and the click listener again, so a recycled card always
 * acts for the item it now shows.
 */
package com.pridebex.mrdon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.model.ChannelModel;

import java.util.List;

/**
 * Playlist cards of the Live TV grid. The list is the caller's own, held by reference: the caller
 * refills it in place and calls notifyDataSetChanged.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    private final Context context;
    private final List<ChannelModel> list;
    private final OnPlaylistClick listener;

    public interface OnPlaylistClick {
        void onClick(ChannelModel model);
    }

    public PlaylistAdapter(Context context, List<ChannelModel> list, OnPlaylistClick listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChannelModel item = list.get(position);
        // A null title becomes blank text, so a recycled card does not keep an old title.
        holder.title.setText(item.getTitle() != null ? item.getTitle() : "");

        Glide.with(context)
                .load(item.getImageUrl())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(holder.logo);

        // Focused cards grow a little, for D-pad use on leanback.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) ->
                v.animate().scaleX(hasFocus ? 1.08f : 1f).scaleY(hasFocus ? 1.08f : 1f).setDuration(150).start());
        // The click hands over the item captured at bind time. The next bind of this card replaces
        // the listener.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the logo and title views once for each inflated card, so binding only fills them
     * in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            title = itemView.findViewById(R.id.title);
        }
    }
}
