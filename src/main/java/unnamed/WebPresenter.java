/*
 * Runs one web page's view. WebViewBuilder collects the web view, error view, toolbar and display
 * options, and reads navigation overrides from the URL query. build hands the builder to a
 * WebPresenter, whose methods all act on those views. loadUrlWithParams sets cookies and extra
 * headers, and exposes the bridge's plain components as JavaScript interfaces only when secure
 * mode is on or the host matches the white list; otherwise it removes them. Lifecycle callbacks
 * forward to the web view, and the toolbar, right-hand text and title-bar colour are restyled from
 * builder state and transparentTitleBar.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.URLInterceptor;
import com.tuya.smart.jsbridge.event.WebTitleChangeEventModel;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.tuya.smart.sdk.TuyaSdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Map;

public class WebPresenter implements LifecycleEventListener {
  /**
   * Keeps the last right-text request so updateRightText can redraw it later in another colour
   * without the caller repeating it.
   */
  public static class RightTextConfig {
    public String text;
    public boolean visible;
    public View.OnClickListener clickListener;
    public boolean bold;

    public RightTextConfig(boolean visible, String text, boolean isBold, View.OnClickListener clickListener) {
      this.visible = visible;
      this.text = text;
      this.bold = isBold;
      this.clickListener = clickListener;
    }
  }

  /**
   * Setters return this for chaining. setUrl reads title, so setTitleText must be called before
   * setUrl for the title to be added to the URL as _ty_navTitle.
   */
  public static class WebViewBuilder {
    public FrameLayout container;
    public TuyaWebview webView;
    public WebErrorView errorView;
    public String title;
    public boolean loadOnError;
    public URLInterceptor urlInterceptor;
    public View errorContent;
    public TextView titleView;
    public TextView rightTextView;
    public int theme;
    public boolean showBack;
    public boolean showProgress;
    public String url;
    public boolean keepAlive;
    public boolean showNavBar;
    public boolean showClose;
    public String navTitle;
    public String navColor;
    public Boolean hideNavOverride;
    public Toolbar toolbar;

    public static WebViewBuilder create() {
      return new WebViewBuilder();
    }

    public WebViewBuilder setTitleText(String title) {
      this.title = title;
      return this;
    }

    public WebViewBuilder setShowNav(boolean showNavBar) {
      this.showNavBar = showNavBar;
      return this;
    }

    public WebViewBuilder setUrl(String url) {
      this.url = url;
      if (TextUtils.isEmpty(url) || !StatusBarHelper.isValidUrl(url)) {
        this.url = "about:blank";
      } else {
        try {
          Uri parse = Uri.parse(url);
          String hideNav = null;
          if (parse != null && !TextUtils.isEmpty(parse.getQuery())) {
            //self webView determine whether the top bar is hidden
            hideNav = parse.getQueryParameter("_ty_hideNav");
          }
          if (hideNav != null)
            this.hideNavOverride = Boolean.valueOf(hideNav);

          String externalNavTitle = null;
          if (parse != null && !TextUtils.isEmpty(parse.getQuery())) {
            //self webView Top Bar Title
            externalNavTitle = parse.getQueryParameter("_ty_navTitle");
          }

          if (externalNavTitle != null) {
            this.navTitle = externalNavTitle;
          } else if (this.title != null) {
            this.navTitle = this.title;
            Uri.Builder uriBuilder = parse.buildUpon();
            uriBuilder.appendQueryParameter("_ty_navTitle", this.title);
            this.url = uriBuilder.toString();
          }

          String externalNavColor = null;
          if (parse != null && !TextUtils.isEmpty(parse.getQuery())) {
            //self webView Top Bar color
            externalNavColor = parse.getQueryParameter("_ty_navColor");
          }

          if (externalNavColor != null) {
            this.navColor = externalNavColor;
          }
        } catch (Exception ignored) {

        }
      }
      return this;
    }

    public WebViewBuilder setWebView(TuyaWebview webView) {
      this.webView = webView;
      return this;
    }

    public WebViewBuilder setTitleView(TextView titleView) {
      this.titleView = titleView;
      return this;
    }

    public WebViewBuilder setShowProgress(boolean showProgress) {
      this.showProgress = showProgress;
      return this;
    }

    public WebViewBuilder setRightText(TextView rightTextView) {
      this.rightTextView = rightTextView;
      return this;
    }

    public WebViewBuilder setTheme(int theme) {
      this.theme = theme;
      return this;
    }

    public WebViewBuilder setShowBack(boolean showBack) {
      this.showBack = showBack;
      return this;
    }

    public WebViewBuilder setContainer(FrameLayout container) {
      this.container = container;
      return this;
    }

    public WebViewBuilder setKeepAlive(boolean keepAlive) {
      this.keepAlive = keepAlive;
      return this;
    }


    public WebViewBuilder setLoadOnError(boolean loadOnError) {
      this.loadOnError = loadOnError;
      return this;
    }

    public WebViewBuilder setErrorView(WebErrorView errorView) {
      this.errorView = errorView;
      return this;
    }

    public WebViewBuilder setErrorContent(View errorContent) {
      this.errorContent = errorContent;
      return this;
    }

    public WebViewBuilder setShowClose(boolean showClose) {
      this.showClose = showClose;
      return this;
    }

    public WebViewBuilder setToolbar(Toolbar toolbar) {
      this.toolbar = toolbar;
      return this;
    }

    public TuyaWebview getWebViewValue() {
      return webView;
    }

    public String getUrlValue() {
      return this.url;
    }

    public boolean isShowBack() {
      return showBack;
    }

    public boolean isShowProgress() {
      return showProgress;
    }

    public TextView getRightText() {
      return rightTextView;
    }

    public int getThemeValue() {
      return theme;
    }

    public boolean isShowClose() {
      return showClose;
    }

    public boolean isLoadOnError() {
      return loadOnError;
    }

    public WebErrorView getErrorView() {
      return errorView;
    }

    /**
     * A true result means hide: refreshTitleBar hides the toolbar when this returns true. A
     * _ty_hideNav value always wins, and without one the result is !showNavBar.
     */
    public boolean isNavVisible() {
      return hideNavOverride != null ? hideNavOverride : !this.showNavBar;
    }

    public Toolbar getToolbar() {
      return toolbar;
    }

    public TextView getTitleView() {
      return titleView;
    }

    /**
     * A navigation title from the URL query takes precedence over the title set through
     * setTitleText.
     */
    public String getEffectiveTitle() {
      return navTitle == null ? this.title : navTitle;
    }

    public String getNavColor() {
      return this.navColor;
    }

    public URLInterceptor getUrlInterceptor() {
      return urlInterceptor;
    }

    public WebPresenter build() {
      // The constructor keeps only the builder, so the title and URL arguments have no further
      // effect.
      return new WebPresenter(this, getEffectiveTitle(), getUrlValue());
    }

  }


  public WebViewBuilder builder;

  /**
   * Sent as the Referer header on every load through loadUrlWithParams, and empty until setReferer
   * is called.
   */
  public String referer = "";

  /**
   * Bit 2 is set by loadHeaderAndReset and exposed to callers through getFlags.
   */
  public BitSet flags = new BitSet();

  /**
   * Set by setTitleBarColor. It decides whether setRightTextWithStyle colours the right text black
   * or with the theme colour.
   */
  public boolean transparentTitleBar;

  public RightTextConfig textConfig;

  public WebPresenter(WebViewBuilder builder, final String title, final String url) {
    this.builder = builder;

  }

  /**
   * Hides and empties the right text before the headers load, and marks that with bit 2.
   */
  public void loadHeaderAndReset(final WebViewBridge bridge) {
    setRightText(false, "", null);
    flags.set(2);
    loadHeaderAction(bridge);
  }

  @Override
  public void onHostDestroy() {
    builder.getWebViewValue().destroy();
  }

  @Override
  public void onHostPause() {
    builder.getWebViewValue().onPause();
  }

  @Override
  public void onHostResume() {
    builder.getWebViewValue().onResume();
  }

  @Override
  public void onHostStop() {
  }

  /**
   * With showClose set, HeaderLoader fetches the headers itself. Otherwise the default headers go
   * to the webview component as a load-header event.
   */
  public void loadHeaderAction(final WebViewBridge bridge) {
    if (builder.isShowClose()) {
      HeaderLoader headerLoader = new HeaderLoader();
      headerLoader.loadHeaders(bridge);
    } else {
      Map<String, String> wrapHeaders = HeaderProvider.headers();
      bridge.getEventDispatcher().dispatch(WebViewIds.webview_component, WebViewIds.webview_load_header_action, wrapHeaders);
    }
  }

  /**
   * Shows the error view with its content. Reload hides the content again and then either reloads
   * headers through HeaderLoader, when ReloadGuard.check() is false and showClose is set, or asks
   * the webview component to load the failed url.
   */
  public void loadErrorPage(final String url, final WebViewBridge bridge) {
    builder.getErrorView().setVisibility(View.VISIBLE);
    builder.getErrorView().setBackgroundColor(bridge.getResources().getColor(ColorRes.ty_theme_color_b1));
    builder.getErrorView().findViewById(WebViewIds.error_content_ly).setVisibility(View.VISIBLE);
    builder.getErrorView().findViewById(WebViewIds.reload_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        builder.getErrorView().findViewById(WebViewIds.error_content_ly).setVisibility(View.INVISIBLE);
        if (!ReloadGuard.check()
                && builder.isShowClose()) {
          new HeaderLoader().loadHeaders(bridge);
        } else {
          bridge.getEventDispatcher().dispatch(WebViewIds.webview_component, WebViewIds.webview_load_url_action, url);
        }
      }
    });
    View backButton = builder.getErrorView().findViewById(WebViewIds.back_tv);
    // The back view may be missing from the error layout, and the bridge may have no activity, so
    // both are checked before the back press is forwarded.
    if (backButton != null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewTrackerAgent.onClick(v);
          if (bridge.getActivity() != null)
            bridge.getActivity().onBackPressed();
        }
      });
    }
  }

  public String getUrl() {
    return builder.getUrlValue();
  }

  public boolean shouldShowLoading() {
    return builder.isShowProgress();
  }

  public void evaluateJs(String js) {
    builder.getWebViewValue().evaluateJavascript(js, null);
  }

  public void hideErrorView() {
    builder.getErrorView().setVisibility(View.GONE);
  }

  public void hideWebView() {
    builder.getWebViewValue().setVisibility(View.GONE);
  }

  public void makeWebViewInvisible() {
    builder.getWebViewValue().setVisibility(View
        .INVISIBLE);
  }

  public void hideToolbar() {
    if (builder.getToolbar() != null)
      builder.getToolbar().setVisibility(View.GONE);
  }

  public void showToolbar() {
    if (builder.getToolbar() != null)
      builder.getToolbar().setVisibility(View.VISIBLE);
  }

  public void showWebView() {
    builder.getWebViewValue().setVisibility(View.VISIBLE);
  }

  public boolean interceptUrl(String url) {
    // Without an interceptor, no URL is intercepted.
    if (builder.getUrlInterceptor() != null) {
      return builder.getUrlInterceptor().a(url);
    }
    return false;
  }

  public void loadUrlWithHeaders(final WebViewBridge bridge, Map<String, String> headers) {
    // Uses the builder's URL with the caller's headers. That map is changed in place by
    // loadUrlWithParams.
    loadUrlWithParams(bridge, builder.getUrlValue(), headers);
  }

  public void loadUrl2(final WebViewBridge bridge, String url) {
    // Uses the given URL with a fresh set of default headers.
    Map<String, String> wrapHeaders = HeaderProvider.headers();
    loadUrlWithParams(bridge, url, wrapHeaders);
  }

  public final void loadUrlWithParams(final WebViewBridge bridge, final String url, Map<String, String> wrapHeaders) {
    final User user = TuyaHomeSdk.getUserInstance().getUser();
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    Pair uPair = UrlWhiteListMatcher.matchWhiteList(AppContextHolder.getWhiteListData(), host);
    // The second element of the white-list pair is unboxed as a Boolean, and secure mode alone is
    // enough to treat the host as official.
    boolean isOfficialDomain = RequestInfo.isSecureMode() || (Boolean) uPair.second;

    if (user != null && isOfficialDomain) {
      // setCookie2 sets both cookies on the host of the builder's URL, which can differ from the
      // url loaded here.
      setCookie2("tuya-area-code=" + user.getDomain().getRegionCode());
      setCookie2("countryCode=" + user.getPhoneCode());
    }

    // Referer and extra-info headers are added on every call, but only the official branch sends
    // the header map.
    wrapHeaders.put("Referer", referer);
    wrapHeaders.put("tuya-extra-info", JSON.toJSONString(RequestInfo.buildExtraInfo()));

    if (isOfficialDomain) {
      // On an official host, every component that is not wrapped is exposed, and the URL is
      // rewritten by UrlBuilder before loading.
      for (Map.Entry<String, com.tuya.smart.jsbridge.base.component.a> entry : bridge.getComponentManager().getComponents().entrySet()) {
        if (!entry.getValue().isWrap()) {
          addJsInterface(entry.getValue());
        }
      }
      builder.getWebViewValue().loadUrl(UrlBuilder.buildUrl(url), wrapHeaders);

    } else {
      // Any other host has the same plain components removed and loads the raw url with no extra
      // headers.
      for (Map.Entry<String, com.tuya.smart.jsbridge.base.component.a> entry : bridge.getComponentManager().getComponents().entrySet()) {
        if (!entry.getValue().isWrap()) {
          removeJsInterface(entry.getValue().getName());
        }
      }
      builder.getWebViewValue().loadUrl(url, null);
    }
  }

  /**
   * Adds a non-wrapped component to the webview as a javascript interface.
   *
   * @param jsInterfaceHelper
   */
  @SuppressLint("JavascriptInterface")
  public void addJsInterface(com.tuya.smart.jsbridge.base.component.a jsInterfaceHelper) {
    // Only components that are not wrapped are added here. addWrappedJsInterface registers wrapped
    // ones through the web view's v method instead.
    if (!jsInterfaceHelper.isWrap()) {
      builder.getWebViewValue().addJavascriptInterface(jsInterfaceHelper, jsInterfaceHelper.getName());
    }
  }

  public void addWrappedJsInterface(com.tuya.smart.jsbridge.base.component.a jsInterfaceHelper) {
    if (jsInterfaceHelper.isWrap()) {
      builder.getWebViewValue().v(jsInterfaceHelper, jsInterfaceHelper.getName());
    }
  }


  public boolean canGoForward2() {
    return builder.getWebViewValue().canGoForward();
  }

  public boolean canGoBack2() {
    // Returns false when no web view was set.
    if (builder.getWebViewValue() != null) {
      return builder.getWebViewValue().canGoBack();
    } else {
      return false;
    }

  }

  public BitSet getFlags() {
    return flags;
  }

  /**
   * Moves only when the target index falls inside the history. For example, with current index 2
   * and size 3, offset -2 moves to index 0, while offset 1 would reach 3, which is not below 3, so
   * nothing moves and false is returned. Index -1 means the history is empty.
   */
  public boolean navigateHistory(int offset) {
    WebBackForwardList backForwardList = builder.getWebViewValue().copyBackForwardList();
    if (backForwardList != null) {
      int currentIdx = backForwardList.getCurrentIndex();
      if (currentIdx != -1
              && currentIdx + offset > -1
              && currentIdx + offset < backForwardList.getSize()) {
        builder.getWebViewValue().goBackOrForward(offset);
        return true;
      }
    }
    return false;
  }

  /**
   * Null titles are ignored, and titles containing the fixed marker are shown as empty text. The
   * custom title view in the toolbar is preferred over the toolbar's own title, and the final
   * title is posted on the event bus either way. A toolbar is required.
   */
  public void setTitle2(String title) {
    if (title == null)
      return;
    if (title != null && title.contains("tuya")) {
      title = "";
    }

    TextView toolbarTitle = (TextView) builder.getToolbar().findViewById(WebViewIds.hy_toolbar_title);

    String finalTitle = title;
    if (toolbarTitle != null) {
      toolbarTitle.setText(finalTitle);
    } else {
      builder.getToolbar().setTitle(finalTitle);
    }
    WebTitleChangeEventModel model = new WebTitleChangeEventModel(finalTitle);
    TuyaSdk.getEventBus().post(model);
  }

  /**
   * The cookie goes to the host of the builder's URL. An empty URL or cookie does nothing, and a
   * URL that java.net.URL cannot parse is logged with no cookie set.
   */
  public final void setCookie2(String cookie) {
    if (TextUtils.isEmpty(builder.getUrlValue())
            || TextUtils.isEmpty(cookie)) {
      return;
    }

    URL url = null;
    try {
      url = new URL(builder.getUrlValue());
      if (url == null)
        return;
      final String host = url.getHost();
      android.webkit.CookieManager cm = CookieManager.getInstance();
      cm.setCookie(host, cookie);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }


  public void setReferer(String referer) {
    this.referer = referer;
  }

  public void setRightText(boolean visible, String text, View.OnClickListener clickListener) {
    // Plain, non-bold right text.
    setRightTextWithStyle(visible, text, false, clickListener);
  }

  /**
   * The colour depends on transparentTitleBar, so a later setTitleBarColor call can change what
   * this picks. Black is used when the bar is not transparent, and theme colour b2_n2 otherwise.
   */
  public void setRightTextWithStyle(boolean visible, String text, boolean isBold, View.OnClickListener clickListener) {
    textConfig = new RightTextConfig(visible, text, isBold, clickListener);
    boolean titleBarWhite = (!transparentTitleBar);
    int textColor;
    if (titleBarWhite) {
      textColor = Color.BLACK;
    } else {
      textColor = TuyaSdk.getApplication().getResources().getColor(ColorRes.ty_theme_color_b2_n2);
    }
    updateRightText(textColor);
  }

  /**
   * Does nothing unless a config with text exists and the builder's loadOnError flag is set.
   * Padding is 16dp rounded to pixels. In bold mode a space is appended and given a rounded
   * background span, and the padding shrinks by three radii. For example, at density 2, padding is
   * (int)(32+0.5)=32, radius is (int)(8+0.5)=8, and padding becomes 32-24=8 pixels.
   */
  public final void updateRightText(int color) {
    if (textConfig != null
            && builder.isLoadOnError()
            && textConfig.text != null) {
      View anchorView = builder.getWebViewValue();
      Resources res = anchorView.getContext().getResources();

      SpannableString text;
      int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics()) + 0.5f);
      // text to display
      if (!textConfig.bold) {
        text = new SpannableString(textConfig.text);
        text.setSpan(new ForegroundColorSpan(color), 0, textConfig.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      } else {
        text = new SpannableString(textConfig.text + " ");
        text.setSpan(new ForegroundColorSpan(color), 0, textConfig.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int radius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()) + 0.5f);
        RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan(radius, radius, radius);
        text.setSpan(backgroundSpan, textConfig.text.length(), textConfig.text.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        padding -= radius * 3;
      }

      builder.getRightText().setPadding(0, 0, padding, 0);
      builder.getRightText().setText(text);
      builder.getRightText().setContentDescription("ty_right");
      // The view is disabled while hidden. A null listener leaves any listener set earlier in
      // place.
      builder.getRightText().setVisibility(textConfig.visible ? View.VISIBLE : View.GONE);
      builder.getRightText().setEnabled(textConfig.visible);

      if (textConfig.clickListener != null)
        builder.getRightText().setOnClickListener(textConfig.clickListener);
    }
  }

  /**
   * Empty names are skipped, and exceptions from the web view are swallowed.
   */
  public void removeJsInterface(String name) {
    if (!TextUtils.isEmpty(name)) {
      try {
        this.builder.getWebViewValue().removeJavascriptInterface(name);
      } catch (Exception ignore) {

      }

    }

  }

  /**
   * Sets the plain, untinted back icon and makes both the right text and the toolbar title black.
   */
  public final void updateToolbarStyle() {
    if (builder.isShowBack()) {
      Resources resources = TuyaSdk.getApplication().getResources();
      Drawable drawable = resources.getDrawable(TitleIcon.BACK.getResId());
      builder.getToolbar().setNavigationIcon(drawable);
    }

    updateRightText(Color.BLACK);
    TextView toolbarTitle = (TextView) builder.getToolbar().findViewById(WebViewIds.hy_toolbar_title);
    toolbarTitle.setTextColor(Color.BLACK);

  }

  /**
   * An empty colour only marks the bar transparent and changes no view. Otherwise the flag is
   * cleared first, then Color.parseColor reads values such as "#FF0000" or "#80FF0000". An
   * unparseable value throws, and the exception is swallowed with the flag already false.
   */
  public void setTitleBarColor(String color) {
    if (TextUtils.isEmpty(color)) {
      transparentTitleBar = true;
      return;
    }

    transparentTitleBar = false;

    try {
      int intColor = Color.parseColor(color);

      ((View) builder.getToolbar().getParent()).setBackgroundColor(intColor);
      updateToolbarStyle();
      if (builder.getToolbar().getContext() instanceof Activity) {
        StatusBarHelper.setStatusBarColor((Activity) builder.getToolbar().getContext(), intColor, true, true);
      }
    } catch (Exception ignored) {

    }
  }

  /**
   * The toolbar is hidden when isNavVisible returns true. Without a back button, a theme value of
   * 0 or -1 hides the title view.
   */
  public void refreshTitleBar() {
    if (builder.isNavVisible()) {
      hideToolbar();
    } else {
      showToolbar();
    }
    if (builder.isShowBack()) {
      Resources resources = TuyaSdk.getApplication().getResources();
      Drawable drawable = resources.getDrawable(TitleIcon.BACK.getResId());
      // The wrapped drawable is mutated so the tint does not spread to other users of the same
      // resource.
      Drawable mutableDrawable = DrawableTinter.wrap(drawable);
      mutableDrawable.mutate();
      int color = ContextCompat.getColor(builder.getToolbar().getContext(), ColorRes.ty_theme_color_b2_n5);
      DrawableTinter.setTint(mutableDrawable, color);
      builder.getToolbar().setNavigationIcon(mutableDrawable);
    } else {
      if (builder.getThemeValue() == -1
              || builder.getThemeValue() == 0) {
        builder.getTitleView().setVisibility(View.GONE);
      } else {
        // The theme value is passed to setText(int) and used as a string resource id.
        builder.getTitleView().setText(builder.getThemeValue());
        builder.getTitleView().setVisibility(View.VISIBLE);
      }
    }
    // When _ty_navColor is present, this calls updateToolbarStyle, which replaces the tinted back
    // icon set above with the plain one and turns the title black.
    setTitleBarColor(builder.getNavColor());
  }


}
