/*
 * Loads the AdMob banner, interstitial and rewarded ads for the current activity and reports every
 * outcome to the single registered AdmobManagerCallback. setActivity and registerCallback must run
 * before initialize or any load, because these use _activity and the callback directly. A
 * full-screen ad is kept until it is shown, then dropped and reloaded once it is dismissed or
 * fails to show. The banner view is kept and is added to web_frame only when it is both loaded and
 * requested. Failed loads are retried per type with doubling delays.
 */
package com.elmera.nalaowangdelajizhan.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.elmera.nalaowangdelajizhan.R;

import java.util.concurrent.TimeUnit;

/**
 * Wraps the AdMob ads, as AppLovinManager does the AppLovin ones. A type that fails to load
 * _retryMaxCount times in a row is given up with its on...FailedToLoadWithAllTry callback.
 */
public class AdmobManager
{
	public static AdmobManager 	_instance 	= null;
	/**
	 * Created lazily without locking; the public _instance field lets tests reset it between runs.
	 */
	public static AdmobManager getInstance()
	{ if (_instance == null) { _instance = new AdmobManager(); } return _instance; }

	private Activity     _activity     		= null;

	private String _bannerKey = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	private String _interstitialKey = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	private String _rewardedKey = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";

	private AdView _adView = null;
	private InterstitialAd _interstitialAd = null;
	private RewardedAd _rewardedAd = null;

	// Consecutive load failures, reset on each successful load.
	private int _bannerRetryCounter = 0;
	private int _interstitialRetryCounter = 0;
	private int _rewardedRetryCounter = 0;
	private int _retryMaxCount = 3;

	// Only a loaded banner view is added to web_frame.
	private boolean		_isBannerShow		= false;
	private boolean		_isBannerLoaded		= false;

	// The SDK is called on the main thread, so retries are posted to the main looper.
	private Handler _handler = new Handler(Looper.getMainLooper());

	private String TAG = "MainAdmob-AdmobManager";

	private AdmobManagerCallback _admobManagerCallback = null;
	public void registerCallback(AdmobManagerCallback callback)
	{
		_admobManagerCallback = callback;
	}

	// Rebuilds the banner for the new activity, as AppLovinManager.setActivity does.
	public void setActivity(Activity activity)
	{
		// Only a banner that exists on a previous activity is rebuilt; a first call, or a null
		// _adView (never loaded or given up), skips it. The removal needs the old activity's
		// frame, so it runs before _activity is replaced.
		boolean needLoadBanner = _activity != null && _adView != null;
		if (needLoadBanner) {
			FrameLayout frame = _activity.findViewById(R.id.web_frame);
			frame.removeView(_adView);
			_adView.destroy();
			// The show request is cleared, so the rebuilt banner stays detached until showBanner
			// is called again.
			_isBannerShow = false;
		}

		_activity = activity;

		if (needLoadBanner) {
			// A fresh AdView is built with the new activity as its context, and the loaded flag is
			// reset.
			loadBanner();
		}
	}

	public boolean getIsBannerShow()
	{
		return _isBannerShow;
	}

	public void initialize()
	{
		MobileAds.initialize(_activity, status -> _admobManagerCallback.onInitializationComplete());
	}

	public void loadAll()
	{
		loadBanner();
		loadInterstitial();
		loadRewarded();
	}

