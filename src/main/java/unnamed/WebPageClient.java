/*
 * Relays WebView page events to the bridge's event dispatcher and decides at each page start which
 * JavaScript interfaces the page may use. onPageStarted sets isLoading and pageStartTime and posts
 * the loading display. Errors set hasError through handleLoadError. onPageFinished captures and
 * clears isLoading, then posts a runnable that updates the title, URL, error page and navigator
 * from that state. UI updates go through bridge.post and so happen after each callback returns;
 * hasError is reset only inside the posted runnable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Pair;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;

import java.util.Iterator;
import java.util.Map;

public class WebPageClient extends WebViewClient
{

    public WebViewBridge bridge;
    public boolean hasError;
    public long pageStartTime;
    public boolean isLoading;


    public WebPageClient(WebViewBridge bridge)
    {
        this.bridge = bridge;
    }

    /**
     * Bit 0 of the web view flags is set and hasError raised only when a bridge exists; with no
     * bridge the error is not recorded.
     */
    public final void handleLoadError()
    {
        if (null != this.bridge)
        {
            this.bridge.getWebView().getFlags().set(0);
            hasError = true;
        }
    }

    @Override
    public void onPageFinished(final WebView webView, final String url)
    {
        L.e("finish time", (System.currentTimeMillis() - WebViewActivity.b) / 1000d + " " + webView.getProgress() + " " + (System.currentTimeMillis() - pageStartTime) / 1000d);
        // Copied now because isLoading is cleared below, before the posted runnable runs.
        final boolean wasLoading = isLoading;
        if (bridge != null)
        {
            bridge.post(new Runnable()
            {

                public void run()
                {
                    String title;
                    if(hasError)
                    {
                        // A failed load shows an empty title instead of the error page's own
                        // title.
                        title = "";
                    } else
                    {
                        title = webView.getTitle();
                    }
                    if(wasLoading)
                    {
                        bridge.getEventDispatcher().dispatch(ComponentIds.pageloading_component, ComponentIds.pageloading_display_action, Boolean.valueOf(false));
                    }
                    bridge.getEventDispatcher().dispatch(ComponentIds.navigator_component, ComponentIds.navigator_rest_title_by_page_action, title);
                    bridge.getEventDispatcher().dispatch(ComponentIds.url_component, ComponentIds.url_update_old_url_action, url);
                    // The error page is hidden first and shown again just below when hasError is
                    // set, so a failed load ends with it visible and a good one with it hidden.
                    bridge.getEventDispatcher().dispatch(ComponentIds.error_page_component, ComponentIds.error_page_hide_action, null);
                    // Flag bit 2 asks for the history to be cleared once, after the next finished
                    // page; the bit is then cleared so later pages keep their history.
                    if(bridge.getWebView().getFlags().get(2))
                    {
                        webView.clearHistory();
                        bridge.getWebView().getFlags().clear(2);
                    }
                    if(hasError)
                    {
                        bridge.getEventDispatcher().dispatch(ComponentIds.error_page_component, ComponentIds.error_page_show_action, url);
                    }
                    bridge.getEventDispatcher().dispatch(ComponentIds.navigator_component, ComponentIds.navigator_close_icon_display_action, bridge.getWebView().canGoBack2());
                    bridge.getEventDispatcher().dispatch(ComponentIds.fire_event_component, ComponentIds.fire_event_ready_action, url);
                    // Reset only after the error page decision, so the next page begins without
                    // the error.
                    hasError = false;
                }
            });
        }
        isLoading = false;
        // Runs for every finished page, with or without a bridge.
        webView.evaluateJavascript("javascript:document.body.style.backgroundColor=\"#EEEEEE\"", null);
    }

    @Override
    public void onPageStarted(final WebView webView, final String url, Bitmap bitmap)
    {
        isLoading = true;
        L.e("load start time", webView.getProgress() + " " + (System.currentTimeMillis() - WebViewActivity.b) / 1000d);
        // Read in onPageFinished to compute how long the page took.
        pageStartTime = System.currentTimeMillis();
        if (bridge != null)
        {
            bridge.post(new Runnable()
            {

                public void run()
                {
                    bridge.getEventDispatcher().dispatch(ComponentIds.pageloading_component, ComponentIds.pageloading_display_action, Boolean.valueOf(true));
                    bridge.getWebView().getFlags().clear(1);
                    bridge.getEventDispatcher().dispatch(ComponentIds.navigator_component, ComponentIds.navigator_set_righturl_clickurl_action, new Object[] {
                        "", null
                    });
                    bridge.getEventDispatcher().dispatch(ComponentIds.navigator_component, ComponentIds.navigator_start_title_page_action, url);
                }
            });
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // These three names are removed on every page start, whatever the whitelist says.
            bridge.getWebView().removeJsInterface("searchBoxJavaBridge_");
            bridge.getWebView().removeJsInterface("accessibility");
            bridge.getWebView().removeJsInterface("accessibilityTraversal");
            // pair.first and pair.second must both be true and the scheme exactly "https"; for
            // example, a whitelisted host reached over http has every component interface removed.
            Pair pair = UrlWhiteListMatcher.matchWhiteList(AppContextHolder.getWhiteListData(), host);
            // Components are only exposed to whitelisted https pages, unless the check is bypassed;
            // any other page has them taken away again
            if (WhiteListConfig.isBypassed() || ((Boolean)pair.first).booleanValue() && ((Boolean)pair.second).booleanValue() && "https".equals(uri.getScheme()))
            {
                Iterator iterator = bridge.getComponentManager().getComponents().entrySet().iterator();
                while (iterator.hasNext())
                {
                    bridge.getWebView().addJsInterface((com.tuya.smart.jsbridge.base.component.a)((Map.Entry)iterator.next()).getValue());
                }
            } else
            {
                Iterator iterator = bridge.getComponentManager().getComponents().entrySet().iterator();
                while (iterator.hasNext())
                {
                    bridge.getWebView().removeJsInterface(((com.tuya.smart.jsbridge.base.component.a)((Map.Entry)iterator.next()).getValue()).getName());
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        handleLoadError();
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // The default WebViewClient handling cancels the load; the page is then marked as failed.
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
        handleLoadError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Without a bridge this returns false and the WebView loads the URL itself; otherwise the
        // url component's answer, which must be a Boolean, decides.
        boolean overridden = false;
        if (bridge != null)
        {
            overridden = ((Boolean)bridge.getEventDispatcher().dispatch(ComponentIds.url_component, ComponentIds.url_is_override_url_action, url)).booleanValue();
        }
        return overridden;
    }

}
