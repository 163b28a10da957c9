/*
 * Binds the category list to RecyclerView cards inflated from category_item. Each new card gets
 * CategoriAsset's shared static click listener, and binding writes an item's name, label, image
 * and icon into the holder's views, which are looked up once when the card is made.
 */
package com.telneno.towncityhospitalworldpuzzlebook.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telneno.towncityhospitalworldpuzzlebook.CategoriAsset;
import com.telneno.towncityhospitalworldpuzzlebook.R;

import java.util.ArrayList;

/**
 * Category cards. The name is shown in textViewVersion, where CategoriAsset's click listener
 * reads it back.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    /**
     * Kept as passed, not copied, so the count and the bindings follow whatever the list holds.
     */
    private final ArrayList<CategoryItem> items;

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView labelText;
        final ImageView image;
        final ImageView icon;

        /**
         * Finds the four views once, so binding doesn't search the card's tree again.
         */
        CategoryHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.textViewVersion);
            this.labelText = view.findViewById(R.id.textViewLabel);
            this.image = view.findViewById(R.id.imageView);
            this.icon = view.findViewById(R.id.iconView);
        }
    }

    public CategoryAdapter(ArrayList<CategoryItem> items) {
        this.items = items;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        // Set once per card rather than on each bind: the name the listener needs is read from the
        // card's text view at click time, so one listener serves any position the card is bound
        // to.
        view.setOnClickListener(CategoriAsset.itemClickListener);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        CategoryItem item = items.get(position);
        holder.nameText.setText(item.name);
        holder.labelText.setText(item.label);
        holder.image.setImageResource(item.imageId);
        holder.icon.setImageResource(item.iconId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
