/*
 * WebView client that gives WebViewEventChain the first chance at each callback and otherwise
 * applies its own handling: status reports to the TuyaWebView, a ready event, URL filtering,
 * external mail and phone links, and serving resources from the web cache. manifestLoaded and
 * lastUrl link the callbacks. onPageStarted clears the flag and records the page URL,
 * shouldInterceptRequest sets the flag when a .manifest is requested, and onPageFinished then
 * refreshes the app cache for that page.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuyasmart.stencil.component.webview.cache.URLCacheProcessEventHandler;
import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

public class HybridWebViewClient extends WebViewClient {
    private static final String TAG = "HybridWebViewClient";
    public static boolean enabled;
    public Context context;
    public boolean manifestLoaded = false;

    public String lastUrl = null;

    public HybridWebViewClient(Context context) {
        this.context = context;
    }

    /**
     * Reads the language through ServiceLocator's context, not the field. An empty value and forms
     * such as "zh_Hans", "zh_CN" or "zh-cn" become "zh"; others such as "zh_TW" or "en" are
     * returned unchanged.
     */
    public final String getLocaleCode() {
        String locale = TuyaUtil.getLang(ServiceLocator.getContext());
        return TextUtils.isEmpty(locale) || locale.toLowerCase().contains("hans") || "zh_cn".equals(locale.toLowerCase()) || "zh-cn".equals(locale.toLowerCase()) ? "zh" : locale;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The chain's result is not checked, so the page-finish steps below always run; the cast
        // assumes a TuyaWebView.
        WebViewEventChain.getInstance().dispatch(WebViewEvent.PAGE_FINISHED, view, url);
        TuyaWebView webView = (TuyaWebView) view;
        DebugLog2.wtf(TAG, "Page finish: " + url);
        webView.e(401, null);
        webView.getCallBackContext().f("TuyaWebViewReady", String.format("{'version':'%s', 'lang':'%s'}", "1.0.0", getLocaleCode()));
        // lastUrl comes from onPageStarted, so the update targets the page whose load requested a
        // manifest.
        if (manifestLoaded) {
            WebCacheManager.getInstance().updateAppCache(lastUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewEventChain.getInstance().dispatch(WebViewEvent.PAGE_STARTED, view, url);
        if (DebugLog2.isEnabled()) {
            DebugLog2.wtf(TAG, "Page start: " + url);
        }
        // Resets per-page state so that a manifest seen on an earlier page does not cause a cache
        // update for this one.
        manifestLoaded = false;
        lastUrl = url;
        ((TuyaWebView) view).e(400, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DebugLog2.wtf(TAG, "Receive error, code: " + errorCode + "; desc: " + description + "; url: " + failingUrl);
        if (!WebViewEventChain.getInstance().dispatch(WebViewEvent.RECEIVED_ERROR, view, failingUrl, errorCode, description, failingUrl).handled) {
            String viewUrl = view.getUrl();
            // Only errors for the main document are reported with 402: those whose URL matches the
            // view's URL, or any error while the view has no URL yet. Other resource errors are
            // only logged.
            if (viewUrl == null || viewUrl.equals(failingUrl)) {
                ((TuyaWebView) view).e(402, failingUrl);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // WebViewClient's default handling cancels the load, so SSL errors end the request and are
        // only logged here.
        super.onReceivedSslError(view, handler, error);
        DebugLog2.error(TAG, "onReceivedSslError: " + error);
    }


    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        DebugLog2.wtf(TAG, "Intercept Request start, " + url);
        EventResult chainResult = WebViewEventChain.getInstance().dispatch(WebViewEvent.INTERCEPT_REQUEST, view, url);
        // A chain result is used only if the chain handled the request and produced a
        // WebResourceResponse; anything else falls through.
        if (chainResult.handled && chainResult.result != null && chainResult.result instanceof WebResourceResponse) {
            return (WebResourceResponse) chainResult.result;
        }
        // The flag is set before the cache lookup, so a manifest served from the cache still marks
        // the page for an app cache update.
        if (!manifestLoaded && url.endsWith(".manifest")) {
            manifestLoaded = true;
        }

        if (WebCacheHandlers.getUrlValidator() != null) {
            boolean checkUrl = WebCacheHandlers.getUrlValidator().isValid(url);
            if (!checkUrl) {
                WebCacheHandlers.getUrlValidator().reset();
            }
        }

        // Every handler sees each request before the lookup, and sees it again with the response
        // when the cache supplies one.
        if (WebCacheHandlers.getEventHandlers() != null && !WebCacheHandlers.getEventHandlers().isEmpty()) {
            for (URLCacheProcessEventHandler handler : WebCacheHandlers.getEventHandlers()) {
                handler.a(url);
            }
        }
        // The lookup needs caching enabled for the URL and the URL to be an app cache entry or
        // cacheable, and the loader receives lastUrl as the page. A null response falls back to
        // WebViewClient's default.
        if (WebCacheManager.getInstance().isCacheEnabled(url) && (WebCacheManager.getInstance().isAppCacheUrl(url) || WebCacheManager.getInstance().isCacheableUrl(url))) {
            WebResourceResponse response = WebCacheHandlers.getResourceLoader().load(view, url, lastUrl);
            if (response != null) {
                if (WebCacheHandlers.getEventHandlers() != null && !WebCacheHandlers.getEventHandlers().isEmpty()) {
                    for (URLCacheProcessEventHandler handler : WebCacheHandlers.getEventHandlers()) {
                        handler.b(url, response);
                    }
                }
                return response;
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog2.wtf(TAG, "shouldOverrideUrlLoading: " + url);
        // Returning true stops the WebView from loading the URL; each step below may claim it in
        // turn.
        if (WebViewEventChain.getInstance().dispatch(WebViewEvent.OVERRIDE_URL, view, url).handled) {
            return true;
        }

        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the stored context need not be an Activity. The URL
                // counts as handled even when no app can open it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                DebugLog2.error(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            return true;
        }

        try {
            // A filter that reports itself outdated is updated before use; filter errors are
            // logged and the URL goes on to the interceptor.
            if (null != UrlFilterHolder.getFilter() && UrlFilterHolder.getFilter().isEnabled()) {
                boolean result = UrlFilterHolder.getFilter().isOutdated(false);
                if (result) {
                    UrlFilterHolder.getFilter().update();
                }

                if (UrlFilterHolder.getFilter().doFilter(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog2.error(TAG, "shouldOverrideUrlLoading: doFilter error, " + e.getMessage());
        }

        try {
            if (BrowserUrlInterceptor.intercept(context, url)) {
                return true;
            }
        } catch (Throwable throwable) {
            DebugLog2.error(TAG, "BrowserUrlInterceptor failed: " + throwable);
        }
        return false;
    }
}