	// Runs the load again after 2, 4, ... seconds; false once the type is given up.
	private boolean delayCallLoad(int retryCounter, Runnable load)
	{
		// Callers pass the counter already incremented, and _retryMaxCount is 3. Failure 1 waits
		// 2^1 = 2 s, failure 2 waits 4 s, and failure 3 returns false, so each type is tried three
		// times in a row before it is given up.
		if (retryCounter >= _retryMaxCount) { return false; }

		_handler.postDelayed(load, TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCounter)));
		return true;
	}

	public void loadBanner()
	{
		// Cleared first so that showBanner cannot attach this new view before its own load
		// succeeds.
		_isBannerLoaded = false;
		_adView = new AdView(_activity);
		_adView.setAdUnitId(_bannerKey);
		_adView.setAdSize(AdSize.BANNER);
		_adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded()
			{
				_bannerRetryCounter = 0;
				_isBannerLoaded = true;

				// A show requested during loading is fulfilled here; the parent check in
				// showBanner stops a later onAdLoaded from adding the view twice.
				if (_isBannerShow) { showBanner(); }
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error)
			{
				Log.i(TAG, "bannerAd onAdFailedToLoad " + error.getMessage());

				_admobManagerCallback.onBannerFailedToLoad(error.getCode(), error.getMessage());

				// The retry reloads the same AdView, which keeps its listener and layout; the
				// lambda reads _adView when it runs.
				boolean isRetry = delayCallLoad(++_bannerRetryCounter, () -> _adView.loadAd(new AdRequest.Builder().build()));
				if (!isRetry) {
					// The given-up view is dropped, so a new activity does not load it again.
					_adView.destroy();
					_adView = null;
					_admobManagerCallback.onBannerFailedToLoadWithAllTry();
				}
			}
		});

		// The banner is full width, with a fixed height from banner_height, pinned to the bottom
		// centre of web_frame.
		int height = _activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
		_adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ) );
		_adView.loadAd(new AdRequest.Builder().build());
	}

	public void showBanner()
	{
		// The flag is set even when no view has loaded, so the banner appears as soon as it loads.
		_isBannerShow = true;
		if (!_isBannerLoaded) { return; }

		// ViewGroup.addView throws if the view already has a parent, so a repeated show does
		// nothing here.
		if (_adView.getParent() == null) {
			FrameLayout frame = _activity.findViewById(R.id.web_frame);
			frame.addView(_adView);
		}
	}

	public void hideBanner()
	{
		_isBannerShow = false;
		// No view exists before the first loadBanner or after the banner is given up; the show
		// flag is still cleared.
		if (_adView == null) { return; }

		FrameLayout frame = _activity.findViewById(R.id.web_frame);
		frame.removeView(_adView);
	}

	public void loadInterstitial()
	{
		InterstitialAd.load(_activity, _interstitialKey, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd)
			{
				_interstitialRetryCounter = 0;
				_interstitialAd = interstitialAd;
				_interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent()
					{
						// An AdMob full-screen ad can be shown only once, so it is dropped and a
						// new one is requested.
						_interstitialAd = null;
						loadInterstitial();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError error)
					{
						_interstitialAd = null;
						_admobManagerCallback.onInterstitialFailedToShowFullScreenContent(error.getCode(), error.getMessage());
						loadInterstitial();
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error)
			{
				Log.i(TAG, "interstitialAd onAdFailedToLoad " + error.getMessage());

				_admobManagerCallback.onInterstitialFailedToLoad(error.getCode(), error.getMessage());

				// Each retry is a whole new load request with a new callback; the counter field
				// carries the run across them.
				boolean isRetry = delayCallLoad(++_interstitialRetryCounter, () -> loadInterstitial());
				if (!isRetry) _admobManagerCallback.onInterstitialFailedToLoadWithAllTry();
			}
		});
	}

	public void showInterstitial()
	{
		// This is null before the first load completes, after a show, or while a reload is
		// pending; in that case the page gets no event.
		if (_interstitialAd != null) {
			_interstitialAd.show(_activity);
		} else {
			Log.i(TAG, "Interstitial did not load");
		}
	}

	public void loadRewarded()
	{
		RewardedAd.load(_activity, _rewardedKey, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd rewardedAd)
			{
				_rewardedRetryCounter = 0;
				_rewardedAd = rewardedAd;
				_rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent()
					{
						_rewardedAd = null;
						// The page hears of the dismissal before the reload starts; any reward has
						// already arrived through the show callback.
						_admobManagerCallback.onRewardedDismissedFullScreenContent();
						loadRewarded();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError error)
					{
						_rewardedAd = null;
						// false marks a show failure reported by the SDK, as opposed to the
						// not-ready case below.
						_admobManagerCallback.onRewardedFailedToShowFullScreenContent(error.getCode(), error.getMessage(), false);
						loadRewarded();
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error)
			{
				Log.d(TAG, "RewardedAd onAdFailedToLoad " + error.getMessage());

				_admobManagerCallback.onRewardedFailedToLoad(error.getCode(), error.getMessage());

				boolean isRetry = delayCallLoad(++_rewardedRetryCounter, () -> loadRewarded());
				if (!isRetry) _admobManagerCallback.onRewardedFailedToLoadWithAllTry();
			}
		});
	}

	public void showRewardedVideo()
	{
		if (_rewardedAd != null) {
			_rewardedAd.show(_activity, reward -> _admobManagerCallback.onUserEarnedReward(reward.getAmount(), reward.getType()));
		} else {
			// Reported as AppLovinManager does: code 1001, with isForcedShowRewarded set.
			_admobManagerCallback.onRewardedFailedToShowFullScreenContent(1001, "The rewarded ad wasn't ready yet.", true);
		}
	}
}
