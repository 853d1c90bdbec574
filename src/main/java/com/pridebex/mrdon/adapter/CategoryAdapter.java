/*
 * Shows a list of category strings as single-choice items in a RecyclerView, highlighting one row
 * and reporting taps. Each bind sets the text and picks the selected or normal background by
 * comparing the position with selectedPosition. A click goes through selectCategory, which moves
 * the selection, rebinds the old and new rows and then tells the listener which category was
 * chosen.
 */
package com.pridebex.mrdon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
/**
 * Index of the highlighted row; it starts at 0, so the first category shows as selected before any
 * tap.
 */
private int selectedPosition = 0;
    private List<String> categoryList;
    private OnCategoryClick listener;

    public CategoryAdapter(Context context, List<String> categoryList, OnCategoryClick listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String category = categoryList.get(position);

        holder.textView.setText(category);

        if (position == selectedPosition) {
            holder.textView.setBackgroundResource(R.drawable.category_bg_selected);
        } else {
            holder.textView.setBackgroundResource(R.drawable.category_bg);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after items move; NO_POSITION means the row is being removed or is not
            // laid out yet.
            int currentPosition = holder.getBindingAdapterPosition();

            if (currentPosition == RecyclerView.NO_POSITION) return;

            selectCategory(currentPosition);
        });
    }

    private void selectCategory(int position) {
        int lastSelected = selectedPosition;
        selectedPosition = position;

        // Both rows are refreshed so the old one loses the selected background and the new one
        // gains it; tapping the already selected row refreshes it and still calls the listener.
        if (lastSelected >= 0) {
            notifyItemChanged(lastSelected);
        }

        notifyItemChanged(selectedPosition);

        if (listener != null) {
            listener.onClick(categoryList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return categoryList != null ? categoryList.size() : 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // Listener
    public interface OnCategoryClick {
        void onClick(String category);
    }

    // ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The holder accepts a layout whose root is the TextView itself, or one that contains
            // a view with id txtCategory.
            if (itemView instanceof TextView) {
                textView = (TextView) itemView;
            } else {
                // If you're using custom layout with TextView inside
                textView = itemView.findViewById(R.id.txtCategory);
            }
        }
    }
}
