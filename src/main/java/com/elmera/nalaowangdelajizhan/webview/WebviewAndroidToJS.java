/*
 * Turns each overridden ad event into a call of the page's JavaScript function of the same name,
 * with the same arguments, so the page defines one global function per event. The events left to
 * the base class, the three ...WithAllTry ones, never reach the page.
 */
package com.elmera.nalaowangdelajizhan.webview;

import android.webkit.WebView;

import com.elmera.nalaowangdelajizhan.admob.AdmobManagerCallback;

import org.json.JSONObject;

///
///把广告回调转发给页面。
///
public class WebviewAndroidToJS extends AdmobManagerCallback
{
    private WebView _webview;

    public WebviewAndroidToJS(WebView webview)
    {
        this._webview = webview;
    }

    /**
     * Calls the page function of the given name with the arguments, strings quoted. Events also
     * arrive on Timer threads, so the call is posted to the UI thread.
     * */
    private void callJS(String functionName, Object... args)
    {
        // callJS("onUserEarnedReward", 5, "coins") builds onUserEarnedReward(5,"coins"). Numbers
        // and booleans go through String.valueOf, so true stays a JavaScript literal.
        StringBuilder script = new StringBuilder(functionName).append('(');
        for (int i = 0; i < args.length; i++)
        {
            if (i > 0) { script.append(','); }
            // JSONObject.quote escapes quotes, backslashes and control characters, so any message
            // forms a valid string literal. A null message is not a String instance, so it becomes
            // the literal null.
            script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        final String js = script.append(')').toString();

        // WebView methods must run on its UI thread; the script's return value is ignored.
        this._webview.post(() -> this._webview.evaluateJavascript(js, null));
    }

    @Override
    public void onInitializationComplete() { callJS("onInitializationComplete"); }

    @Override
    public void onBannerFailedToLoad(int error, String msg) { callJS("onBannerFailedToLoad", error, msg); }

    @Override
    public void onBannerDisplayFailed(int error, String msg) { callJS("onBannerDisplayFailed", error, msg); }

    @Override
    public void onInterstitialFailedToLoad(int error, String msg) { callJS("onInterstitialFailedToLoad", error, msg); }

    @Override
    public void onInterstitialFailedToShowFullScreenContent(int error, String msg) { callJS("onInterstitialFailedToShowFullScreenContent", error, msg); }

    @Override
    public void onRewardedFailedToLoad(int error, String msg) { callJS("onRewardedFailedToLoad", error, msg); }

    @Override
    public void onRewardedFailedToShowFullScreenContent(int error, String msg, boolean isForcedShowRewarded) { callJS("onRewardedFailedToShowFullScreenContent", error, msg, isForcedShowRewarded); }

    @Override
    public void onRewardedDismissedFullScreenContent() { callJS("onRewardedDismissedFullScreenContent"); }

    @Override
    public void onUserEarnedReward(int amount, String type) { callJS("onUserEarnedReward", amount, type); }
}
