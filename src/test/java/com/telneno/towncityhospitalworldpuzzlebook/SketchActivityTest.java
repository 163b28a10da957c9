/*
 * Robolectric tests of the sketch screen, run with native graphics so drawn pixels can be read
 * back. open starts SketchActivity with an optional "imagepath" extra and idles the main looper.
 * stroke sends a one-finger drag into the sketch container, and pixel captures a view to a bitmap
 * and reads one pixel. Together they let the tests check colour, width, undo, redo, reset and zoom
 * by what actually lands on the DrawingView. Saving and sharing are checked through the artwork
 * folder, the content resolver's inserts and the chooser intent. Because shared images come back
 * through FileProvider, its static root cache is cleared before each test.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.utils.ArtworkUtils;
import com.utils.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchActivityTest {

    /**
     * FileProvider keeps the roots of each authority in a static map, and statics outlive a test
     * here while each test has its own data folder: forget the roots of the test before.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static field is read by name; if the library renames it, getDeclaredField
        // throws NoSuchFieldException and every test fails at setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static SketchActivity open(String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class);
        // With null the extra is left out entirely, which drives the activity's fallback to the
        // first asset drawing.
        if (imagePath != null) {
            intent.putExtra("imagepath", imagePath);
        }
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static DrawingView drawingView(SketchActivity activity) {
        // The DrawingView is the second child of the panel, above the outline; a change in the
        // panel's child order breaks this cast.
        return (DrawingView) activity.drawingPanelLayout.getChildAt(1);
    }

    /** A finger stroke from (x0, y) to (x1, y), routed from the sketch container down. */
    static void stroke(SketchActivity activity, float x0, float x1, float y) {
        // Events enter at the sketch container rather than the DrawingView, so they pass through
        // whatever the container intercepts in zoom mode, as a real touch would.
        View view = activity.sketchContainer;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // A midpoint move comes before the final one, so the stroke is a path of several points
        // rather than a single jump; the moves are 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y, 0));
    }

    static int pixel(View view, int x, int y) {
        // Coordinates are in the view's own pixels; Bitmap.getPixel throws
        // IllegalArgumentException outside the captured size.
        return ArtworkUtils.captureBitmap(view).getPixel(x, y);
    }

    /** The image view's drawable, once Universal Image Loader has delivered it (4 s at most). */
    static Drawable awaitDrawable(ImageView image) throws InterruptedException {
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            // The real sleep gives the loader's background threads time to decode, and the idle
            // then runs the delivery they posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        return image.getDrawable();
    }

    private static Bitmap outline(SketchActivity activity) throws InterruptedException {
        // Throws ClassCastException if the image view ever holds a drawable other than a
        // BitmapDrawable.
        return ((BitmapDrawable) awaitDrawable(activity.findViewById(R.id.drawingImageView))).getBitmap();
    }

    /** One image went into the gallery, and the dialog that says so is showing. */
    static void assertSavedToGallery(Activity activity, String message) {
        // Only the first insert is checked; get(0) throws when nothing was inserted.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        // The latest dialog is the one the save or share just opened, so its message identifies
        // which confirmation was shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    private static void answerReset(SketchActivity activity, int button) {
        activity.findViewById(R.id.aSketch_btnReset).performClick();
        // The latest dialog here is the reset confirmation, since nothing else has opened one
        // since the click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs whatever the dialog's button handler posted before the caller reads pixels.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The given drawing, or the first asset drawing when none is given, lies under the strokes. */
    @Test
    public void outlineOfTheGivenDrawingIsShown() throws Exception {
        Bitmap given = outline(open("drawing2.png"));
        // A fixed pixel value at the centre of drawing2.png, which distinguishes it from the
        // fallback drawing.
        assertEquals(0xFF28AA3C, given.getPixel(given.getWidth() / 2, given.getHeight() / 2));

        SketchActivity fallback = open(null);
        String first = fallback.getAssets().list("drawings")[0];
        Bitmap shown = outline(fallback);
        // sameAs compares size, config and every pixel, so the fallback must load exactly the
        // first asset file.
        assertTrue(shown.sameAs(outline(open(first))));
    }

    /** A stroke draws in the paint's colour; undo, redo, and reset with "No" and "Reset". */
    @Test
    public void strokeUndoRedoAndReset() {
        SketchActivity activity = open("drawing1.png");
        DrawingView canvas = drawingView(activity);
        stroke(activity, 20, 200, 50);
        // Swatch 1 is the colour the paint starts with, so no colour is chosen before the stroke.
        int colour = ArtworkUtils.getSwatchColor(1);
        assertEquals(colour, pixel(canvas, 100, 50));

        activity.findViewById(R.id.aSketch_btnUndo).performClick();
        // Zero is a fully transparent pixel: the DrawingView is captured on its own, so removed
        // strokes leave nothing, even though the outline lies beneath.
        assertEquals(0, pixel(canvas, 100, 50));
        activity.findViewById(R.id.aSketch_btnRedo).performClick();
        assertEquals(colour, pixel(canvas, 100, 50));

        answerReset(activity, AlertDialog.BUTTON_NEGATIVE);
        // The negative answer keeps the stroke.
        assertEquals(colour, pixel(canvas, 100, 50));
        answerReset(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, pixel(canvas, 100, 50));
        activity.findViewById(R.id.aSketch_btnRedo).performClick();
        // Redo after a confirmed reset brings nothing back, so reset leaves no stroke that redo
        // could restore.
        assertEquals(0, pixel(canvas, 100, 50));
    }

    /** Swatch N and strip cell N both give palette colour N to the paint, the preview and the strip. */
    @Test
    public void swatchAndStripCellPickThePaletteColour() {
        SketchActivity activity = open("drawing1.png");
        LinearLayout strip = (LinearLayout) activity.colorList.getChildAt(0);
        // The strip holds one cell per palette colour.
        assertEquals(ArtworkUtils.colors.length, strip.getChildCount());

        // imageBack5 is the swatch for palette index 5, checked against getSwatchColor(5).
        activity.findViewById(R.id.imageBack5).performClick();
        assertEquals(ArtworkUtils.getSwatchColor(5), activity.strokePaint.getColor());
        assertEquals(ArtworkUtils.getSwatchColor(5), pixel(activity.brushView,
                activity.brushView.getWidth() / 2, activity.brushView.getHeight() / 2));
        for (int i = 0; i < strip.getChildCount(); i++) {
            // The cell whose R.id.view is GONE marks the chosen colour; here only cell 5 is GONE.
            assertEquals(i == 5 ? View.GONE : View.VISIBLE, strip.getChildAt(i).findViewById(R.id.view).getVisibility());
        }

        strip.getChildAt(7).performClick();
        assertEquals(ArtworkUtils.getSwatchColor(7), activity.strokePaint.getColor());
        assertEquals(View.GONE, strip.getChildAt(7).findViewById(R.id.view).getVisibility());
        // Choosing cell 7 moves the marker: cell 7 is hidden again and cell 5 shown.
        assertEquals(View.VISIBLE, strip.getChildAt(5).findViewById(R.id.view).getVisibility());
        DrawingView canvas = drawingView(activity);
        stroke(activity, 20, 200, 50);
        assertEquals(ArtworkUtils.getSwatchColor(7), pixel(canvas, 100, 50));
    }

    /** The eraser paints colour 0; turned off, the last chosen colour comes back. */
    @Test
    public void eraserPaintsColourZeroAndRestoresTheLastColour() {
        SketchActivity activity = open("drawing1.png");
        // Swatch 3 is chosen first so that restoring after the eraser can be told apart from the
        // starting swatch 1.
        activity.findViewById(R.id.imageBack3).performClick();

        activity.eraserToggle.performClick();
        assertEquals(ArtworkUtils.getSwatchColor(0), activity.strokePaint.getColor());
        DrawingView canvas = drawingView(activity);
        stroke(activity, 20, 200, 50);
        assertEquals(ArtworkUtils.getSwatchColor(0), pixel(canvas, 100, 50));

        activity.eraserToggle.performClick();
        assertEquals(ArtworkUtils.getSwatchColor(3), activity.strokePaint.getColor());
    }

    /** The slider sets the width to 1 + progress x 0.2 dp, for the paint, the stroke and the preview. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void sliderSetsTheStrokeWidthInDp() {
        SketchActivity activity = open("drawing1.png");
        activity.thicknessSlider.setProgress(35);
        // 1 + 35 × 0.2 = 8 dp, and at xhdpi (2 px per dp) that is 16 px.
        assertEquals(16f, activity.strokePaint.getStrokeWidth(), 0.01f);

        DrawingView canvas = drawingView(activity);
        stroke(activity, 40, 300, 100);
        int colour = ArtworkUtils.getSwatchColor(1);
        // A 16 px stroke along y = 100 covers 8 px either side, so y = 106 lies inside it and y =
        // 110 lies outside it.
        assertEquals(colour, pixel(canvas, 150, 106));
        assertEquals(0, pixel(canvas, 150, 110));

        int centreX = activity.brushView.getWidth() / 2;
        int centreY = activity.brushView.getHeight() / 2;
        // The preview uses the same width: 6 px from its centre is coloured, 10 px is not, which
        // is consistent with a half width of 8 px.
        assertEquals(colour, pixel(activity.brushView, centreX + 6, centreY));
        assertNotEquals(colour, pixel(activity.brushView, centreX + 10, centreY));
    }

    /** Zoom on: no drawing, the intro until OK, drag and pinch move the sketch; off: drawing again. */
    @Test
    public void zoomModeZoomsInsteadOfDrawing() {
        SketchActivity activity = open("drawing1.png");
        DrawingView canvas = drawingView(activity);
        activity.zoomToggle.performClick();
        // In zoom mode the DrawingView is disabled, so the same stroke that draws elsewhere leaves
        // the canvas blank.
        assertFalse(canvas.isEnabled());
        assertEquals(View.VISIBLE, activity.zoomIntroLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.zoomChildLayout.getVisibility());
        ArrayList<View> ok = new ArrayList<>();
        // The intro's button is found by its text "OK", as it has no id used here.
        activity.zoomChildLayout.findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertEquals(View.GONE, activity.zoomChildLayout.getVisibility());

        stroke(activity, 20, 120, 50);
        assertEquals(0, pixel(canvas, 100, 50));
        View panel = activity.drawingPanelLayout;
        // The drag from x = 20 to x = 120 moves the panel by 120 − 20 = 100 px instead of drawing.
        assertEquals(100f, panel.getTranslationX(), 0.01f);
        pinch(activity.sketchContainer);
        // With the fingers moving from 200 px to 320 px apart, the scale must rise above 1.2,
        // though the detector's minimum span keeps it from the full 320 / 200 = 1.6.
        assertTrue(panel.getScaleX() > 1.2f);

        activity.zoomToggle.performClick();
        assertTrue(canvas.isEnabled());
        assertEquals(View.GONE, activity.zoomIntroLayout.getVisibility());
        // The panel is still moved and scaled, so the zoom is reset first; otherwise the stroke at
        // (20..200, 50) would land elsewhere on the canvas.
        activity.sketchContainer.resetZoom();
        stroke(activity, 20, 200, 50);
        assertEquals(ArtworkUtils.getSwatchColor(1), pixel(canvas, 100, 50));
    }

    /** Save resets the zoom, writes the sketch as a PNG into the artwork folder and the gallery. */
    @Test
    public void saveWritesTheSketchToTheArtworkFolderAndTheGallery() throws Exception {
        SketchActivity activity = open("drawing1.png");
        stroke(activity, 20, 200, 50);
        activity.zoomToggle.performClick();
        // This drag moves the panel by 100 px before saving; the check at (100, 50) then shows the
        // saved image is taken with the panel back in place.
        stroke(activity, 20, 120, 50);

        activity.findViewById(R.id.aSketch_btnSave).performClick();
        // Runs the save work posted to the main thread before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();

        File[] saved = ArtworkUtils.getArtworkDir(activity).listFiles();
        // Exactly one file, so the save writes a single PNG and leaves nothing else in the artwork
        // folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(ArtworkUtils.getSwatchColor(1), png.getPixel(100, 50));
        assertSavedToGallery(activity, "Your drawing has been saved to the gallery.");
    }

    /** Share offers the captured sketch with the two share strings, and keeps a PNG of it. */
    @Test
    public void shareOffersTheSketchAndKeepsACopy() throws Exception {
        SketchActivity activity = open("drawing1.png");
        stroke(activity, 20, 200, 50);
        activity.findViewById(R.id.aSketch_btnShare).performClick();

        assertSharedImage(activity, shadowOf(activity).getNextStartedActivity(), ArtworkUtils.getSwatchColor(1));
        // Sharing also leaves exactly one file in the artwork folder.
        assertEquals(1, ArtworkUtils.getArtworkDir(activity).list().length);
    }

    /** A ready interstitial that fails to show: the back button still leaves the sketch. */
    @Test
    public void backLeavesWhenTheInterstitialFailsToShow() {
        SketchActivity activity = open("drawing1.png");
        HomeActivityTest.failingInterstitial(() -> activity.findViewById(R.id.aSketch_btnBack).performClick());
        assertTrue(activity.isFinishing());
    }

    /** The chooser holds ACTION_SEND of a content Uri whose image has the given colour at (100, 50). */
    static void assertSharedImage(Activity activity, Intent chooser, int colour) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.intent_message), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.message_to_share), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Reading the content Uri goes through FileProvider, whose roots were cleared before the
        // test so they point at this test's data folder.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertEquals(colour, BitmapFactory.decodeStream(in).getPixel(100, 50));
        }
    }

    /** Two fingers moving apart from 200 px to 320 px (Android's minimum scaling span is 27 mm). */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        // Pointer 0 keeps the default id 0; pointer 1 gets id 1 so the two fingers stay distinct
        // across events.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first finger goes down alone at x = 60, which is 160 − 100, the first finger's
        // position at step 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 100, 0));
        for (int step = 0; step <= 10; step++) {
            // half grows from 100 to 160 in steps of 6, so the fingers, centred on x = 160, go
            // from 200 px to 320 px apart over 10 steps.
            float half = 100 + step * 6;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 160 - half;
            at[1].x = 160 + half;
            at[0].y = at[1].y = 100;
            // Step 0 brings the second finger down, its pointer index 1 shifted into the action;
            // later steps are moves of both fingers. No up event is sent.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // The arguments after the coordinates are meta state 0, button state 0, precisions 1
            // and 1, then device id, edge flags, source and flags all 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (step + 1), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
