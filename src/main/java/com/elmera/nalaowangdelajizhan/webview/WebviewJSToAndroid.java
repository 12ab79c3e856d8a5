/*
 * Exposes Java methods to page JavaScript through the WebView bridge and routes each call to the
 * webview component, the webview client, the consent manager, the ad manager or an external app.
 * The activity, client and component come from init and are cleared by onDestroy, so bridge calls
 * work only between those two calls. Calls that touch views or the consent form are posted to the
 * activity's UI thread, because bridge methods do not run on it. The data setters, the payment
 * flag and the ad calls run on the calling thread.
 */
package com.elmera.nalaowangdelajizhan.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.elmera.nalaowangdelajizhan.admob.CmpManager;
import com.elmera.nalaowangdelajizhan.admob.MainAdmobManager;

///
///登录支付组件。
///
public class WebviewJSToAndroid
{
    ///==================================================================回调逻辑==================================================================///

    ///旁边接收回调的对象。
    private WebviewAndroidToJS _webviewAndroidToJS;

    ///记录是否已经初始化数据。
    private boolean _isInitData = false;

    ///记录是否已经初始化支付。
    private boolean _isInitPayment = false;


    ///所在的activity对象。
    private Activity _activity;

    ///webviewClient辅助对象。
    private WebviewClientCustom _webviewClientCustom;

    ///对应的组件。
    private WebviewComponent _component;

    public WebviewJSToAndroid()
    {
    }

    /**
     * Must run before the page can call any bridge method, since every method that uses the
     * activity, client or component reads these fields without a null check.
     */
    public void init(Activity activity, WebviewClientCustom webviewClientCustom, WebviewAndroidToJS webviewAndroidToJS, WebviewComponent component)
    {
        this._activity = activity;
        this._webviewClientCustom = webviewClientCustom;
        this._webviewAndroidToJS = webviewAndroidToJS;
        this._component = component;
    }

    /**
     * Drops all references so the activity is not held after teardown; a bridge call arriving
     * afterwards would dereference null.
     */
    public void onDestroy()
    {
        this._activity = null;
        this._webviewClientCustom = null;
        this._webviewAndroidToJS = null;
        this._component = null;
    }

    /**
     * 初始化一些用户数据。
     * */
    @JavascriptInterface
    public void initWebviewData(String[] localAssetStartStrList, String[] localAssetLocalUrlList, String[] notLocalAssetStartStrList)
    {
        // The three arrays are passed to the client as given, each through its own setter, on the
        // bridge thread; the client decides how they are matched against requested URLs.
        this._webviewClientCustom.setLocalAssetStartStrList(localAssetStartStrList);
        this._webviewClientCustom.setLocalAssetLocalUrlList(localAssetLocalUrlList);
        this._webviewClientCustom.setNotLocalAssetStartStrList(notLocalAssetStartStrList);
    }

    /**
     * 显示Webview组件(js调用)。
     * */
    @JavascriptInterface
    public void showWebview()
    {
        // JavaScript bridge methods are invoked on a WebView background thread, so showing the
        // view is posted to the UI thread rather than run here.
        this._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _component.showWebview();
            }
        });
    }

    @JavascriptInterface
    public void showPrivacyOptionsForm() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The consent form is presented from the activity, so it is also shown on the UI
                // thread.
                CmpManager.getInstance().showPrivacyOptionsForm();
            }
        });
    }

    /**
     * 初始化支付(js调用)。
     * */
    @JavascriptInterface
    public void initPayments(String[] productIds)
    {
        // Only the first call sets the flag; later calls return at once, and nothing here, not
        // even onDestroy, resets it.
        if (this._isInitPayment == true)
        {
            return;
        }

        ///只记录一次初始化。
        this._isInitPayment = true;
    }

    /**
     * 重新加载Webview(js调用)。
     * */
    @JavascriptInterface
    public void reloadWebview()
    {
        // Reloading also touches the view, so it is posted to the UI thread like showWebview.
        this._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _component.reloadWebview();
            }
        });
    }

    /**
     * 用外部应用打开链接。
     * */
    @JavascriptInterface
    public void openUrl(String urlStr)
    {
        // Hands the URL to whatever app handles ACTION_VIEW; if none exists, the link is ignored.
        // A null urlStr fails in Uri.parse.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlStr));
        try {
            this._activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**************以下是Admob默认的，按需添加*****************/
    @JavascriptInterface
    public void showBanner()
    {
        // Ad calls go straight to the shared manager singleton on the bridge thread, unlike the
        // view methods above.
        MainAdmobManager.getInstance().showBanner();
    }

    @JavascriptInterface
    public void hideBanner()
    {
        MainAdmobManager.getInstance().hideBanner();
    }

    @JavascriptInterface
    public void showInterstitial()
    {
        MainAdmobManager.getInstance().showInterstitial();
    }

    @JavascriptInterface
    public void showRewarded()
    {
        MainAdmobManager.getInstance().showRewardedVideo();
    }

    @JavascriptInterface
    public void login()
    {
    }

    /**
     * 角色信息更新。
     * */
    @JavascriptInterface
    public void updateRoleInfoWith(long accountID, String accountName, String serverName, int roleLevel, int rolePower, int vipLevel)
    {
    }

    @JavascriptInterface
    public void logout()
    {
    }

    /**
     * 下订单(内购调用)。
     * */
    @JavascriptInterface
    public void payOrder(long roleID, String roleName, String productID, int roleLevel, int rolePower, String orderID, String extraData)
    {
    }

    @JavascriptInterface
    public void showFloatBall()
    {
    }

    @JavascriptInterface
    public void hideFloatBall()
    {
    }
}
