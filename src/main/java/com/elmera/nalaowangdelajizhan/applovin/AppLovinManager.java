/*
 * Wraps the AppLovin MAX SDK for one banner, one interstitial and one rewarded ad unit, and
 * reports load and display failures, rewards and dismissals to one registered callback.
 * setActivity must run before initialize, which reads the activity's application context. Each
 * load method builds the ad object and its listener, then starts a load. Interstitial and rewarded
 * load failures retry on a Timer with exponential backoff. The banner view is added to or removed
 * from the activity's web_frame layout according to the last show or hide request.
 */
package com.elmera.nalaowangdelajizhan.applovin;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.elmera.nalaowangdelajizhan.R;
import com.elmera.nalaowangdelajizhan.admob.AdmobManagerCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AppLovinManager
{
	/**
	 * Lazily created singleton with no synchronization, shared by setActivity, initialize and the
	 * load and show methods.
	 */
	public static AppLovinManager 	_instance 	= null; 
	public static AppLovinManager getInstance() 
	{ if (_instance == null) { _instance = new AppLovinManager(); } return _instance; }

	private Activity     _activity     		= null;
	
	/**
	 * A type is not loaded when its key is null or empty.
	 */
	private String _bannerKey = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID"; 
	private String _interstitialKey = "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID"; 
	private String _rewardedKey = "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID"; 

	private MaxAdView _adView = null;
	private MaxInterstitialAd _interstitialAd = null;
	private MaxRewardedAd _rewardedAd = null;

	/**
	 * Counts of consecutive failed loads; a successful load resets a counter to zero, and the
	 * interstitial and rewarded backoff delays are derived from them.
	 */
	private int _bannerRetryCounter = 0;
	private int _interstitialRetryCounter = 0;
	private int _rewardedRetryCounter = 0;

	/**
	 * A retry is scheduled only while the counter stays below this cap, so one run of failures
	 * gets at most 29 delayed retries.
	 */
	private int _bannerRetryMaxCount = 30;
	private int _interstitialRetryMaxCount = 30;
	private int _rewardedRetryMaxCount = 30;

	/**
	 * Last requested visibility; onAdLoaded reads it to attach a banner that was requested before
	 * it finished loading.
	 */
	private boolean		_isBannerShow		= false;

	private String TAG = "MainAdmob-AppLovinManager"; 

	private AdmobManagerCallback _applovinManagerCallback = null;
    public void registerCallback(AdmobManagerCallback callback)
    {
        _applovinManagerCallback = callback;
    }


	/**
	 * A banner view is built with one activity. When the activity changes, the view is first
	 * detached from the old activity's web_frame, which is why _activity is replaced only
	 * afterwards. The view is then destroyed, and loadBanner rebuilds it with the new activity.
	 * Visibility is reset to hidden, so the new banner stays off screen until showBanner is called
	 * again. On the first call nothing is torn down.
	 */
	public void setActivity(Activity activity)
	{
		boolean needLoadBanner = false;
		if (_activity != null && _adView != null) {
			if (_adView.getParent() != null) {
				FrameLayout frame = _activity.findViewById(R.id.web_frame);
				frame.removeView(_adView);
			}
			_adView.destroy();
			_adView = null;
			_isBannerShow = false;
			needLoadBanner = true;
		}

		_activity = activity;

		if (needLoadBanner) {
			loadBanner();
		}
	}

	public void initialize()
	{
		// Passes an empty data processing options list to the Audience Network ad settings before
		// the SDK starts.
		AdSettings.setDataProcessingOptions( new String[]{} );
		// The mediation provider is set on the SDK instance before initializeSdk runs.
		AppLovinSdk.getInstance( _activity.getApplicationContext() ).setMediationProvider( "max" );
   		AppLovinSdk.initializeSdk(_activity.getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
				// Only the completion of initialization is reported; loading ads is left to
				// callers.
				if( _applovinManagerCallback != null) _applovinManagerCallback.onInitializationComplete();
            }
        });
	}

	public void loadAll() 
	{
		if (_bannerKey != null && !"".equals(_bannerKey)) {
			loadBanner();
		}
		if (_interstitialKey != null && !"".equals(_interstitialKey)) {
			loadInterstitial();
		}
		if (_rewardedKey != null && !"".equals(_rewardedKey)) {
			loadRewarded();
		}
	}
	


	public void loadBanner()
	{
		Log.i(TAG, "loadBanner");
        if (_bannerKey != null && !"".equals(_bannerKey)) {
			// Every call creates a new view and listener and replaces the field.
			_adView = new MaxAdView( _bannerKey, _activity);
			_adView.setListener(new MaxAdViewAdListener() {
				@Override
				public void onAdLoaded(MaxAd ad) {
					Log.i(TAG, "bannerAd onAdLoaded");

					// A banner that is not attached has its auto-refresh paused; the extra
					// parameter makes the pause take effect at once, and showBanner restarts
					// refresh when it attaches the view.
					if (_adView == null || _adView.getParent() == null) {
						_adView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
						_adView.stopAutoRefresh();
					}

					// If showBanner was called first, the newly loaded banner is attached now.
					if (_isBannerShow) { showBanner(); }

					_bannerRetryCounter = 0;
				}
				
				@Override
				public void onAdLoadFailed(String s, MaxError maxError) 
				{
					Log.i(TAG, "bannerAd onAdLoadFailed " + maxError.getMessage());

					// Banner load failures are only reported; no delayed retry is scheduled from
					// this listener.
					if( _applovinManagerCallback != null) _applovinManagerCallback.onBannerFailedToLoad(maxError.getCode(), maxError.getMessage());
				}
				
				@Override
				public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) 
				{
					Log.i(TAG, "bannerAd onAdDisplayFailed " + maxError.getMessage());

					if( _applovinManagerCallback != null) _applovinManagerCallback.onBannerDisplayFailed(maxError.getCode(), maxError.getMessage());
				}
				
				@Override
				public void onAdCollapsed(MaxAd maxAd) {}
				
				@Override
				public void onAdExpanded(MaxAd maxAd) {}
				
				@Override
				public void onAdClicked(MaxAd maxAd) {
				}
				
				@Override
				public void onAdHidden(MaxAd maxAd) {
				}

				@Override
				public void onAdDisplayed(MaxAd maxAd) {
				}
			});

			// The view spans the frame's width, takes its height from the banner_height dimension
			// and sits at the bottom center of web_frame.
			int height = _activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
			_adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ) );
			_adView.setBackgroundColor( Color.TRANSPARENT );
			_adView.loadAd();
		}
		else {
			Log.i(TAG, "loadBanner _bannerKey = null");
		}
	}
	
	public void showBanner()
	{
		// The request is recorded even when no view exists yet, so a later load can honor it.
		_isBannerShow = true;
		if (_adView == null) { return; }

		// The parent check keeps the view from being added twice, which Android rejects with an
		// exception for a view that already has a parent.
		if (_adView.getParent() == null) {
			_adView.startAutoRefresh(); 
			FrameLayout frame = _activity.findViewById(R.id.web_frame);
			frame.addView(_adView);
		}
	}
	
	public void hideBanner()
	{
		_isBannerShow = false;
		if (_adView == null) { return; }

		if (_adView.getParent() != null) {
			FrameLayout frame = _activity.findViewById(R.id.web_frame);
			frame.removeView(_adView);
		}
	}
	
	public void loadInterstitial()
	{
		Log.i(TAG, "loadInterstitial");
        if (_interstitialKey != null && !"".equals(_interstitialKey)) {
			_interstitialAd = new MaxInterstitialAd( _interstitialKey, _activity );
			_interstitialAd.setListener( new MaxAdListener () 
			{
				@Override
				public void onAdLoaded(MaxAd maxAd) 
				{
					Log.i(TAG, "interstitialAd onAdLoaded");
					_interstitialRetryCounter = 0;
				}

				@Override
				public void onAdLoadFailed(String adUnitId, MaxError error) {
					Log.i(TAG, "interstitialAd onAdLoadFailed" + error.getMessage());

					if( _applovinManagerCallback != null) _applovinManagerCallback.onInterstitialFailedToLoad(error.getCode(), error.getMessage());					

					// Load failures go through the backoff below, while display failures and
					// dismissals reload at once.
					delayCallLoadInterstitial();
				}
	
				@Override
				public void onAdDisplayFailed(MaxAd ad, MaxError error) {
					Log.d(TAG, "interstitialAd onAdDisplayFailed.");

					if( _applovinManagerCallback != null) _applovinManagerCallback.onInterstitialFailedToShowFullScreenContent(error.getCode(), error.getMessage());

					_interstitialAd.loadAd();
				}
	
				@Override
				public void onAdDisplayed(MaxAd ad) 
				{
					Log.d(TAG, "interstitialAd onAdDisplayed.");
				}
	
				@Override
				public void onAdHidden(MaxAd ad) 
				{
					Log.d(TAG, "interstitialAd onAdHidden.");
	
					_interstitialAd.loadAd();
				}
	
				@Override
				public void onAdClicked(MaxAd ad) {
				}
			});
			_interstitialAd.loadAd();
		}
		else {
			Log.i(TAG, "loadInterstitial _interstitialKey = null");
		}
	}

	// Retries with exponential backoff, capped at 64 seconds
	private void delayCallLoadInterstitial()
	{
		// The counter rises before the cap check, and the delay is 2 to the power of the counter,
		// with the exponent capped at 6: failure 1 waits 2 s, failure 3 waits 8 s, and failure 6
		// and later wait 64 s.
		++_interstitialRetryCounter;
		if (_interstitialRetryCounter >= _interstitialRetryMaxCount) { return; }
		
		long milliseconds = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, _interstitialRetryCounter ) ) );
		// Each retry gets its own Timer, which its task cancels after firing so the timer thread
		// ends; loadAd is therefore called from that timer thread.
		Timer timer = new Timer();
		TimerTask task = new TimerTask()
		{
			@Override
			public void run() 
			{
				_interstitialAd.loadAd();
				timer.cancel();
			}
		};
		timer.schedule( task, milliseconds );
	}
	
	public void showInterstitial()
	{
		// When no interstitial is ready the call is only logged, and no callback fires.
		if (_interstitialAd != null && _interstitialAd.isReady()) {
			_interstitialAd.showAd();
		} else {
			Log.i(TAG, "Interstitial did not load");
		}
	}
	
	public void loadRewarded()
	{
		Log.i(TAG, "loadRewarded");
        if (_rewardedKey != null && !"".equals(_rewardedKey)) {
			// setListener replaces any listener that an earlier call set on this ad unit's
			// rewarded object.
			_rewardedAd = MaxRewardedAd.getInstance( _rewardedKey, _activity );
			_rewardedAd.setListener( new MaxRewardedAdListener()
			{
				@Override public void onRewardedVideoStarted(MaxAd maxAd) {}
				@Override public void onRewardedVideoCompleted(MaxAd maxAd) {}
				
				@Override
				public void onUserRewarded(final MaxAd ad, final MaxReward reward)
				{
					Log.d(TAG, "The user earned the reward.");

					if( _applovinManagerCallback != null) _applovinManagerCallback.onUserEarnedReward(reward.getAmount(), reward.getLabel());
				}

				@Override
				public void onAdLoaded(MaxAd ad) {
					Log.d(TAG, "RewardedAd onAdLoaded onAdLoaded");
					_rewardedRetryCounter = 0;
				}
	
				@Override
				public void onAdLoadFailed(String adUnitId, MaxError error) {
					Log.d(TAG, "RewardedAd onAdLoadFailed " + error.getMessage());

					if( _applovinManagerCallback != null) _applovinManagerCallback.onRewardedFailedToLoad(error.getCode(), error.getMessage());					

					delayCallLoadRewarded();
				}
	
				@Override
				public void onAdDisplayFailed(MaxAd ad, MaxError error) {
					// Display failures pass false for the forced flag; showRewardedVideo is the
					// only place that passes true.
					if( _applovinManagerCallback != null) _applovinManagerCallback.onRewardedFailedToShowFullScreenContent(error.getCode(), error.getMessage(), false);

					_rewardedAd.loadAd();
				}
	
				@Override
				public void onAdDisplayed(MaxAd ad) {
					Log.d(TAG, "RewardedAd onAdDisplayed onAdDisplayed");
				}
	
				@Override
				public void onAdHidden(MaxAd ad) {
					Log.d(TAG, "RewardedAd onAdHidden onAdHidden");

					// The dismissal is reported before the reload starts, and the reload prepares
					// the next rewarded show.
					if( _applovinManagerCallback != null) _applovinManagerCallback.onRewardedDismissedFullScreenContent();
					
					_rewardedAd.loadAd();
				}
	
				@Override
				public void onAdClicked(MaxAd ad) {
				}
			});
			_rewardedAd.loadAd();
		}
		else {
			Log.i(TAG, "loadRewarded _rewardedKey = null");
		}
	}

	// Retries with exponential backoff, capped at 64 seconds
	private void delayCallLoadRewarded()
	{
		// Same schedule as the interstitial retry: waits of 2, 4, 8, 16 and 32 s, then 64 s for
		// each later failure, with no more retries once the counter reaches 30.
		++_rewardedRetryCounter;
		if( _rewardedRetryCounter >= _rewardedRetryMaxCount ) { return; }
		
		long milliseconds = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, _rewardedRetryCounter ) ) );
		Timer timer = new Timer();
		TimerTask task = new TimerTask()
		{
			@Override
			public void run() 
			{
				_rewardedAd.loadAd();
				timer.cancel();
			}
		};
		timer.schedule( task, milliseconds );
	}
	
	public void showRewardedVideo() 
	{
		// When no ad is ready, failure code 1001 is sent with the forced flag true after 100 ms on
		// a Timer thread, so the caller gets it after this method returns; nothing is sent when no
		// callback is registered.
		if( _rewardedAd != null && _rewardedAd.isReady() ) {
			_rewardedAd.showAd();
		} else {
			if( _applovinManagerCallback != null) {
				Timer timer = new Timer();
				TimerTask task = new TimerTask()
				{
					@Override
					public void run() 
					{
						_applovinManagerCallback.onRewardedFailedToShowFullScreenContent(1001, "The rewarded ad wasn't ready yet.", true);
						timer.cancel();
					}
				};
				timer.schedule( task, 100 );
			}
		}
	}
}
