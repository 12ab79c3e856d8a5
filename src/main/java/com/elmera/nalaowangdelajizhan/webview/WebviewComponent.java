/*
 * Builds the game's WebView and wires both bridge directions. WebviewAndroidToJS pushes ad events
 * into the page. WebviewJSToAndroid receives the client, the pushing side and this component, and
 * is exposed to page script. The owning activity must call onDestroy, which releases the bridge
 * and then the WebView.
 */
package com.elmera.nalaowangdelajizhan.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elmera.nalaowangdelajizhan.R;

///
///持有Webview的组件。
///
public class WebviewComponent
{
    ///页面调用原生代码时用的对象名。
    public static final String BRIDGE_NAME = "AndroidBridge";

    private WebView _webview;

    private WebviewJSToAndroid _webviewJSToAndroid;

    private WebviewAndroidToJS _webviewAndroidToJS;

    /**
     * Creates the WebView inside web_frame, beneath the banner, hidden until the page calls
     * showWebview, and loads the page.
     */
    public WebviewComponent(Activity activity)
    {
        this._webview = new WebView(activity);
        // Page script, including every bridge call, runs only with JavaScript enabled.
        this._webview.getSettings().setJavaScriptEnabled(true);
        this._webview.setVisibility(View.INVISIBLE);

        WebviewClientCustom webviewClientCustom = new WebviewClientCustom(activity);
        this._webview.setWebViewClient(webviewClientCustom);
        this._webviewAndroidToJS = new WebviewAndroidToJS(this._webview);
        this._webviewJSToAndroid = new WebviewJSToAndroid();
        this._webviewJSToAndroid.init(activity, webviewClientCustom, this._webviewAndroidToJS, this);
        // Injected objects appear only from the next page load, so this comes before loadUrl.
        this._webview.addJavascriptInterface(this._webviewJSToAndroid, BRIDGE_NAME);

        FrameLayout frame = activity.findViewById(R.id.web_frame);
        frame.addView(this._webview, 0);
        this._webview.loadUrl(activity.getString(R.string.webview_url));
    }

    public WebviewAndroidToJS getWebviewAndroidToJS()
    {
        return this._webviewAndroidToJS;
    }

    public void showWebview()
    {
        this._webview.setVisibility(View.VISIBLE);
    }

    public void reloadWebview()
    {
        this._webview.reload();
    }

    /**
     * 所在的activity销毁时调用。
     * */
    public void onDestroy()
    {
        this._webviewJSToAndroid.onDestroy();
        this._webview.destroy();
        // Later calls that reach showWebview or reloadWebview then throw NullPointerException.
        this._webview = null;
    }
}
