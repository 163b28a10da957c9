/*
 * Robolectric tests of the category screen: the number of cards in its grid, what tapping a card
 * starts, and the back view.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telneno.towncityhospitalworldpuzzlebook.data.CategoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriAssetTest {

    /** One card per category; a tap opens the drawing list with that category's name. */
    @Test
    public void categoryCardOpensDrawingListWithItsName() {
        CategoriAsset activity = Robolectric.buildActivity(CategoriAsset.class).setup().get();
        // Runs the pending main-looper tasks so the RecyclerView has laid out its children before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view);
        // getChildCount counts laid-out children, not adapter items, so this holds only while
        // every card fits on the screen.
        assertEquals(CategoryData.labels.length, grid.getChildCount());

        // Checking the last card ties the label, the tapped view and the intent extra to one index
        // of CategoryData.
        int last = CategoryData.labels.length - 1;
        TextView label = grid.getChildAt(last).findViewById(R.id.textViewLabel);
        assertEquals(CategoryData.labels[last], label.getText().toString());
        assertTrue(grid.getChildAt(last).performClick());
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectDrawingActivity.class.getName(), list.getComponent().getClassName());
        // The extra key is constans, spelled as it stands, and its value must be the lowercase
        // name, not the label.
        assertEquals(CategoryData.names[last], list.getStringExtra("constans"));
    }

    @Test
    public void backViewFinishes() {
        CategoriAsset activity = Robolectric.buildActivity(CategoriAsset.class).setup().get();
        // performClick returns true only when a click listener is set, so this also checks that
        // the back view is wired.
        assertTrue(activity.findViewById(R.id.aSelect_btnBack).performClick());
        assertTrue(activity.isFinishing());
    }
}
