/*
 * Renders a download queue in which each row is either in progress, with a progress bar, speed,
 * ETA and pause/resume and cancel buttons, or completed, with a ready badge, play overlay and play
 * and delete buttons. A full bind resets visibility, loads the poster, picks bindCompleted or
 * bindInProgress from the item's completed flag and wires the delete button. A bind carrying the
 * "progress" payload only refreshes the bar, the meta text and the button labels. Button taps go
 * to the DownloadAction callbacks; the pause toggle also flips the item's paused flag itself and
 * requests a payload rebind of its row.
 */
package com.pridebex.mrdon.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.model.DownloadModel;
import com.pridebex.mrdon.service.ThumbnailCache;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; whoever changes this list must tell the adapter through
     * notify calls.
     */
    private final List<DownloadModel> list;
    private final DownloadAction action;

    /**
     * Callbacks the host implements to act on a row; the adapter passes the item found at the
     * row's current position.
     */
    public interface DownloadAction {
        void pause(DownloadModel item);
        void resume(DownloadModel item);
        void cancel(DownloadModel item);
        void play(DownloadModel item);
    }

    public DownloadAdapter(List<DownloadModel> list,
                           DownloadAction action) {
        this.list = list;
        this.action = action;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder,
            int position,
            @NonNull List<Object> payloads) {

        // A partial bind happens only when the first payload is the string "progress"; any other
        // payload, or none, falls back to a full bind.
        if (payloads.isEmpty() ||
                !"progress".equals(payloads.get(0))) {
            onBindViewHolder(holder, position);
            return;
        }

        DownloadModel item = list.get(position);

        // A completed item needs the full completed layout, colours and listeners, which the
        // partial path does not set, so it rebinds fully.
        if (item.isCompleted()) {
            onBindViewHolder(holder, position);
            return;
        }

        holder.progressContainer.setVisibility(View.VISIBLE);
        holder.meta.setVisibility(View.VISIBLE);
        holder.readyBadge.setVisibility(View.GONE);
        holder.playOverlay.setVisibility(View.GONE);

        holder.progress.setProgress(item.getProgress());

        String speed = item.getSpeed() == null ? "" : item.getSpeed();
        String eta = item.getEta() != null ? item.getEta() : "";
        // Percent, speed and ETA are joined with bullets, and a missing speed or ETA leaves an
        // empty slot; for example, progress 42 with no speed and no ETA gives "42% •  • ".
        holder.meta.setText(item.getProgress() + "% • " + speed + " • " + eta);

        // Only the label changes here; tint, stroke and click listener stay as the last full bind
        // set them.
        holder.action.setText(item.isPaused() ? "Resume" : "Pause");
        holder.delete.setText("Cancel");
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 int position) {

        DownloadModel item = list.get(position);

        holder.title.setText(item.getTitle());
        // Visibility is reset before branching because holders are recycled and may still show
        // another item's completed layout.
        holder.progressContainer.setVisibility(View.VISIBLE);
        holder.meta.setVisibility(View.VISIBLE);
        holder.readyBadge.setVisibility(View.GONE);
        holder.playOverlay.setVisibility(View.GONE);

        loadThumbnail(holder, item);

        if (item.isCompleted()) {
            bindCompleted(holder, item);
        } else {
            bindInProgress(holder, item);
        }

        // The same button acts as Cancel while downloading and as Delete once completed, and both
        // call the host's cancel callback.
        holder.delete.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                action.cancel(list.get(adapterPosition));
            }
        });
    }

    private void bindCompleted(@NonNull ViewHolder holder,
                               @NonNull DownloadModel item) {
        holder.progressContainer.setVisibility(View.GONE);
        holder.meta.setVisibility(View.GONE);
        holder.readyBadge.setVisibility(View.VISIBLE);
        holder.playOverlay.setVisibility(View.VISIBLE);

        holder.action.setText("▶  Play");
        // The background tint is the stroke colour with a low alpha byte in front, giving a faint
        // fill behind the outlined button.
        holder.action.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#1A4ADE80")));
        holder.action.setStrokeColor(
                ColorStateList.valueOf(Color.parseColor("#4ADE80")));
        holder.action.setTextColor(Color.parseColor("#4ADE80"));

        holder.delete.setText("Delete");
        holder.delete.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#1AFF4C6A")));
        holder.delete.setStrokeColor(
                ColorStateList.valueOf(Color.parseColor("#FF4C6A")));
        holder.delete.setTextColor(Color.WHITE);

        holder.action.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                action.play(list.get(adapterPosition));
            }
        });
    }

    private void bindInProgress(@NonNull ViewHolder holder,
                                @NonNull DownloadModel item) {
        holder.progressContainer.setVisibility(View.VISIBLE);
        holder.meta.setVisibility(View.VISIBLE);
        holder.readyBadge.setVisibility(View.GONE);
        holder.playOverlay.setVisibility(View.GONE);

        holder.progress.setProgress(item.getProgress());

        String speed = item.getSpeed() == null ? "" : item.getSpeed();
        String eta = item.getEta() != null ? item.getEta() : "";
        holder.meta.setText(item.getProgress() + "% • " + speed + " • " + eta);

        holder.action.setText(item.isPaused() ? "Resume" : "Pause");
        holder.action.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#1A38BDF8")));
        holder.action.setStrokeColor(
                ColorStateList.valueOf(Color.parseColor("#38BDF8")));
        holder.action.setTextColor(Color.WHITE);

        holder.delete.setText("Cancel");
        holder.delete.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#1AFF4C6A")));
        holder.delete.setStrokeColor(
                ColorStateList.valueOf(Color.parseColor("#FF4C6A")));
        holder.delete.setTextColor(Color.WHITE);

        holder.action.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // The item is read again at tap time instead of using the bound item, so a tap after
            // the list shifts acts on the row's current data.
            DownloadModel current = list.get(adapterPosition);
            // The paused flag is flipped locally right after calling the host, so the label
            // changes without waiting for the host to report back; the "progress" payload makes
            // the rebind skip the thumbnail reload.
            if (current.isPaused()) {
                action.resume(current);
                current.setPaused(false);
            } else {
                action.pause(current);
                current.setPaused(true);
            }
            notifyItemChanged(adapterPosition, "progress");
        });
    }

    private void loadThumbnail(@NonNull ViewHolder holder,
                               @NonNull DownloadModel item) {
        // The thumbnail source is chosen in order: the cache entry keyed by title, then the item's
        // image string if it is non-empty, then the placeholder drawable. Glide accepts any of
        // these as its load model.
        Object thumbnail = ThumbnailCache.get(
                holder.itemView.getContext(),
                item.getTitle());

        if (thumbnail == null) {
            thumbnail = item.getImage() != null && !item.getImage().isEmpty()
                    ? item.getImage()
                    : R.drawable.ic_placeholder;
        }

        Glide.with(holder.itemView.getContext())
                .load(thumbnail)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .centerCrop()
                .into(holder.poster);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView meta;
        ProgressBar progress;
        ImageView poster;
        View playOverlay;
        FrameLayout progressContainer;
        LinearLayout readyBadge;
        MaterialButton action;
        MaterialButton delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            meta = itemView.findViewById(R.id.meta);
            progress = itemView.findViewById(R.id.progress);
            progressContainer = itemView.findViewById(R.id.progressContainer);
            readyBadge = itemView.findViewById(R.id.readyBadge);
            playOverlay = itemView.findViewById(R.id.playOverlay);
            action = itemView.findViewById(R.id.action);
            delete = itemView.findViewById(R.id.delete);
            poster = itemView.findViewById(R.id.poster);
        }
    }
}
