/*
 * Binds each MovieModel into a poster card with its name and image, and passes card clicks to the
 * listener. Glide loads each poster with a placeholder shown while loading and on error, caches it
 * on disk, and crops it to fill the card.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.model.MovieModel;

import java.util.List;

/**
 * Poster cards of the movies grid. The list is the caller's own, held by reference: the caller
 * refills it in place and calls notifyDataSetChanged.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {

    private final Context context;
    private final List<MovieModel> list;
    private final OnMovieClickListener listener;

    public interface OnMovieClickListener {
        void onClick(MovieModel movie);
    }

    public MovieAdapter(Context context, List<MovieModel> list, OnMovieClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MovieModel movie = list.get(position);
        // A null name becomes blank text, so a recycled card does not keep the previous movie's
        // title.
        holder.title.setText(movie.getName() != null ? movie.getName() : "");
        Glide.with(context)
                .load(movie.getImage())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.poster);
        // The position is read at click time, so it reflects any moves since bind. Clicks are
        // ignored while it is NO_POSITION or when there is no listener.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) listener.onClick(list.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the poster and title views once for each inflated card, so binding only fills them
     * in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView poster;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            title = itemView.findViewById(R.id.title);
        }
    }
}
