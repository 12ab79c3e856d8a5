package com.elmera.nalaowangdelajizhan;

import android.app.Activity;
import android.os.Bundle;

import com.elmera.nalaowangdelajizhan.admob.CmpManager;
import com.elmera.nalaowangdelajizhan.admob.MainAdmobManager;
import com.elmera.nalaowangdelajizhan.webview.WebviewComponent;

/**
 * The app's start: shows web_frame with the game's WebView, gathers consent, then initializes the
 * ads.
 */
public class MainActivity extends Activity
{
    private WebviewComponent _webviewComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView: the component adds its WebView to web_frame, which exists
        // only once the layout is set.
        _webviewComponent = new WebviewComponent(this);
        // MainAdmobManager calls its callback without a null check, so it is registered first.
        MainAdmobManager.getInstance().registerCallback(_webviewComponent.getWebviewAndroidToJS());
        // Ads are initialized only after consent gathering ends, whether or not it succeeded.
        CmpManager.getInstance().gatherConsent(this, () -> MainAdmobManager.getInstance().initialize(this));
    }

    @Override
    protected void onDestroy()
    {
        _webviewComponent.onDestroy();
        super.onDestroy();
    }
}
