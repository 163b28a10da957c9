package com.telneno.towncityhospitalworldpuzzlebook;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArtworkAdapter;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.utils.ArtworkUtils;
import com.utils.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen listing saved artworks in a two-column grid, with a bottom banner and an interstitial
 * shown before leaving.
 */
public class MyArtworksActivity extends AppBaseActivity {
	RecyclerView artworkGrid;
	private ArrayList<String> artworkFiles;
	private MyArtworksActivity activity;
	private IronSourceBannerLayout bannerLayout;
	/**
	 * Static, so one value is shared by every instance; onCreate sets it true, and onResume
	 * rebuilds the banner only while it is false.
	 */
	public static Boolean bannerReady;
	FrameLayout adContainer;

	/**
	 * Inits the SDK, creates a banner, puts it at index 0 of the ad frame, then requests a banner
	 * and an interstitial for the exit path.
	 */
	private void setupBanner(){
		adContainer = findViewById(R.id.AdFramebanner);
		IronSource.init(this, HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
		bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adContainer.addView(bannerLayout, 0, params);
		IronSource.loadBanner(bannerLayout, HomeActivity.bannerPlacement);
		IronSource.loadInterstitial();
		bannerLayout.setBannerListener(new BannerListener() {
			@Override
			public void onBannerAdLoaded() {
				// this method is called when the banner has loaded.
			}
			@Override
			public void onBannerAdLoadFailed(IronSourceError error) {
				// Load failure may arrive off the main thread, so the frame is cleared on the UI
				// thread; the empty frame then takes no space.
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
	 * Every branch does the same thing: destroy the old banner, re-init, create and load a new
	 * one, and swap it into the ad frame. destroyBanner is reached even when bannerLayout is null.
	 */
	void reloadBanner() {
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (bannerLayout != null) {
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


	/**
	 * Back button in the layout; shares its logic with onBackPressed.
	 */
	public void onBackClicked(View v){
		if (IronSource.isInterstitialReady()) {
			// The listener is set after showInterstitial is called, so it must be registered
			// before the close event arrives or the screen will not finish.
			IronSource.showInterstitial(HomeActivity.interstitialPlacement);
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
					// The screen finishes only after the ad closes or fails to show, so the user
					// returns here first, then leaves.
					finish();
					HomeActivity.firstLaunch = false;
					IronSource.destroyBanner(bannerLayout);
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
					IronSource.destroyBanner(bannerLayout);
				}
			});
		} else {
			// With no interstitial ready, the screen leaves at once through the normal back
			// behaviour.
			super.onBackPressed();
			HomeActivity.firstLaunch = false;
			IronSource.destroyBanner(bannerLayout);

		}
	}
	/**
	 * System back; same flow as onBackClicked, but in the close callback the banner is destroyed
	 * before the flag is set.
	 */
	@Override
	public void onBackPressed() {
		if (IronSource.isInterstitialReady()) {
			IronSource.showInterstitial(HomeActivity.interstitialPlacement);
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
					finish();
					IronSource.destroyBanner(bannerLayout);
					HomeActivity.firstLaunch = false;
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
					IronSource.destroyBanner(bannerLayout);
				}
			});
		} else {
			super.onBackPressed();
			HomeActivity.firstLaunch = false;
			IronSource.destroyBanner(bannerLayout);

		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.activity_my_artworks, baseLayout);
		artworkGrid = findViewById(R.id.recyclerView);

		activity = MyArtworksActivity.this;

		// list() returns null when the directory cannot be read, and Arrays.asList would then
		// throw; a mutable copy is kept so items can be removed on click.
		artworkFiles = new ArrayList<String>(Arrays.asList(ArtworkUtils.getArtworkDir(this).list()));

		artworkGrid.setLayoutManager(new GridLayoutManager(this, 2));
		// 2 matches the span of the grid; spacing is 10 dp converted to pixels, including the
		// edges.
		artworkGrid.addItemDecoration(new GridSpacingItemDecoration(2, ArtworkUtils.dpToPx(this, 10), true));
		artworkGrid.setItemAnimator(new DefaultItemAnimator());

		final ArtworkAdapter artworkAdapter = new ArtworkAdapter(artworkFiles);

		artworkGrid.setAdapter(artworkAdapter);

		// a click on an artwork deletes its file and removes it from the grid
		artworkAdapter.setListener(new ArtworkAdapter.OnArtworkClickListener() {
			@Override
			public void onItemClick(int position) {
				// Index into artworkFiles must match the adapter position, so the list and the
				// adapter stay in step by removing from both.
				File toDelete = new File(ArtworkUtils.getArtworkDir(activity) + File.separator + artworkFiles.get(position));
				Log.d(getClass().getSimpleName(), toDelete.getAbsolutePath());
				if (toDelete.exists()) toDelete.delete();
				// Removes from the list even if the file was missing or delete failed, so the grid
				// and the disk can differ.
				artworkFiles.remove(position);
				artworkAdapter.notifyItemRemoved(position);
			}
		});
		try {
			TextView myDrawing_tvTitle = findViewById(R.id.aMyDrawing_tvTitle);
			// A missing font asset throws here; the catch keeps the default typeface.
			Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.ttf");
			myDrawing_tvTitle.setTypeface(myFont);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set before setupBanner so the first onResume does not build a second banner.
		bannerReady = true;
		setupBanner();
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
		// Destroyed before super.onDestroy while the activity is still valid.
		IronSource.destroyBanner(bannerLayout);
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		IronSource.onResume(this);
		// Rebuilds the banner only when the shared flag was cleared elsewhere.
		if (!bannerReady){
			reloadBanner();
		}
	}
}
