/*
 * Shows the categories as a two-column grid and, on a tap, opens SelectDrawingActivity with the
 * tapped category's name. The item list is built from the parallel arrays in CategoryData. The
 * list, grid, adapter and click listener are held in static fields that each onCreate replaces.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telneno.towncityhospitalworldpuzzlebook.data.CategoryAdapter;
import com.telneno.towncityhospitalworldpuzzlebook.data.CategoryData;
import com.telneno.towncityhospitalworldpuzzlebook.data.CategoryItem;

import java.util.ArrayList;

public class CategoriAsset extends AppBaseActivity {
    private static ArrayList<CategoryItem> items;
    private static RecyclerView recyclerView;
    /**
     * Public and static so that code outside the activity can reach the listener; it belongs to
     * the activity whose onCreate ran last.
     */
    public static View.OnClickListener itemClickListener;
    private static RecyclerView.Adapter adapter;
    private ImageView backButton;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated into baseLayout, which the base class sets in its onCreate, so this must come
        // after super.onCreate.
        LayoutInflater.from(this)
                .inflate(R.layout.category_activity, baseLayout);


        backButton = findViewById(R.id.aSelect_btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CategoriAsset.this.finish();
            }
        });

        itemClickListener = new ItemClickListener(this);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        items = new ArrayList<>();
        // All four arrays are indexed up to the length of labels, so names, imageIds and iconIds
        // must hold at least as many entries.
        for (int i = 0; i < CategoryData.labels.length; i++) {
            items.add(new CategoryItem(CategoryData.labels[i], CategoryData.names[i],
                    CategoryData.imageIds[i].intValue(), CategoryData.iconIds[i].intValue()));
        }
        adapter = new CategoryAdapter(items);
        recyclerView.setAdapter(adapter);
        // A missing font asset only logs the stack trace, and the title keeps its default
        // typeface.
        try {
            ((TextView) findViewById(R.id.tvTitle)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ItemClickListener implements View.OnClickListener {


        private void openCategory(View view) {
            // Maps the tapped row view back to its adapter position, then reads the category name
            // from that row's textViewVersion label.
            int itemPosition = recyclerView.getChildAdapterPosition(view);
            String categoryName = (String) ((TextView) recyclerView.findViewHolderForAdapterPosition(itemPosition).itemView.findViewById(R.id.textViewVersion)).getText();
            int i = 0;
            while (i < CategoryData.names.length) {
                if (categoryName.equals(CategoryData.names[i])) {
                    CategoryData.imageIds[i].intValue();
                }
                i++;
            }
            Intent previewIntent = new Intent(CategoriAsset.this, SelectDrawingActivity.class);
            // SelectDrawingActivity receives the name under the extra key constans.
            previewIntent.putExtra("constans",categoryName);
            startActivity(previewIntent);
        }

        public void onClick(View v) {
            openCategory(v);
        }

        /**
         * The context argument is ignored.
         */
        private ItemClickListener(Context context) {
        }
    }
}
