/*
 * Binds Channel objects to TV-style grid cells showing a name, a one-based number, a logo loaded
 * with Glide and a favourite marker, and reports taps and long presses through callback interfaces
 * supplied by its owner. Favourite state is asked for on every bind through IsFavorite with the
 * channel URL, so the owner calls refresh after favourites change. The click, long-click and D-pad
 * centre handlers read the holder's adapter position when the event happens, and look the channel
 * up in the list current at that time.
 */
package com.pridebex.mrdon;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.VH> {

    /**
     * Replaced wholesale by updateList; a null list is treated as empty by getItemCount.
     */
    private List<Channel> list;
    private final OnClickListener onClick;
    private final OnLongClickListener onLongClick;
    private final IsFavorite isFavorite;

    public ChannelAdapter(List<Channel> list,
                          OnClickListener onClick,
                          OnLongClickListener onLongClick,
                          IsFavorite isFavorite) {
        this.list = list;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.isFavorite = isFavorite;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_tv, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int p) {
        h.bind(list.get(p));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the given reference as is, with no copy, and rebinds every cell; later changes to
     * that list show up on the next rebind.
     */
    public void updateList(List<Channel> l) {
        this.list = l;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all cells without changing the list, which re-evaluates IsFavorite for each visible
     * channel.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setSelected(int pos) {
    }

    class VH extends RecyclerView.ViewHolder {

        private final TextView name, number;
        private final ImageView logo;
        private final ImageView favIcon;

        VH(View v) {
            super(v);

            name = v.findViewById(R.id.channelName);
            number = v.findViewById(R.id.channelNumber);
            logo = v.findViewById(R.id.channelLogo);
            favIcon = v.findViewById(R.id.favIcon);
        }

        void bind(Channel ch) {

            name.setText(ch.getName());
            // The label is one-based, so index 0 is shown as "1".
            number.setText(String.valueOf(ch.getIndex() + 1));

            Glide.with(logo.getContext())
                    .load(ch.getLogo())
                    .into(logo);

            // Favorite icon
            favIcon.setVisibility(
                    isFavorite.isFavorite(ch.getUrl())
                            ? View.VISIBLE
                            : View.GONE
            );

            // Click
            itemView.setOnClickListener(v -> {

                // The position is read at click time rather than captured at bind, so the lookup
                // follows any later updateList; NO_POSITION, for a holder being removed or
                // rebound, ignores the tap.
                int pos = getBindingAdapterPosition();

                if (pos == RecyclerView.NO_POSITION) return;

                onClick.onClick(list.get(pos), pos);
            });

            // Long press
            itemView.setOnLongClickListener(v -> {

                int pos = getBindingAdapterPosition();

                if (pos == RecyclerView.NO_POSITION) return true;

                onLongClick.onLongClick(list.get(pos));

                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                return true;
            });

            /*
             * Remote Long Press Support
             */

            itemView.setOnKeyListener((v, keyCode, event) -> {

                // Remote centre key: a long press is reported once, when the key has auto-repeated
                // twice (repeat count 2 on ACTION_DOWN); further repeats are consumed.
                if (keyCode ==
                        KeyEvent.KEYCODE_DPAD_CENTER) {

                    int pos = getBindingAdapterPosition();

                    // Centre-key events for a holder with no adapter position are consumed, and
                    // nothing else happens.
                    if (pos == RecyclerView.NO_POSITION) return true;

                    if (event.getAction() ==
                            KeyEvent.ACTION_DOWN) {

                        if (event.getRepeatCount() > 1) {

                            if (event.getRepeatCount() == 2) onLongClick.onLongClick(
                                    list.get(pos)
                            );

                            return true;
                        }
                    }
                }

                // Other keys, and centre events that are not long-press repeats, return false, so
                // the view's default handling, such as the ordinary click, still runs.
                return false;
            });
        }
    }

    public interface OnClickListener {
        void onClick(Channel c, int p);
    }

    public interface OnLongClickListener {
        void onLongClick(Channel c);
    }

    public interface IsFavorite {
        boolean isFavorite(String url);
    }
}
