/*
 * Robolectric tests of the My Artworks screen, run with native graphics so that bitmaps hold real
 * pixels. They cover the files written by the sketch screen's save and share, a card's delete,
 * share and save actions, leaving by back while a ready interstitial fails to show, and an empty
 * folder. The helpers of SketchActivityTest, SelectDrawingActivityTest and HomeActivityTest are
 * reused.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.ArtworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyArtworksActivityTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Runs SketchActivityTest's forgetFileProviderRoots setup on a new instance, since the
        // tests here also share files through the file provider.
        new SketchActivityTest().forgetFileProviderRoots();
    }

    private static MyArtworksActivity open() {
        MyArtworksActivity activity = Robolectric.buildActivity(MyArtworksActivity.class).setup().get();
        // Idles the main looper so the grid has laid out its children before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the sketch screen saves and shares shows up here, two cards a row, thumbnails loaded. */
    @Test
    public void listsWhatSaveAndShareWrote() throws Exception {
        SketchActivity sketch = SketchActivityTest.open("drawing1.png");
        sketch.findViewById(R.id.aSketch_btnSave).performClick();
        // Keeps the two writes apart in time; the grid below is expected to list two artworks.
        Thread.sleep(5);
        sketch.findViewById(R.id.aSketch_btnShare).performClick();

        RecyclerView grid = open().artworkGrid;
        // Two columns and two items, one from save and one from share.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Waits until the first card's thumbnail has a drawable set.
        SketchActivityTest.awaitDrawable(grid.getChildAt(0).findViewById(R.id.thumbnail));
    }

    /** Delete removes the card's file and the card; share offers it; save puts it in the gallery. */
    @Test
    public void cardActionsDeleteShareAndSave() throws Exception {
        File dir = ArtworkUtils.getArtworkDir(RuntimeEnvironment.getApplication());
        // A solid red bitmap, 200 by 100, so the shared image can be checked by its colour.
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        ArtworkUtils.saveBitmap(red, Bitmap.CompressFormat.PNG, 100, new File(dir, "1.png"));
        ArtworkUtils.saveBitmap(red, Bitmap.CompressFormat.PNG, 100, new File(dir, "2.png"));
        MyArtworksActivity activity = open();
        RecyclerView grid = activity.artworkGrid;

        View first = grid.getChildAt(0);
        // The name of the file expected behind the first card, read before the delete.
        String firstName = dir.list()[0];
        first.findViewById(R.id.myArtWork_btnDelete).performClick();
        // Idles the looper so the removal has run before the file and the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, firstName).exists());
        assertEquals(1, dir.list().length);
        assertEquals(1, grid.getAdapter().getItemCount());

        View card = grid.getChildAt(0);
        card.findViewById(R.id.myArtWork_btnShare).performClick();
        // The shared image must be red, the colour of the file that remains.
        SketchActivityTest.assertSharedImage(activity, shadowOf(activity).getNextStartedActivity(), 0xFFFF0000);

        card.findViewById(R.id.myArtWork_btnSave).performClick();
        // Saving to the gallery must succeed and show this message.
        SketchActivityTest.assertSavedToGallery(activity, "Your artwork has been saved to the gallery.");
    }

    /** A ready interstitial that fails to show: the back view and the system back still leave. */
    @Test
    public void backLeavesWhenTheInterstitialFailsToShow() {
        MyArtworksActivity activity = open();
        // backView is SelectDrawingActivityTest's lookup of the back view, and clicking it must
        // still finish the activity.
        HomeActivityTest.failingInterstitial(() -> SelectDrawingActivityTest.backView(activity).performClick());
        assertTrue(activity.isFinishing());

        MyArtworksActivity second = open();
        // The same check for the system back, on a fresh activity, since the first one is already
        // finishing.
        HomeActivityTest.failingInterstitial(second::onBackPressed);
        assertTrue(second.isFinishing());
    }

    @Test
    public void emptyArtworkFolderGivesEmptyGrid() {
        // The artwork folder starts empty, as each Robolectric test gets a fresh app directory.
        assertEquals(0, open().artworkGrid.getAdapter().getItemCount());
    }
}
