/*
 * Robolectric tests that start MainActivity and drive it through the WebviewJSToAndroid object the
 * page would call. They then check web_frame's children, the WebView shadow, started intents and
 * dialogs. Ad callbacks are posted to the main looper, so each step advances it with idle, and
 * retry delays are crossed by idling that many seconds. setTestFill on either SDK switches whether
 * loads fill and sets the reward a rewarded ad grants.
 */
package com.elmera.nalaowangdelajizhan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.elmera.nalaowangdelajizhan.admob.AdmobManager;
import com.elmera.nalaowangdelajizhan.admob.CmpManager;
import com.elmera.nalaowangdelajizhan.admob.MainAdmobManager;
import com.elmera.nalaowangdelajizhan.applovin.AppLovinManager;
import com.elmera.nalaowangdelajizhan.webview.WebviewComponent;
import com.elmera.nalaowangdelajizhan.webview.WebviewJSToAndroid;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private FrameLayout frame;
    private WebView webView;
    private WebviewJSToAndroid bridge;

    @Before
    public void setUp() {
        // The managers are process-wide singletons, so each test clears them to get fresh ones
        // bound to its own activity.
        MainAdmobManager._instance = null;
        AdmobManager._instance = null;
        AppLovinManager._instance = null;
        CmpManager._instance = null;
        // The distinct rewards, 5 coins for AdMob and 7 gems for AppLovin, show which network
        // served a rewarded ad.
        MobileAds.setTestFill(true, 5, "coins");
        AppLovinSdk.setTestFill(true, 7, "gems");
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        attach();
    }

    private void attach() {
        frame = controller.get().findViewById(R.id.web_frame);
        // The WebView is child 0 because WebviewComponent inserts it at index 0; a banner becomes
        // child 1.
        webView = (WebView) frame.getChildAt(0);
        bridge = (WebviewJSToAndroid) shadowOf(webView).getJavascriptInterface(WebviewComponent.BRIDGE_NAME);
        // Runs what start posted without moving the clock: consent, initialization and the first
        // loads.
        idle(0);
    }

    private static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String lastJS() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    // Closes the shown ad and returns the first call that its closing sends to the page.
    private String closeAd() {
        String before = lastJS();
        ShadowDialog.getLatestDialog().dismiss();
        // Steps one task at a time, at most 10, until the page gets a new call. This returns the
        // first call after closing before later calls overwrite the last evaluated script.
        for (int i = 0; i < 10 && before.equals(lastJS()); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        String js = lastJS();
        idle(0);
        return js;
    }

    @Test
    public void startLoadsPageAndInitializesAdsAfterConsent() {
        start();
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(bridge);
        assertEquals("onInitializationComplete()", lastJS());
    }

    @Test
    public void pageShowsAndReloadsWebview() {
        start();
        assertEquals(View.INVISIBLE, webView.getVisibility());
        bridge.showWebview();
        assertEquals(View.VISIBLE, webView.getVisibility());
        bridge.reloadWebview();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void localAssetsServeMappedPrefixesOnly() {
        start();
        bridge.initWebviewData(new String[]{"https://a.test/", "https://b.test/"}, new String[]{"", ""}, new String[]{"https://b.test/"});
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals("text/html", client.shouldInterceptRequest(webView, "https://a.test/index.html").getMimeType());
        assertNull(client.shouldInterceptRequest(webView, "https://b.test/index.html"));
        // A mapped prefix whose asset is missing falls back to the network.
        assertNull(client.shouldInterceptRequest(webView, "https://a.test/missing.html"));
        assertNull(client.shouldInterceptRequest(webView, "https://c.test/index.html"));
    }

    @Test
    public void openUrlStartsActionView() {
        start();
        bridge.openUrl("https://example.com/");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());
        // From here on, an unresolvable intent throws ActivityNotFoundException, so the test
        // passes only if openUrl keeps that exception from escaping.
        shadowOf(controller.get().getApplication()).checkActivities(true);
        bridge.openUrl("nosuch:x");
    }

    @Test
    public void privacyOptionsFormShows() {
        start();
        bridge.showPrivacyOptionsForm();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerAskedBeforeLoadAppearsAndHides() {
        MobileAds.setTestFill(false, 0, null);
        start();
        bridge.showBanner();
        // A show is requested but nothing has loaded, so only the WebView is attached.
        assertEquals(1, frame.getChildCount());
        MobileAds.setTestFill(true, 5, "coins");
        // The 2-second retry now fills, and the pending show request attaches the banner.
        idle(2);
        assertTrue(frame.getChildAt(1) instanceof AdView);
        bridge.hideBanner();
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void interstitialShowsAndReloadsAfterClose() {
        start();
        bridge.showInterstitial();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.dismiss();
        // Closing drops the interstitial and starts a new load, which idle(0) completes before the
        // second show.
        idle(0);
        bridge.showInterstitial();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardedGrantsRewardThenCloses() {
        start();
        bridge.showRewarded();
        assertEquals("onUserEarnedReward(5,\"coins\")", closeAd());
        assertEquals("onRewardedDismissedFullScreenContent()", lastJS());
    }

    @Test
    public void adEventsReachPage() {
        MobileAds.setTestFill(false, 0, null);
        start();
        // AdMob does not fill, so the page's latest call is the rewarded load failure.
        assertEquals("onRewardedFailedToLoad(3,\"No fill.\")", lastJS());
        bridge.showRewarded();
        idle(0);
        assertEquals("onRewardedFailedToShowFullScreenContent(1001,\"The rewarded ad wasn't ready yet.\",true)", lastJS());
    }

    @Test
    public void admobGivingUpMovesEachTypeToAppLovin() throws Exception {
        MobileAds.setTestFill(false, 0, null);
        start();
        bridge.showBanner();
        // The retries at 2 s and 4 s also fail. The third failure gives up every AdMob type, and
        // the test expects AppLovin's banner in its place.
        idle(6);
        assertTrue(frame.getChildAt(1) instanceof MaxAdView);
        bridge.showRewarded();
        assertEquals("onUserEarnedReward(7,\"gems\")", closeAd());
        AppLovinSdk.setTestFill(false, 0, null);
        bridge.showInterstitial();
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        // AppLovin stops filling, so the reload started by closing the interstitial fails with no
        // fill.
        assertEquals("onInterstitialFailedToLoad(204,\"No fill\")", lastJS());
        AppLovinSdk.setTestFill(true, 7, "gems");
        // AppLovin's retry is awaited in real time rather than by moving the looper clock; idle(0)
        // then runs what it posted.
        Thread.sleep(2500);
        idle(0);
        bridge.showInterstitial();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recreatedActivityRehostsBothAdManagers() {
        start();
        // recreate builds a new activity, so attach must re-read the frame, WebView and bridge
        // from it.
        controller.recreate();
        attach();
        bridge.showBanner();
        // The banner's context is the new activity, so the banner was rebuilt for it.
        assertSame(controller.get(), frame.getChildAt(1).getContext());
        MobileAds.setTestFill(false, 0, null);
        controller.recreate();
        attach();
        bridge.showBanner();
        idle(6);
        assertTrue(frame.getChildAt(1) instanceof MaxAdView);
        assertSame(controller.get(), frame.getChildAt(1).getContext());
    }

    @Test
    public void destroyedActivityReleasesBridge() {
        start();
        controller.destroy();
        // onDestroy nulls the component's WebView, so a later bridge call throws.
        assertThrows(NullPointerException.class, bridge::showWebview);
    }
}
