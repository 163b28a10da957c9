/*
 * Drives a coloring screen where the user paints over a line-art image loaded from the app's
 * drawings assets. Color comes from 26 fixed swatches or a scrolling color list, with an eraser
 * toggle, a thickness slider and a zoom toggle beside them. Every color, eraser or size change
 * updates strokePaint and the BrushView preview, then ends in applyBrushSize, which hands the
 * paint to the DrawingView. selectedColorIndex holds the last real color so that leaving eraser
 * mode can restore it. Save, share, undo, redo and reset arrive through onClick, and IronSource
 * banner and interstitial ads wrap the back and save actions.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.adapters.ColorAdapter;
import app.storage.helpers.SaveHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.customviews.HorizontalListView;
import com.utils.ArtworkUtils;
import com.utils.BrushView;
import com.utils.DrawingView;
import com.utils.ZoomLayout;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class SketchActivity extends AppBaseActivity {
    HorizontalListView colorList;
    SeekBar thicknessSlider;
    ZoomLayout sketchContainer;
    RelativeLayout drawingPanelLayout;
    private DrawingView drawingView;
    Paint strokePaint, fillPaint;
    /**
     * Stroke width in pixels once setBrushSize has run. initPaints replaces the starting 8 with 20
     * dp converted to pixels, so 8 is only seen before onCreate reaches initPaints.
     */
    float brushSize = 8;
    private ColorAdapter colorAdapter;
    /**
     * Index of the last color picked from a swatch or from the list. The eraser uses index 0
     * without writing this field, so unchecking the eraser can bring the previous color back.
     */
    private int selectedColorIndex;
    FrameLayout adFrame;
    BrushView brushView;
    ToggleButton eraserToggle, zoomToggle;
    /**
     * Set to this in onCreate and used where the outer activity is needed, such as the ad
     * constructor and getArtworkDir.
     */
    private SketchActivity currentActivity;
    LinearLayout zoomIntroLayout, zoomChildLayout;
    ImageView zoomImage;
    /**
     * Fixed swatches. The nth view is tinted with ArtworkUtils.getSwatchColor(n) and selects index
     * n when clicked, so swatch numbers and color-list positions share one index space starting at
     * 1.
     */
    ImageView colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6, colorSwatch7,
            colorSwatch8, colorSwatch9, colorSwatch10, colorSwatch11, colorSwatch12, colorSwatch13, colorSwatch14,
            colorSwatch15, colorSwatch16, colorSwatch17, colorSwatch18, colorSwatch19, colorSwatch20, colorSwatch21,
            colorSwatch22, colorSwatch23, colorSwatch24, colorSwatch25, colorSwatch26;
    private InterstitialAd interstitialAd;
    /**
     * Asset file name under drawings. It comes from the imagepath intent extra or, when that extra
     * is absent, from the first entry of the drawings asset listing.
     */
    private String imagePath;
    //IronSource
    private IronSourceBannerLayout bannerLayout;
    /**
     * Static flag shared by every instance. onCreate sets it to true, and onResume rebuilds the
     * banner only while it is false. It is a boxed Boolean, so it must be set before onResume
     * unboxes it; onCreate does that.
     */
    public static Boolean created;
    /**
     * Whether the zoom intro has been shown during this instance. It is not saved, so a new
     * instance shows the intro again.
     */
    boolean introShown;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into baseLayout from AppBaseActivity, so every findViewById below
        // depends on this running first.
        LayoutInflater.from(this).inflate(R.layout.sketch_phone2, baseLayout);
        thicknessSlider = findViewById(R.id.thicknessSlider);
        brushView = findViewById(R.id.brushView);
        sketchContainer = findViewById(R.id.sketchContainer);
        colorList = findViewById(R.id.hl_color);
        drawingPanelLayout = findViewById(R.id.drawingPanelLayout);
        eraserToggle = findViewById(R.id.eraser);
        zoomToggle = findViewById(R.id.zoomToggle);
        zoomIntroLayout = findViewById(R.id.zoomIntroLayout);
        zoomChildLayout = findViewById(R.id.zoomChildLayout);
        zoomImage = findViewById(R.id.zoomImage);
        brushView.setSquareColor(0);

        // The drawing surface is built in code and stacked on the panel. It must exist before
        // initPaints, because setBrushSize ends in applyBrushSize, which passes the paint to it.
        drawingView = new DrawingView(this);
        drawingPanelLayout.addView(drawingView);

        // initAds looks up adFrame, so reloadBanner, onBackPressed and onDestroy rely on it having
        // run here.
        initAds();
        // Marks that onCreate has run, which keeps onResume from rebuilding the banner that
        // initAds just made.
        created = true;

        colorSwatch1 = findViewById(R.id.imageBack);
        colorSwatch2 = findViewById(R.id.imageBack2);
        colorSwatch3 = findViewById(R.id.imageBack3);
        colorSwatch4 = findViewById(R.id.imageBack4);
        colorSwatch5 = findViewById(R.id.imageBack5);
        colorSwatch6 = findViewById(R.id.imageBack6);
        colorSwatch7 = findViewById(R.id.imageBack7);
        colorSwatch8 = findViewById(R.id.imageBack8);
        colorSwatch9 = findViewById(R.id.imageBack9);
        colorSwatch10 = findViewById(R.id.imageBack10);
        colorSwatch11 = findViewById(R.id.imageBack11);
        colorSwatch12 = findViewById(R.id.imageBack12);
        colorSwatch13 = findViewById(R.id.imageBack13);
        colorSwatch14 = findViewById(R.id.imageBack14);
        colorSwatch15 = findViewById(R.id.imageBack15);
        colorSwatch16 = findViewById(R.id.imageBack16);
        colorSwatch17 = findViewById(R.id.imageBack17);
        colorSwatch18 = findViewById(R.id.imageBack18);
        colorSwatch19 = findViewById(R.id.imageBack19);
        colorSwatch20 = findViewById(R.id.imageBack20);
        colorSwatch21 = findViewById(R.id.imageBack21);
        colorSwatch22 = findViewById(R.id.imageBack22);
        colorSwatch23 = findViewById(R.id.imageBack23);
        colorSwatch24 = findViewById(R.id.imageBack24);
        colorSwatch25 = findViewById(R.id.imageBack25);
        colorSwatch26 = findViewById(R.id.imageBack26);

        // Each swatch view is tinted with the color at its own index. The list click handler
        // paints with getSwatchColor(position), so swatch n and list position n give the same
        // stroke color.
        colorSwatch1.setColorFilter(ArtworkUtils.getSwatchColor(1));
        colorSwatch2.setColorFilter(ArtworkUtils.getSwatchColor(2));
        colorSwatch3.setColorFilter(ArtworkUtils.getSwatchColor(3));
        colorSwatch4.setColorFilter(ArtworkUtils.getSwatchColor(4));
        colorSwatch5.setColorFilter(ArtworkUtils.getSwatchColor(5));
        colorSwatch6.setColorFilter(ArtworkUtils.getSwatchColor(6));
        colorSwatch7.setColorFilter(ArtworkUtils.getSwatchColor(7));
        colorSwatch8.setColorFilter(ArtworkUtils.getSwatchColor(8));
        colorSwatch9.setColorFilter(ArtworkUtils.getSwatchColor(9));
        colorSwatch10.setColorFilter(ArtworkUtils.getSwatchColor(10));
        colorSwatch11.setColorFilter(ArtworkUtils.getSwatchColor(11));
        colorSwatch12.setColorFilter(ArtworkUtils.getSwatchColor(12));
        colorSwatch13.setColorFilter(ArtworkUtils.getSwatchColor(13));
        colorSwatch14.setColorFilter(ArtworkUtils.getSwatchColor(14));
        colorSwatch15.setColorFilter(ArtworkUtils.getSwatchColor(15));
        colorSwatch16.setColorFilter(ArtworkUtils.getSwatchColor(16));
        colorSwatch17.setColorFilter(ArtworkUtils.getSwatchColor(17));
        colorSwatch18.setColorFilter(ArtworkUtils.getSwatchColor(18));
        colorSwatch19.setColorFilter(ArtworkUtils.getSwatchColor(19));
        colorSwatch20.setColorFilter(ArtworkUtils.getSwatchColor(20));
        colorSwatch21.setColorFilter(ArtworkUtils.getSwatchColor(21));
        colorSwatch22.setColorFilter(ArtworkUtils.getSwatchColor(22));
        colorSwatch23.setColorFilter(ArtworkUtils.getSwatchColor(23));
        colorSwatch24.setColorFilter(ArtworkUtils.getSwatchColor(24));
        colorSwatch25.setColorFilter(ArtworkUtils.getSwatchColor(25));
        colorSwatch26.setColorFilter(ArtworkUtils.getSwatchColor(26));

        // Clicking a swatch first unchecks the eraser. If the eraser was on, that fires
        // EraserCheckListener, which restores the color at the old selectedColorIndex; the lines
        // after then overwrite it. Example: with color 4 saved and the eraser on, a tap here
        // briefly restores color 4, then sets highlight, index, paint and preview to 1.
        // applyBrushSize then pushes the updated paint to the drawing view.
        colorSwatch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(1);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 1;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(1));
                brushView.setColor(ArtworkUtils.getSwatchColor(1));
                applyBrushSize();
            }
        });
        // Swatches 2 to 26 repeat the first swatch's steps with their own index in place of 1.
        // When changing one handler, keep all four uses of its index in step: adapter highlight,
        // selectedColorIndex, paint and preview.
        colorSwatch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(2);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 2;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(2));
                brushView.setColor(ArtworkUtils.getSwatchColor(2));
                applyBrushSize();
            }
        });
        colorSwatch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(3);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 3;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(3));
                brushView.setColor(ArtworkUtils.getSwatchColor(3));
                applyBrushSize();
            }
        });
        colorSwatch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(4);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 4;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(4));
                brushView.setColor(ArtworkUtils.getSwatchColor(4));
                applyBrushSize();
            }
        });
        colorSwatch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(5);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 5;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(5));
                brushView.setColor(ArtworkUtils.getSwatchColor(5));
                applyBrushSize();
            }
        });
        colorSwatch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(6);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 6;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(6));
                brushView.setColor(ArtworkUtils.getSwatchColor(6));
                applyBrushSize();
            }
        });
        colorSwatch7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(7);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 7;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(7));
                brushView.setColor(ArtworkUtils.getSwatchColor(7));
                applyBrushSize();
            }
        });
        colorSwatch8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(8);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 8;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(8));
                brushView.setColor(ArtworkUtils.getSwatchColor(8));
                applyBrushSize();
            }
        });
        colorSwatch9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(9);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 9;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(9));
                brushView.setColor(ArtworkUtils.getSwatchColor(9));
                applyBrushSize();
            }
        });
        colorSwatch10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(10);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 10;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(10));
                brushView.setColor(ArtworkUtils.getSwatchColor(10));
                applyBrushSize();
            }
        });
        colorSwatch11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(11);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 11;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(11));
                brushView.setColor(ArtworkUtils.getSwatchColor(11));
                applyBrushSize();
            }
        });
        colorSwatch12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(12);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 12;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(12));
                brushView.setColor(ArtworkUtils.getSwatchColor(12));
                applyBrushSize();
            }
        });
        colorSwatch13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(13);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 13;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(13));
                brushView.setColor(ArtworkUtils.getSwatchColor(13));
                applyBrushSize();
            }
        });
        colorSwatch14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(14);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 14;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(14));
                brushView.setColor(ArtworkUtils.getSwatchColor(14));
                applyBrushSize();
            }
        });
        colorSwatch15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(15);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 15;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(15));
                brushView.setColor(ArtworkUtils.getSwatchColor(15));
                applyBrushSize();
            }
        });
        colorSwatch16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(16);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 16;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(16));
                brushView.setColor(ArtworkUtils.getSwatchColor(16));
                applyBrushSize();
            }
        });
        colorSwatch17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(17);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 17;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(17));
                brushView.setColor(ArtworkUtils.getSwatchColor(17));
                applyBrushSize();
            }
        });
        colorSwatch18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(18);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 18;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(18));
                brushView.setColor(ArtworkUtils.getSwatchColor(18));
                applyBrushSize();
            }
        });
        colorSwatch19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(19);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 19;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(19));
                brushView.setColor(ArtworkUtils.getSwatchColor(19));
                applyBrushSize();
            }
        });
        colorSwatch20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(20);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 20;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(20));
                brushView.setColor(ArtworkUtils.getSwatchColor(20));
                applyBrushSize();
            }
        });
        colorSwatch21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(21);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 21;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(21));
                brushView.setColor(ArtworkUtils.getSwatchColor(21));
                applyBrushSize();
            }
        });
        colorSwatch22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(22);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 22;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(22));
                brushView.setColor(ArtworkUtils.getSwatchColor(22));
                applyBrushSize();
            }
        });
        colorSwatch23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(23);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 23;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(23));
                brushView.setColor(ArtworkUtils.getSwatchColor(23));
                applyBrushSize();
            }
        });
        colorSwatch24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(24);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 24;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(24));
                brushView.setColor(ArtworkUtils.getSwatchColor(24));
                applyBrushSize();
            }
        });
        colorSwatch25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(25);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 25;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(25));
                brushView.setColor(ArtworkUtils.getSwatchColor(25));
                applyBrushSize();
            }
        });
        // Highest fixed swatch; 26 is the largest index these swatch handlers write into
        // selectedColorIndex.
        colorSwatch26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserToggle.setChecked(false);
                colorAdapter.setSelectedPosition(26);
                colorAdapter.notifyDataSetChanged();
                selectedColorIndex = 26;
                strokePaint.setColor(ArtworkUtils.getSwatchColor(26));
                brushView.setColor(ArtworkUtils.getSwatchColor(26));
                applyBrushSize();
            }
        });

        // Stored before the AdMob interstitial below is built, which passes it as the context.
        currentActivity = this;
        // The intent extra takes priority, and the asset listing is only read when the extra is
        // missing. If listing throws, the trace is printed and imagePath stays null.
        this.imagePath = getIntent().getStringExtra("imagepath");
        if (this.imagePath == null) {
            try {
                // Takes the first name returned for the drawings asset folder.
                this.imagePath = getAssets().list("drawings")[0];
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // initPaints runs before initColorList, so strokePaint and the eraser and slider listeners
        // exist when the list is first shown. Both run after the swatch handlers are attached, and
        // those handlers only read the paint and adapter when a click arrives.
        initPaints();
        initColorList();
        final String imageUrl = "assets://drawings/" + imagePath;
        // Loading is asynchronous. The bitmap arrives in ImageLoadListener.onLoadingComplete, and
        // a failure or cancellation leaves the image view unchanged.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener());
        // Zoom handling is attached after drawingView exists, because the listener enables and
        // disables it.
        zoomToggle.setOnCheckedChangeListener(new ZoomToggleListener());

        // AdMob interstitial built with the activity as context and the unit id from string
        // resources. The request is sent immediately, and each listener method only forwards its
        // event to the base AdListener.
        interstitialAd = new InterstitialAd(currentActivity);
        interstitialAd.setAdUnitId(getString(R.string.INTERSTITIAL_UNIT_ID));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

    }

    /**
     * Delegates unchanged to the base implementation, as does the overload below, so view
     * inflation behaves as it would without these overrides.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Switches between drawing and zoom modes. Checking disables drawingView, shows
     * zoomIntroLayout and swaps the icon to zoom-out. The first time, the intro panel
     * zoomChildLayout stays visible and zoomIntroLayout is disabled until introOkClicked runs.
     * Later times call introOkClicked(null) at once to skip the intro. Unchecking hides and
     * re-enables the overlay, re-enables drawing and shows the intro panel again.
     */
    class ZoomToggleListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                zoomImage.setImageResource(R.drawable.zoom_out);
                zoomIntroLayout.setVisibility(View.VISIBLE);
                drawingView.setEnabled(false);
                // introShown is only set in this method, so the skip path applies from the second
                // zoom-on of this instance.
                if (introShown) {
                    introOkClicked(null);
                } else {
                    introShown = true;
                    zoomIntroLayout.setEnabled(false);
                }
            } else {
                zoomImage.setImageResource(R.drawable.zoom_in);
                zoomIntroLayout.setVisibility(View.GONE);
                zoomIntroLayout.setEnabled(true);
                // Showing the intro panel again undoes introOkClicked. The skip path therefore has
                // to hide it on the next zoom-on, which it does by calling introOkClicked.
                zoomChildLayout.setVisibility(View.VISIBLE);
                drawingView.setEnabled(true);
            }
        }
    }

    /**
     * Only onLoadingComplete acts. The other callbacks are empty, so a failed or cancelled load
     * never touches drawingImageView.
     */
    class ImageLoadListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // setDrawingImage posts the update, so it is applied on the UI thread whichever thread
            // delivers this callback.
            setDrawingImage(loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }


    }

    /**
     * Rebuilds the banner from scratch. It destroys the old banner, re-initialises IronSource with
     * the app key and the interstitial, banner and offerwall units, and creates and loads a new
     * standard banner for HomeActivity.bannerPlacement. The new banner then goes alone into
     * adFrame at index 0. The checks on bannerLayout and on adFrame having a parent lead to these
     * same steps in every case. onResume calls this only while created is false.
     */
    void reloadBanner() {
        // Full width and the banner's own height; every addView below passes these parameters.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bannerLayout != null) {
            if (adFrame.getParent() != null) {
                IronSource.destroyBanner(bannerLayout);
                IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
                bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
                IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
                // removeAllViews clears any earlier banner so that index 0 holds only the new one.
                adFrame.removeAllViews();
                adFrame.addView(bannerLayout, 0, layoutParams);
            } else {
                IronSource.destroyBanner(bannerLayout);
                IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
                bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
                IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
                adFrame.removeAllViews();
                adFrame.addView(bannerLayout, 0, layoutParams);
            }
        } else {
            if (adFrame.getParent() != null) {
                IronSource.destroyBanner(bannerLayout);
                IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
                bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
                IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
                adFrame.removeAllViews();
                adFrame.addView(bannerLayout, 0, layoutParams);
            } else {
                IronSource.destroyBanner(bannerLayout);
                IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
                bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
                IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
                adFrame.removeAllViews();
                adFrame.addView(bannerLayout, 0, layoutParams);
            }
        }
    }

    /**
     * Finds adFrame, shows an IronSource banner in it and starts loading an IronSource
     * interstitial. onBackPressed and the save button later check that interstitial with
     * isInterstitialReady. The banner is added to the frame before its listener is set, and on a
     * load failure the listener empties adFrame.
     */
    private void initAds() {
        adFrame = findViewById(R.id.AdFramebanner);
        IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
        // ISBannerSize.BANNER is IronSource's standard banner size.
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
        // Interstitial loading starts here; this class only shows it when back or save find it
        // ready.
        IronSource.loadInterstitial();
        adFrame.addView(bannerLayout, 0, layoutParams);
        bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {

            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                // runOnUiThread moves the view change onto the UI thread, whatever thread the SDK
                // calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adFrame.removeAllViews();
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
    }

    /**
     * Creates the stroke paint at swatch color 1, matching the list selection that initColorList
     * makes, and a white fill paint. It then sets a 20 dp brush and attaches the eraser and
     * thickness listeners. It must run after drawingView and brushView exist, because setBrushSize
     * reaches applyBrushSize.
     */
    @SuppressLint("ResourceType")
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(ArtworkUtils.getSwatchColor(1));
        brushView.setColor(ArtworkUtils.getSwatchColor(1));
        // STROKE style with anti-aliasing draws smoothed lines whose width applyBrushSize sets.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(this, android.R.color.white));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // 20 dp becomes 40 px on a screen of density 2.0, giving a preview radius of 20.
        setBrushSize(20);
        // Listeners are attached only after the paint exists, since both of them change
        // strokePaint.
        eraserToggle.setOnCheckedChangeListener(new EraserCheckListener());
        thicknessSlider.setOnSeekBarChangeListener(new ThicknessChangeListener());
    }

    /**
     * Binds the ColorAdapter to the horizontal list with position 1 highlighted, matching
     * strokePaint's first color. It also sets selectedColorIndex to 1 so the eraser has a color to
     * return to before any pick.
     */
    private void initColorList() {
        colorAdapter = new ColorAdapter(this);
        colorList.setAdapter(colorAdapter);
        colorAdapter.setSelectedPosition(1);
        selectedColorIndex = 1;
        // notifyDataSetChanged makes the list redraw so the highlight set just above appears.
        colorAdapter.notifyDataSetChanged();
        colorList.setOnItemClickListener(new ColorItemClickListener());
    }

    /**
     * Posting to sketchContainer queues the change on the UI thread's message queue. The image
     * view is looked up when the runnable runs, not when this method is called.
     */
    private void setDrawingImage(final Bitmap bitmap) {
        sketchContainer.post(new Runnable() {
            @Override
            public void run() {
                ImageView drawingImageView = findViewById(R.id.drawingImageView);
                drawingImageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Eraser on highlights position 0 and paints with swatch color 0, leaving selectedColorIndex
     * alone. Eraser off restores the highlight and colors from selectedColorIndex. Example: with
     * color 7 chosen, checking paints with color 0 and unchecking paints with color 7 again.
     * Either way applyBrushSize passes the updated paint to the drawing view, and the brush size
     * is unchanged.
     */
    class EraserCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                colorAdapter.setSelectedPosition(0);
                colorAdapter.notifyDataSetChanged();
                strokePaint.setColor(ArtworkUtils.getSwatchColor(0));
                brushView.setColor(ArtworkUtils.getSwatchColor(0));
            } else {
                colorAdapter.setSelectedPosition(selectedColorIndex);
                colorAdapter.notifyDataSetChanged();
                strokePaint.setColor(ArtworkUtils.getSwatchColor(selectedColorIndex));
                brushView.setColor(ArtworkUtils.getSwatchColor(selectedColorIndex));
            }
            applyBrushSize();
        }
    }

    /**
     * Maps slider progress p to 1 + 0.2p dp, so each step adds 0.2 dp. p 0 gives 1 dp, p 45 gives
     * 10 dp and p 95 gives 20 dp, the size initPaints sets. It runs on every progress change,
     * whether it comes from the user or from code.
     */
    class ThicknessChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setBrushSize(1 + progress * 0.2f);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Converts a size in dp to pixels with the screen density, stores it in brushSize, then
     * applies it. Example: 10 dp at density 3.0 gives 30 px.
     */
    void setBrushSize(float size) {
        Resources r = getResources();
        brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size, r.getDisplayMetrics());
        applyBrushSize();
    }

    /**
     * Pushes brushSize to the preview and to the paint, then gives strokePaint to drawingView;
     * every color, eraser and size change ends here. The cast binds before the division, so the
     * pixel size is truncated and then halved with integer division: 41.6 becomes 41, and 41 / 2
     * gives a radius of 20.
     */
    void applyBrushSize() {
        brushView.setRadius((int) brushSize / 2);
        strokePaint.setStrokeWidth(0);
        strokePaint.setStrokeWidth(brushSize);
        drawingView.setPaint(strokePaint);
    }

    /**
     * Takes the same steps as a swatch click, with the list position as the index, so position n
     * selects getSwatchColor(n). Unchecking the eraser first may briefly restore the old color
     * before this handler overwrites it.
     */
    class ColorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            eraserToggle.setChecked(false);
            colorAdapter.setSelectedPosition(position);
            colorAdapter.notifyDataSetChanged();
            selectedColorIndex = position;
            strokePaint.setColor(ArtworkUtils.getSwatchColor(position));
            brushView.setColor(ArtworkUtils.getSwatchColor(position));
            applyBrushSize();
        }
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is ready, it is shown and the screen closes only when the ad is
        // closed or fails to show. Otherwise the banner is destroyed and the screen closes at
        // once.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(HomeActivity.interstitialPlacement);
            // On this path the banner is destroyed right away while the interstitial shows, and
            // the screen is closed later from the listener.
            IronSource.destroyBanner(bannerLayout);
            // Set after showing; this listener decides what happens when this ad closes.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    // Clears the selection screen's static banner flag before closing, as the
                    // no-ad path does.
                    SelectDrawingActivity.bannerReady = false;
                    finish();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    // A failed show is handled like a close, so the screen still finishes.
                    onInterstitialAdClosed();
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
        } else {
            IronSource.destroyBanner(bannerLayout);
            SelectDrawingActivity.bannerReady = false;
            super.onBackPressed();
        }
    }

    /**
     * Enables the zoom overlay and hides the intro panel inside it. The zoom toggle calls it with
     * a null view on later zoom-ons, so it must not use its argument.
     */
    public void introOkClicked(View view) {
        zoomIntroLayout.setEnabled(true);
        zoomChildLayout.setVisibility(View.GONE);
    }

    /**
     * Handles all of the screen's buttons, dispatched by view id after the click feedback; an id
     * not listed here gets only the feedback.
     */
    public void onClick(View view) {
        ArtworkUtils.clickFeedback(view);
        if (view.getId() == R.id.aSketch_btnSave) {
            // Saving waits for the interstitial to close or fail to show, or for its ad to be
            // clicked, and runs once for whichever comes first. With no ad ready, saving starts
            // immediately. 9 is the permission request code passed to SaveHelper, and SaveCallback
            // receives the result.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(HomeActivity.interstitialPlacement);
                IronSource.setInterstitialListener(new InterstitialListener() {
                    // Per-listener guard that makes the save run once, even if a close, a failed
                    // show and a click all arrive for the same ad.
                    private boolean saveStarted;

                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        if (saveStarted) {
                            return;
                        }
                        saveStarted = true;
                        SaveHelper.saveDrawing(SketchActivity.this, 9, new SaveCallback());
                        IronSource.destroyBanner(bannerLayout);
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        onInterstitialAdClosed();
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        onInterstitialAdClosed();
                    }
                });
            } else {
                SaveHelper.saveDrawing(SketchActivity.this, 9, new SaveCallback());
                IronSource.destroyBanner(bannerLayout);
            }
        } else if (view.getId() == R.id.aSketch_btnShare) {
            // Zoom is reset before the capture, so the bitmap is taken from sketchContainer in its
            // reset state.
            sketchContainer.resetZoom();
            Bitmap bitmap = ArtworkUtils.captureBitmap(sketchContainer);
            // The same bitmap is shared and also saved as a PNG in the artwork folder, named by
            // the current time in milliseconds, so each share writes a new file.
            ArtworkUtils.shareImage(this, bitmap,
                    getString(R.string.message_to_share),
                    getString(R.string.intent_message));

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            ArtworkUtils.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100,
                    new File(
                            ArtworkUtils.getArtworkDir(currentActivity) +
                                    File.separator +
                                    Calendar.getInstance().getTimeInMillis() +
                                    ".png"));


        } else if (view.getId() == R.id.aSketch_btnBack) {
            onBackPressed();
        } else if (view.getId() == R.id.aSketch_btnReset) {
            sketchContainer.resetZoom();
            // Reset asks for confirmation first; only the positive button clears the drawing.
            AlertDialog dlgConfirmReset = new AlertDialog.Builder(this).
                    setTitle("Reset!!!").
                    setMessage("Sure to reset drawing?").
                    setPositiveButton("Reset", new ConfirmResetListener()).
                    setNegativeButton("No", new CancelResetListener()).
                    create();
            dlgConfirmReset.show();
        } else if (view.getId() == R.id.aSketch_btnUndo) {
            // Undo and redo are handled entirely by DrawingView.
            drawingView.undo();
        } else if (view.getId() == R.id.aSketch_btnRedo) {
            drawingView.redo();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the banner before the base teardown, as the back and save paths do.
        IronSource.destroyBanner(bannerLayout);
        super.onDestroy();
    }

    class ConfirmResetListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This handler changes nothing else, so the paint, the selected color and the zoom
            // stay as they are.
            dialog.dismiss();
            drawingView.clear();
        }
    }

    class CancelResetListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * SaveHelper calls this with the request code it was given and a saved flag, and nothing
     * happens when the flag is false. When it is true, zoom is reset and sketchContainer is
     * captured. The bitmap is written to the gallery and to a timestamped PNG in the artwork
     * folder, and a dialog then tells the user.
     */
    class SaveCallback implements SaveHelper.OnSaveListener {
        @Override
        public void onSaved(int requestCode, boolean saved) {
            if (saved) {

                sketchContainer.resetZoom();
                Bitmap bitmap = ArtworkUtils.captureBitmap(sketchContainer);
                ArtworkUtils.saveToGallery(SketchActivity.this, bitmap);

                ArtworkUtils.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100,
                        new File(
                                ArtworkUtils.getArtworkDir(currentActivity) +
                                        File.separator +
                                        Calendar.getInstance().getTimeInMillis() +
                                        ".png"));

                new AlertDialog.Builder(SketchActivity.this).
                        setMessage("Your drawing has been saved to the gallery.").
                        setPositiveButton("Ok", null).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Forwards the pause to IronSource after the base call; onResume does the same for resume.
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the banner only when created is false. Within this class created is only ever
        // set to true, in onCreate.
        if (!created) {
            reloadBanner();
        }
        IronSource.onResume(this);
    }
}
