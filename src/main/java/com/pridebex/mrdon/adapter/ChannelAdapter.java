/*
 * Displays channels as logo-and-title cards with a text filter, a focus zoom, and click and
 * long-press callbacks. Two lists are kept: fullList holds every channel last supplied, and list
 * holds the rows currently shown. setFullList and updateList refill both lists, while filter
 * rebuilds only list from fullList. Every change ends with notifyDataSetChanged, so all visible
 * rows rebind. Logos load through Glide with circle cropping and show a placeholder while loading
 * or on error.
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

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private Context context;
    /**
     * Rows currently displayed; filter clears and refills it, so it is always a subset of fullList
     * in the same order.
     */
    private List<ChannelModel> list;
    /**
     * Unfiltered source for filter; the adapter keeps its own copies, so later changes to a
     * caller's list do not appear until that list is passed in again.
     */
    private List<ChannelModel> fullList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ChannelModel item, int position);
        void onLongPress(ChannelModel item);
    }

    public ChannelAdapter(Context context, List<ChannelModel> list ,OnItemClickListener listener){
        this.context = context;
        this.list = new ArrayList<>();
        this.fullList = new ArrayList<>();
        this.listener = listener;
        // Fills both internal lists from the caller's list and redraws.
        setFullList(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChannelModel item = list.get(position);

        holder.title.setText(item.getTitle() != null ? item.getTitle() : "");

        Glide.with(context)
                .load(item.getImageUrl())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .circleCrop()
                .into(holder.logo);

        // The focused card grows to 108% over 150 ms and is raised to elevation 20 so it draws
        // above its neighbours; losing focus restores scale 1.0 and elevation 4.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                v.animate()
                        .scaleX(1.08f)
                        .scaleY(1.08f)
                        .setDuration(150)
                        .start();

                v.setElevation(20f);

            } else {
                v.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(150)
                        .start();

                v.setElevation(4f);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is looked up when the click happens, so it reflects the row's
                // current place even after the list was filtered and rebound.
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(v -> {

            if (listener != null) {
                listener.onLongPress(item);
            }

            // Returning true marks the long press as handled, so a normal click does not follow
            // it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView logo;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            title = itemView.findViewById(R.id.title);

            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
        }
    }

    public void setFullList(List<ChannelModel> list) {
        this.fullList.clear();
        this.fullList.addAll(list);
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void updateList(List<ChannelModel> newList) {
        this.list.clear();
        this.list.addAll(newList);
        this.fullList.clear();
        this.fullList.addAll(newList);
        notifyDataSetChanged();
    }

    public void filter(String query) {
        list.clear();

        // A null or blank query shows every channel. Otherwise the title must contain the query as
        // a case-insensitive substring. The trim only decides blankness, so spaces at either end
        // of a non-blank query stay part of the text searched. For example, "news" matches "World
        // News HD", while a channel with a null title never matches.
        if (query == null || query.trim().isEmpty()) {
            list.addAll(fullList);
        } else {
            String text = query.toLowerCase();

            for (ChannelModel item : fullList) {
                if (item.getTitle() != null && item.getTitle().toLowerCase().contains(text)) {
                    list.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }
}
