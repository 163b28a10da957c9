package com.telneno.towncityhospitalworldpuzzlebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DrawingAdapter;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

/**
 * Grid of bundled drawings; a tap opens SketchActivity with the chosen asset name, after an
 * interstitial when one is ready.
 */
public class SelectDrawingActivity extends AppBaseActivity {
	RecyclerView drawingList;
	private String[] drawingFiles;
	private DrawingAdapter drawingAdapter;
	private IronSourceBannerLayout bannerLayout;
	/**
	 * Static, shared across instances; onBackPressed sets it false, and onResume then rebuilds the
	 * banner.
	 */
	public static Boolean bannerReady;
	FrameLayout adContainer;

	/**
	 * Clears the frame first so a second call never stacks two banners.
	 */
	private void setupBanner(){
		adContainer = findViewById(R.id.AdFramebanner);
		adContainer.removeAllViews();
		IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
		bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
		IronSource.loadInterstitial();
		adContainer.addView(bannerLayout, 0, params);

		bannerLayout.setBannerListener(new BannerListener() {
			@Override
			public void onBannerAdLoaded() {
				// this method is called when the banner has loaded.
			}
			@Override
			public void onBannerAdLoadFailed(IronSourceError error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adContainer.removeAllViews();
					}
				});
			}
			@Override
			public void onBannerAdClicked() {
			}
			@Override
			public void onBannerAdScreenPresented() {
				// this method is called when the ad is shown to the user.
			}
			@Override
			public void onBannerAdScreenDismissed() {
				// this method is called when the ad is closed from showing to the user.
			}
			@Override
			public void onBannerAdLeftApplication() {
				// this method is called when a click takes the user out of the app.
			}
		});
	}
	/**
	 * Leaves drawingFiles unchanged when listing fails; the return value is ignored by onCreate.
	 */
	private boolean loadDrawings(String folder) {
		try {
			drawingFiles = getAssets().list(folder);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Looks the frame up again because it may be called before setupBanner has set it. All
	 * branches end with a fresh banner at index 0.
	 */
	void reloadBanner() {
		adContainer = findViewById(R.id.AdFramebanner);
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (bannerLayout != null) {
			if (adContainer.getParent() != null) {
				IronSource.destroyBanner(bannerLayout);
				adContainer.removeAllViews();
				IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER,
						IronSource.AD_UNIT.OFFERWALL);
				bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
				IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
				adContainer.addView(bannerLayout, 0, params);
			} else {
				IronSource.destroyBanner(bannerLayout);
				IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER,
						IronSource.AD_UNIT.OFFERWALL);
				bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
				IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
				adContainer.removeAllViews();
				adContainer.addView(bannerLayout, 0, params);
			}
		}else {
			if (adContainer.getParent() != null) {
				IronSource.destroyBanner(bannerLayout);
				IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER,
						IronSource.AD_UNIT.OFFERWALL);
				bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
				IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
				adContainer.removeAllViews();
				adContainer.addView(bannerLayout, 0, params);
			} else {
				IronSource.destroyBanner(bannerLayout);
				IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER,
						IronSource.AD_UNIT.OFFERWALL);
				bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
				IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
				adContainer.removeAllViews();
				adContainer.addView(bannerLayout, 0, params);
			}
		}
	}

	public void onBackClicked(View v){
		if (IronSource.isInterstitialReady()) {
			IronSource.showInterstitial(HomeActivity.interstitialPlacement);
			// Banner is torn down as soon as the interstitial is shown, not when it closes.
			IronSource.destroyBanner(bannerLayout);
			HomeActivity.firstLaunch = false;
			IronSource.setInterstitialListener(new InterstitialListener() {
				@Override
				public void onInterstitialAdReady() {
					// this method is called when an interstitial has loaded.
				}
				@Override
				public void onInterstitialAdLoadFailed(IronSourceError error) {
					// this method is called when an interstitial failed to load.
				}
				@Override
				public void onInterstitialAdOpened() {
					// this method is called when the ad is shown to the user.
				}
				@Override
				public void onInterstitialAdClosed() {
					HomeActivity.firstLaunch = false;
					finish();
				}
				@Override
				public void onInterstitialAdShowSucceeded() {
					// this method is called when the ad is shown to the user.
				}
				@Override
				public void onInterstitialAdShowFailed(IronSourceError error) {
					// this method is called when the ad is not shown to the user.
					onInterstitialAdClosed();
				}
				@Override
				public void onInterstitialAdClicked() {

				}
			});
		} else {
			IronSource.destroyBanner(bannerLayout);
			HomeActivity.firstLaunch = false;
			super.onBackPressed();
		}
	}
	@Override
	public void onBackPressed() {
		if (IronSource.isInterstitialReady()) {
			IronSource.showInterstitial(HomeActivity.interstitialPlacement);
			IronSource.destroyBanner(bannerLayout);
			// Clears both flags in one assignment, so returning here later triggers reloadBanner.
			bannerReady = HomeActivity.firstLaunch = false;
			IronSource.setInterstitialListener(new InterstitialListener() {
				@Override
				public void onInterstitialAdReady() {
					// this method is called when an interstitial has loaded.
				}
				@Override
				public void onInterstitialAdLoadFailed(IronSourceError error) {
					// this method is called when an interstitial failed to load.
				}
				@Override
				public void onInterstitialAdOpened() {
					// this method is called when the ad is shown to the user.
				}
				@Override
				public void onInterstitialAdClosed() {
					HomeActivity.firstLaunch = false;
					finish();
				}
				@Override
				public void onInterstitialAdShowSucceeded() {
					// this method is called when the ad is shown to the user.
				}
				@Override
				public void onInterstitialAdShowFailed(IronSourceError error) {
					// this method is called when the ad is not shown to the user.
					onInterstitialAdClosed();
				}
				@Override
				public void onInterstitialAdClicked() {

				}
			});

		} else {
			HomeActivity.firstLaunch = false;
			IronSource.destroyBanner(bannerLayout);
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.activity_select_new_drawing, baseLayout);
		// Built with this activity and handed to ImageLoader before the banner and the grid are set up.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
		ImageLoader.getInstance().init(config);
		setupBanner();
		bannerReady = true;
		drawingList = findViewById(R.id.rv_drawing);
		// Asset folder "drawings"; if listing fails, drawingFiles stays null and reaches the
		// adapter.
		loadDrawings("drawings");
		// Three columns, with no spacing decoration unlike the artworks grid.
		drawingList.setLayoutManager(new GridLayoutManager(this, 3));
		drawingList.setItemAnimator(new DefaultItemAnimator());
		drawingAdapter = new DrawingAdapter(drawingFiles);
		drawingList.setAdapter(drawingAdapter);
		drawingAdapter.setListener(new DrawingClickListener());
		try {
			TextView tvTitle = findViewById(R.id.tvTitle);
			Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.ttf");
			tvTitle.setTypeface(myFont);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (!bannerReady){
			reloadBanner();
		}
		IronSource.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}
	/**
	 * Opens a drawing; the position is captured final because it is used later in the ad close
	 * callback.
	 */
	class DrawingClickListener implements DrawingAdapter.OnItemClickListener {
		@Override
		public void onItemClick(final int position) {
			if (IronSource.isInterstitialReady()) {
				IronSource.showInterstitial(HomeActivity.interstitialPlacement);
				IronSource.destroyBanner(bannerLayout);
				IronSource.setInterstitialListener(new InterstitialListener() {
					@Override
					public void onInterstitialAdReady() {
						// this method is called when an interstitial has loaded.
					}
					@Override
					public void onInterstitialAdLoadFailed(IronSourceError error) {
						// this method is called when an interstitial failed to load.
					}
					@Override
					public void onInterstitialAdOpened() {
						// this method is called when the ad is shown to the user.
					}
					@Override
					public void onInterstitialAdClosed() {

						// Starts the sketch only after the ad closes or fails to show; this screen
						// stays open under it.
						Intent intent = new Intent(SelectDrawingActivity.this, SketchActivity.class).putExtra("imagepath", drawingFiles[position]);
						startActivity(intent);
					}
					@Override
					public void onInterstitialAdShowSucceeded() {
						// this method is called when the ad is shown to the user.
					}
					@Override
					public void onInterstitialAdShowFailed(IronSourceError error) {
						// this method is called when the ad is not shown to the user.
						onInterstitialAdClosed();
					}
					@Override
					public void onInterstitialAdClicked() {

					}
				});
			}else {
				// Starts first and destroys the banner after; this screen is not finished either
				// way.
				startActivity(new Intent(SelectDrawingActivity.this, SketchActivity.class).putExtra("imagepath", drawingFiles[position]));
				IronSource.destroyBanner(bannerLayout);
			}
		}
	}
}
