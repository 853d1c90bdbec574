/*
 * RecyclerView adapter that shows each Category as an inflated row holding only its name, and
 * forwards row taps to the OnCategoryClick given at construction. The list is kept by reference,
 * so a caller that changes it must notify the adapter.
 */
package com.pridebex.mrdon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    private final List<Category> categories;
    private final OnCategoryClick click;

    public interface OnCategoryClick {
        void onClick(Category category);
    }

    public CategoryAdapter(List<Category> categories, OnCategoryClick click) {
        this.categories = categories;
        this.click = click;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_tv, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        Category category = categories.get(position);

        // Only the category name is shown
        h.name.setText(category.getName());

        // The lambda captures this position's Category. Rebinding a recycled holder replaces it.
        h.itemView.setOnClickListener(v -> click.onClick(category));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return categories == null ? 0 : categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.categoryName);
        }
    }
}
