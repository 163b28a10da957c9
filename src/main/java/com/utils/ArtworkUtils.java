package com.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The palette, and the helpers that capture, save and share artworks.
 */
public class ArtworkUtils {
    /**
     * Index 0 is the eraser's colour (white); 1 to 26 are the swatches', in the order of the
     * screen's imageBack .. imageBack26.
     */
    public static final int[] colors = {
            0xFFFFFFFF,
            0xFF000000, 0xFF5D4037, 0xFF9E9E9E, 0xFFE53935, 0xFFAD1457, 0xFFF06292, 0xFFFF7043,
            0xFFFB8C00, 0xFFFFB74D, 0xFFFDD835, 0xFFFFF59D, 0xFF827717, 0xFF7CB342, 0xFF2E7D32,
            0xFF00BFA5, 0xFF80DEEA, 0xFF0097A7, 0xFF29B6F6, 0xFF1565C0, 0xFF1A237E, 0xFF7E57C2,
            0xFF4A148C, 0xFFCE93D8, 0xFFD7CCC8, 0xFF3E2723, 0xFFFFAB91
    };

    private static final String ARTWORK_FOLDER = "artworks";

    public static int getSwatchColor(int index) {
        return colors[index];
    }

    /**
     * The folder that save and share write and My Artworks lists, made when missing.
     */
    public static File getArtworkDir(Context context) {
        File dir = new File(context.getFilesDir(), ARTWORK_FOLDER);
        dir.mkdirs();
        return dir;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap captureBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts the bitmap into the device's gallery; returns its content Uri, or null when the
     * gallery refused it.
     */
    public static String saveToGallery(Context context, Bitmap bitmap) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "Artwork " + System.currentTimeMillis(), null);
    }

    /**
     * Offers the bitmap with the text to another app, through a chooser with the given title. The
     * image goes out as a content Uri of the app's file provider.
     */
    public static void shareImage(Context context, Bitmap bitmap, String text, String chooserTitle) {
        File dir = new File(context.getCacheDir(), "shared");
        dir.mkdirs();
        File file = new File(dir, "artwork.png");
        if (!saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100, file)) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, chooserTitle));
    }

    /**
     * A short fade on the pressed view.
     */
    public static void clickFeedback(View view) {
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(150);
    }
}
