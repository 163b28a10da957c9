/*
 * Lays out one view per adapter position in a LinearLayout held inside a horizontal scroll view,
 * and lays them out again whenever the adapter reports a change. fillRow offers each existing
 * child to the adapter as the view to reuse, swaps in the returned view when it differs, drops the
 * surplus children and rebinds each cell's click to report its position and item id.
 */
package com.support.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal, scrolling strip of an adapter's views. The cells are built again whenever the
 * adapter's data changes; a tap tells the item click listener its position (with no AdapterView,
 * as the strip is none).
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillRow();
            }
        });
        // The first fill; the observer only runs on later changes of the data.
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fillRow() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View recycled = row.getChildAt(i);
            View cell = adapter.getView(i, recycled, row);
            // When the adapter hands back the offered view, it is already in place at i; otherwise
            // the new cell replaces the old one, or is appended when the row had only i children.
            if (cell != recycled) {
                if (recycled != null) {
                    row.removeViewAt(i);
                }
                row.addView(cell, i);
            }
            // Copied to a final local so that each cell's listener keeps its own index.
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
        // Drops children left from a longer data set: with 5 children and a count of 3, the last 2
        // go.
        if (row.getChildCount() > count) {
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
