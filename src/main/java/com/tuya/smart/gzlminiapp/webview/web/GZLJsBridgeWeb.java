/*
 * Bridge between one GZLWebView page and its MiniApp. The page calls the @JavascriptInterface
 * methods to pass data, callbacks and load milestones to the MiniApp, while the MiniApp pushes
 * render data and callback results back by evaluating JavaScript in the WebView. Scripts,
 * localization and theme CSS are injected through javascript: URLs. setMiniApp must be called
 * before the page uses invokeWebView or handlerCallback, which use miniApp directly.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IRenderBridge;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;

import unnamed.DebugLog;
import unnamed.MiniAppScripts;
import unnamed.StartupTrace;
import unnamed.ThemeStyle;
import unnamed.ThreadUtils;

@Keep
public class GZLJsBridgeWeb implements IRenderBridge {

    private final String TAG = GZLJsBridgeWeb.class.getSimpleName();

    public GZLJsBridgeWeb(GZLWebView webView) {
        this.webView = webView;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private MiniApp miniApp;

    private final GZLWebView webView;

    /**
     * Handler on the main looper. JavascriptInterface methods run on a WebView background thread,
     * so the WebView calls made from them, from handlerRender and from handlerRenderCallback are
     * posted here.
     */
    private final Handler mainHandler;

    /**
     * Set once the page calls onAttachedPage, and never reset.
     */
    private boolean isFirstRendered = false;

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    /**
     * Builds a javascript: URL that sets window.gzlConstant.initialProperties from the MiniApp's
     * localization JSON; it returns null when there is no MiniApp.
     */
    private String getUiLanguageJs() {
        if (miniApp == null) return null;
        JSONObject jsonObject = miniApp.getLocalizationJson();
        JSONObject object = new JSONObject();
        object.put("TYUniLocalizationManager", jsonObject);
        JSONObject wrapInfo = new JSONObject();
        // fastjson does the escaping. Wrapping a string as {"#":value} and cutting off the first
        // five characters {"#": and the trailing } leaves a quoted, escaped literal, e.g. abc
        // gives {"#":"abc"} and then "abc". initialProperties therefore holds the JSON as a
        // string.
        wrapInfo.put("#", object.toJSONString());
        String wrapInfoContent = wrapInfo.toJSONString();
        String localeInfo = wrapInfoContent.substring(5, wrapInfoContent.length() - 1);
        String jsStr = "if(window.gzlConstant == undefined) {\n" +
                "    window.gzlConstant = {};\n" +
                "}\n" +
                "window.gzlConstant.initialProperties = " + localeInfo + ";\n";
        // The finished script is escaped the same way, so it can sit in the textContent string
        // literal.
        JSONObject tempInfo = new JSONObject();
        tempInfo.put("#", jsStr);

        String tempInfoContent = tempInfo.toJSONString();
        String tempContentCut = tempInfoContent.substring(5, tempInfoContent.length() - 1);

        // The script is added as a script element. If document.body does not exist yet,
        // appendAndroidJsChild retries through setTimeout with delay 0 until it does.
        return "javascript:var textContent = " + tempContentCut + ";\n" +
                "function addAndroidScript(){\n" +
                "    var addScript = document.createElement('script');\n" +
                "    addScript.text = textContent;\n" +
                "    document.body.appendChild(addScript);\n" +
                "}\n" +
                "function appendAndroidJsChild(){\n" +
                "    if(document === null || document.body === null){\n" +
                "        setTimeout(\"appendAndroidJsChild()\", 0);\n" +
                "    }else{\n" +
                "        addAndroidScript();\n" +
                "    }\n" +
                "}\n" +
                "appendAndroidJsChild();";
    }

    private void injectJs(String jsStr) {
        // jsStr is placed between double quotes as is, so the given script text must already be
        // valid inside a double-quoted JS literal; insertion then works as in getUiLanguageJs.
        String jsTmpl = "javascript:var textContent = \"" + jsStr + "\";\n" +
                "function addAndroidScript(){\n" +
                "    var addScript = document.createElement('script');\n" +
                "    addScript.text = textContent;\n" +
                "    document.body.appendChild(addScript);\n" +
                "}\n" +
                "function appendAndroidJsChild(){\n" +
                "    if(document === null || document.body === null){\n" +
                "        setTimeout(\"appendAndroidJsChild()\", 0);\n" +
                "    }else{\n" +
                "        addAndroidScript();\n" +
                "    }\n" +
                "}\n" +
                "appendAndroidJsChild();";
        webView.loadUrl(jsTmpl);
    }

    public void injectGZLCommonJs() {
        injectJs(MiniAppScripts.getCommonScript());
    }

    public void injectJSBridge() {
        injectJs(MiniAppScripts.getJsBridgeWebViewScript());
    }

    public void injectJsWithLanguageString() {
        if (miniApp != null) {
            String jsContext = miniApp.getLanguageJs();
            // The built script is cached in the MiniApp, so later calls reuse it instead of
            // rebuilding it; nothing happens without a MiniApp.
            if (TextUtils.isEmpty(jsContext)) {
                jsContext = getUiLanguageJs();
                miniApp.setLanguageJs(jsContext);
            }
            webView.loadUrl(jsContext);
        }
    }

    public void injectJsWithThemeString() {
        String jsContext = "javascript:function addTuyaAppThemeStyle(styles) {\n" +
                "  var css = document.createElement('style');\n" +
                "  css.type = 'text/css';\n" +
                "  if (css.styleSheet) {\n" +
                "       css.styleSheet.cssText = styles;\n" +
                "  }else{\n" +
                "       css.appendChild(document.createTextNode(styles));\n" +
                "  } \n" +
                "  document.getElementsByTagName('head')[0].appendChild(css);\n" +
                "}\n";
        // The CSS is placed inside single quotes as is, so it must not contain an unescaped single
        // quote or line break.
        jsContext += "addTuyaAppThemeStyle('" + ThemeStyle.INSTANCE.getCss() + "');";
        webView.loadUrl(jsContext);
    }

    public boolean isFirstRendered() {
        return isFirstRendered;
    }

    @JavascriptInterface
    public void invokeWebView(String data) {
        miniApp.invokeWebView(webView.getPageId(), data);
    }

    @JavascriptInterface
    public void handlerCallback(int callbackId, String data) {
        miniApp.handleRenderCallback(callbackId, data);
    }

    /**
     * 页面布局完成
     */
    @JavascriptInterface
    public void onAttachedPage() {
        L.i("MiniAppCheck", "----onAttachedPage----");
        StartupTrace.mark("MiniAppStartTime", "page attached end");
        // The page is marked as rendered before the MiniApp is notified, and the WebView's own
        // notification is handed to the main thread.
        isFirstRendered = true;
        if (miniApp != null) {
            DebugLog.logPageAttached(miniApp.getAppId(), miniApp.getEnvType());
            miniApp.onPageAttached(webView.getPageId());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.onPageAttached();
            }
        });
    }

    /**
     * Js is injected.
     * 注入Js注入成功的回调
     */
    @JavascriptInterface
    public void onJSInjected() {
        StartupTrace.mark("MiniAppStartTime", "UI Js inject end");
        if (miniApp != null) {
            DebugLog.logJsInjected(miniApp.getAppId(), miniApp.getEnvType());
            DebugLog.logInjectEnd();
            // If the logic layer is not ready yet, a background task polls every millisecond, so
            // onPageJsInjected is called only after isServiceReady() returns true.
            if (miniApp.isServiceReady()) {
                miniApp.onPageJsInjected(webView.getPageId());
            } else {
                // 等待逻辑层就绪后再通知
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        while (!miniApp.isServiceReady()) {
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        miniApp.onPageJsInjected(webView.getPageId());
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void onFrameworkViewJSInjected() {
        if (webView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.onFrameworkJsInjected();
                }
            });
        } else {
            L.e(TAG, "--WebView is null--");
        }
    }

    @Override
    public void handlerRender(int webviewId, Object value) {
        // For example, webviewId 3 and value {a:1} give
        // javascript:window.gzlJSBridge.handler({a:1}, window.gzlHandlerBack(3)). The value is
        // appended through toString, so it must already be a JS expression.
        final StringBuilder jsSb = new StringBuilder("javascript:")
                .append("window.gzlJSBridge")
                .append(".handler(")
                .append(value)
                .append(", ")
                .append("window.gzlHandlerBack(").append(webviewId).append(")")
                .append(")");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !webView.isReleased()) {
                    webView.evaluateJavascript(jsSb.toString(), null);
                }
            }
        });

        // A render payload whose text contains firstTimeRender ends the entranceMiniApp-test
        // trace; this check runs on the calling thread, separate from the posted evaluation.
        if (value.toString().contains("firstTimeRender")) {
            StartupTrace.end("entranceMiniApp-test");
        }
    }

    @Override
    public void handlerRenderCallback(int callbackId, Object value) {
        // Released state is checked both here and inside the posted task, since the WebView may be
        // released between posting and running.
        if (webView != null  && !webView.isReleased()) {
            // For example, callbackId 5 and value true give
            // javascript:__gzlsendmsgcallback__(5,true);
            final StringBuffer jsSb = new StringBuffer()
                    .append("javascript:__gzlsendmsgcallback__(")
                    .append(callbackId).append(",").append(value).append(");");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!webView.isReleased()) {
                        webView.evaluateJavascript(jsSb.toString(), null);
                    }
                }
            });
        }
    }
}
