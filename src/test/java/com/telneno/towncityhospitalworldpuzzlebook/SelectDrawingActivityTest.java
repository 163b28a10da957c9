/*
 * Robolectric tests of the drawing list screen. Each test builds SelectDrawingActivity through
 * create, start and resume, then idles the main looper so the posted layout and binding run. The
 * tests check the cards against the asset folder "drawings", check the intent that a tap starts,
 * and check that the back view and system back finish the activity, with and without an
 * interstitial. backView finds the back control by its content description rather than by an id.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectDrawingActivityTest {

    /** One card per asset drawing, its thumbnail loaded; a tap opens the sketch of that file. */
    @Test
    public void listShowsEveryDrawingAndOpensTheTappedOne() throws Exception {
        SelectDrawingActivity activity = Robolectric.buildActivity(SelectDrawingActivity.class).setup().get();
        // The expected count is read from the assets themselves, so adding or removing a drawing
        // file needs no change here.
        String[] files = activity.getAssets().list("drawings");
        RecyclerView list = activity.drawingList;
        // Runs the layout and binding tasks that setup posted; without this the list may have no
        // children yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(files.length, list.getAdapter().getItemCount());
        // getChildCount counts only laid-out cards, so this holds only while every card fits on
        // Robolectric's default screen, since the list is never scrolled.
        assertEquals(files.length, list.getChildCount());
        // Fails the test if the first thumbnail is never delivered within the wait of
        // awaitDrawable.
        SketchActivityTest.awaitDrawable(list.getChildAt(0).findViewById(R.id.iv_drawingItem));

        // Tapping card 1 rather than 0 shows that the extra names the tapped file and not always
        // the first one; this needs at least two drawings.
        list.getChildAt(1).performClick();
        Intent sketch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SketchActivity.class.getName(), sketch.getComponent().getClassName());
        assertEquals(files[1], sketch.getStringExtra("imagepath"));
    }

    /** Ropes by column: right only, both, left only. */
    @Test
    public void ropesFollowTheColumn() {
        SelectDrawingActivity activity = Robolectric.buildActivity(SelectDrawingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[][] ropes = new int[3][];
        for (int i = 0; i < 3; i++) {
            // findViewHolderForAdapterPosition gives null for a position that is not bound, so the
            // first three cards must be laid out, and at least three drawings must exist.
            View card = activity.drawingList.findViewHolderForAdapterPosition(i).itemView;
            ropes[i] = new int[]{card.findViewById(R.id.ivRopeLeft).getVisibility(),
                    card.findViewById(R.id.ivRopeRight).getVisibility()};
        }
        assertArrayEquals(new int[]{View.INVISIBLE, View.VISIBLE}, ropes[0]);
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE}, ropes[1]);
        assertArrayEquals(new int[]{View.VISIBLE, View.INVISIBLE}, ropes[2]);
    }

    static View backView(Activity activity) {
        ArrayList<View> backViews = new ArrayList<>();
        // get(0) throws IndexOutOfBoundsException when no view in the window carries the
        // description "Back".
        activity.getWindow().getDecorView().findViewsWithText(backViews, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return backViews.get(0);
    }

    /** The back view and the system back both leave the list. */
    @Test
    public void backViewAndSystemBackLeave() {
        SelectDrawingActivity activity = Robolectric.buildActivity(SelectDrawingActivity.class).setup().get();
        // performClick returns true only when a click listener handled the tap.
        assertTrue(backView(activity).performClick());
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        SelectDrawingActivity second = Robolectric.buildActivity(SelectDrawingActivity.class).setup().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    /** A ready interstitial that fails to show: the tap still opens the sketch, both backs leave. */
    @Test
    public void failedInterstitialStillOpensAndLeaves() {
        SelectDrawingActivity activity = Robolectric.buildActivity(SelectDrawingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap runs inside HomeActivityTest.failingInterstitial, so the interstitial path is
        // taken before the sketch opens.
        HomeActivityTest.failingInterstitial(() -> activity.drawingList.getChildAt(0).performClick());
        assertEquals(SketchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HomeActivityTest.failingInterstitial(() -> backView(activity).performClick());
        assertTrue(activity.isFinishing());

        // Again a fresh activity, as the first one finished through the back view.
        SelectDrawingActivity second = Robolectric.buildActivity(SelectDrawingActivity.class).setup().get();
        HomeActivityTest.failingInterstitial(second::onBackPressed);
        assertTrue(second.isFinishing());
    }
}
