/*
 * Base class for web view plugins. attach binds a context, a web view and optional arguments, init
 * attaches with no arguments, and subclasses decide in shouldHandle whether to take a request. The
 * enabled flag starts true; pause and disable clear it and resume sets it again.
 */
package unnamed;

import android.content.Context;

import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

public abstract class WebViewPlugin {

    public Object[] args;
    public TuyaWebView webView;
    public Context context;
    public boolean enabled = true;

    public void init(Context context, TuyaWebView view) {
        attach(context, view, null);
    }

    public void attach(Context context, TuyaWebView view, Object[] args) {
        this.context = context;
        this.webView = view;
        this.args = args;
    }

    public abstract boolean shouldHandle(String source, String scheme, WebViewCallContext request);

    public void disable() {
        enabled = false;
    }

    public void pause() {
        enabled = false;
    }

    public void resume() {
        enabled = true;
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //ignore
    }
}
