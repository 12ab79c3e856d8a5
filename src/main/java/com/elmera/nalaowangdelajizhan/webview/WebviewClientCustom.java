/*
 * Answers page requests from the app's assets by URL prefix. The exclusion list is checked first
 * and wins; next, the first matching local prefix is swapped for its paired asset folder;
 * everything else goes to the network. All three lists start empty, so nothing is intercepted
 * until the setters run.
 */
package com.elmera.nalaowangdelajizhan.webview;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.URLConnection;

///
///从本地资源加载页面请求的webviewClient。
///
public class WebviewClientCustom extends WebViewClient
{
    private Context _context;

    private String[] _localAssetStartStrList = new String[0];

    /**
     * Paired by index with _localAssetStartStrList, so it needs at least as many entries.
     */
    private String[] _localAssetLocalUrlList = new String[0];

    private String[] _notLocalAssetStartStrList = new String[0];

    public WebviewClientCustom(Context context)
    {
        this._context = context;
    }

    public void setLocalAssetStartStrList(String[] localAssetStartStrList)
    {
        this._localAssetStartStrList = localAssetStartStrList;
    }

    public void setLocalAssetLocalUrlList(String[] localAssetLocalUrlList)
    {
        this._localAssetLocalUrlList = localAssetLocalUrlList;
    }

    public void setNotLocalAssetStartStrList(String[] notLocalAssetStartStrList)
    {
        this._notLocalAssetStartStrList = notLocalAssetStartStrList;
    }

    /**
     * Serves a URL under a local prefix from the assets; null sends it to the network.
     * */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        for (String notLocalAssetStartStr : this._notLocalAssetStartStrList)
        {
            if (url.startsWith(notLocalAssetStartStr)) { return null; }
        }

        for (int i = 0; i < this._localAssetStartStrList.length; i++)
        {
            if (url.startsWith(this._localAssetStartStrList[i]))
            {
                String path = this._localAssetLocalUrlList[i] + url.substring(this._localAssetStartStrList[i].length());
                try
                {
                    // The MIME type is guessed from the file name (text/html for .html), and the
                    // encoding is left null.
                    return new WebResourceResponse(URLConnection.guessContentTypeFromName(path), null, this._context.getAssets().open(path));
                }
                catch (IOException e)
                {
                    // A missing asset also falls through to the network.
                    return null;
                }
            }
        }
        return null;
    }
}
