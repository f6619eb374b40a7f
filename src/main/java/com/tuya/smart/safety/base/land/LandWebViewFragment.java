package com.tuya.smart.safety.base.land;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.audit.api.AbsWebRouteInfoService;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.tuya.smart.jsbridge.base.Callback;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;
import com.tuya.smart.jsbridge.base.PermissionListener;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;

import unnamed.WebEventCodes;
import unnamed.WebPageClient;
import unnamed.WebPresenter;
import unnamed.WebViewBridge;
import unnamed.NavigationHelper;
import unnamed.ServiceLocator;
import unnamed.WebStrings;
import unnamed.WebPageChromeClient;
import unnamed.WebLayouts;
import unnamed.WebMenus;

/**
 * Hosts a TuyaWebview as a navigation destination. It is the bridge's permission and launch
 * interceptor, and back presses walk web history before the destination is popped.
 */
public class LandWebViewFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {
    public WebPresenter.WebViewBuilder pageConfig = ((WebPresenter.WebViewBuilder) null).create();
    public FrameLayout browserContainer;
    /**
     * Counts initWebView calls for the current view. onBackPressed only acts when this is exactly 1.
     */
    public int createCount;
    public boolean enablePageLoading;
    public boolean enableToolbar;
    public View closeButton;
    public TextView leftMenuView;
    public String transitionType;
    public Toolbar toolbar;
    public Callback pendingPermissionCallback;
    public PermissionListener permissionListener;
    public View rootView;
    public TuyaWebview webView;
    public WebViewBridge webPresenter;

    public static void backFromToolbar(LandWebViewFragment landWebViewFragment) {
        landWebViewFragment.navigateBack();
    }

    public static PermissionListener getPermissionListener(LandWebViewFragment landWebViewFragment) {
        return landWebViewFragment.permissionListener;
    }

    public static PermissionListener setPermissionListener(LandWebViewFragment landWebViewFragment, PermissionListener permissionListener) {
        landWebViewFragment.permissionListener = permissionListener;
        return permissionListener;
    }

    /**
     * Pops this navigation destination. It needs getView() to be attached, so it only works while
     * the view exists.
     */
    public final void navigateBack() {
        NavigationHelper.findController(getView()).navigateUp();
    }

    /**
     * Must run before initWebView, because pageConfig is handed toolbar, closeButton and
     * leftMenuView from here.
     */
    public final void initToolbar() {
        this.toolbar = (Toolbar) this.rootView.findViewById(WebEventCodes.hy_toolbar_top_view);
        this.closeButton = this.rootView.findViewById(WebEventCodes.hy_toolbar_close);
        this.leftMenuView = (TextView) this.rootView.findViewById(WebEventCodes.hy_toolbar_left_menu);
        this.toolbar.setNavigationContentDescription(getResources().getString(WebStrings.hy_toolbar_navigation_desc));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                LandWebViewFragment.backFromToolbar(LandWebViewFragment.this);
            }
        });
        this.toolbar.inflateMenu(WebMenus.hy_menu_config);
        // Returning true marks every menu click as handled, so no menu item triggers anything
        // further.
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return true;
            }
        });
        MenuItem commitItem = this.toolbar.getMenu().findItem(WebEventCodes.action_commit);
        commitItem.setVisible(false);
        // The close button and the left menu both pop the destination, exactly like the navigation
        // icon.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                LandWebViewFragment.backFromToolbar(LandWebViewFragment.this);
            }
        });
        this.leftMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                LandWebViewFragment.backFromToolbar(LandWebViewFragment.this);
            }
        });
    }

    public void initWebView() {
        // Incremented before anything below can throw, so a failed build still counts.
        this.createCount++;
        this.webPresenter = new WebViewBridge(getActivity());
        this.webView = new TuyaWebview(getActivity());
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setWebViewClient(new WebPageClient(this.webPresenter));
        this.webView.setWebChromeClient(new WebPageChromeClient(this.webPresenter));
        this.webView.clearHistory();
        this.pageConfig.setWebView(this.webView).setToolbar(this.toolbar).setErrorContent(this.closeButton).setContainer((FrameLayout) this.rootView.findViewById(WebEventCodes.tuya_web_loading)).setErrorView((WebErrorView) this.rootView.findViewById(WebEventCodes.viewError)).setRightText((TextView) this.toolbar.findViewById(WebEventCodes.hy_sub_title)).setTitleView(this.leftMenuView);
        this.webPresenter.onCreate(getActivity());
        // build() must follow the view wiring above and the title and URL set in onCreate.
        this.webPresenter.setConfig(this.pageConfig.build());
        this.webPresenter.setPermissionInterceptor(this);
        this.webPresenter.setLaunchInterceptor(this);
        // Mode 2 is set at creation. onBackPressed switches it to 1 just before stepping back
        // through history.
        this.webPresenter.getNavigator().getNavigationMode().set(2);
        this.browserContainer = (FrameLayout) this.rootView.findViewById(WebEventCodes.tuya_browser);
        // The WebView is attached last, so if any step above throws, the container stays empty.
        this.browserContainer.addView(this.webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.webPresenter.onActivityResult(getActivity(), requestCode, resultCode, intent);
    }

    @Override
    public boolean onBackPressed() {
        // Handles back only when the WebView was built exactly once, the activity is alive and not
        // finishing, and the bridge still exists. Otherwise it returns false and leaves back to
        // the host.
        if (this.createCount == 1 && getActivity() != null && !getActivity().isFinishing() && this.webPresenter != null) {
            // Reports canGoBack() through navigator_close_icon_display_action before deciding.
            this.webPresenter.getEventDispatcher().dispatch(WebEventCodes.navigator_component, WebEventCodes.navigator_close_icon_display_action, this.webPresenter.getNavigator().canGoBack());
            if (this.webPresenter.getNavigator().canGoBack()) {
                this.webPresenter.getNavigator().getNavigationMode().set(1);
                this.webPresenter.getNavigator().goBackOrForward(-1);
                return true;
            }
            // With no history the destination is popped, yet false is still returned, so the host
            // also sees the back press.
            navigateBack();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        String uri;
        boolean enableRightMenu;
        String title;
        int leftMenuId;
        boolean enableResetTitle = true;
        boolean enableLeftArea;
        boolean needLogin;
        super.onCreate(bundle);
        // Defaults when a key is missing: Toolbar, Login, enableResetTitle and enableRightMenu
        // true; enableLeftArea false; leftMenuId -1; enablePageLoading keeps false.
        Bundle arguments = getArguments();
        this.enableToolbar = true;
        if (arguments != null) {
            uri = arguments.getString("Uri");
            title = arguments.getString("Title");
            enableResetTitle = arguments.getBoolean("enableResetTitle", true);
            enableRightMenu = arguments.getBoolean("enableRightMenu", true);
            this.enableToolbar = arguments.getBoolean("Toolbar", this.enableToolbar);
            enableLeftArea = arguments.getBoolean("enableLeftArea", false);
            this.enablePageLoading = arguments.getBoolean("enablePageLoading", this.enablePageLoading);
            needLogin = arguments.getBoolean("Login", true);
            this.transitionType = arguments.getString("transition_type");
            leftMenuId = arguments.getInt("leftMenuId", -1);
        } else {
            // Without arguments, title and URL are both empty and the flags match the keyed
            // defaults.
            leftMenuId = -1;
            title = "";
            uri = title;
            enableRightMenu = true;
            enableLeftArea = false;
            needLogin = true;
        }
        // Argument names do not match the setters they feed: enableResetTitle→setKeepAlive,
        // enableRightMenu→setLoadOnError, enableLeftArea→setShowBack, Login→setShowClose,
        // leftMenuId→setTheme.
        this.pageConfig.setTitleText(title).setUrl(uri).setKeepAlive(enableResetTitle).setLoadOnError(enableRightMenu).setShowBack(enableLeftArea).setShowProgress(this.enablePageLoading).setShowClose(needLogin).setShowNav(this.enableToolbar).setTheme(leftMenuId);
        // The route service is optional. uri can be null here when "Uri" is absent.
        AbsWebRouteInfoService absWebRouteInfoService = (AbsWebRouteInfoService) ServiceLocator.getService(AbsWebRouteInfoService.class.getName());
        if (absWebRouteInfoService != null) {
            absWebRouteInfoService.routeUrl(uri);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The root view is inflated once per view lifecycle and reused on later onCreateView calls.
        if (this.rootView == null) {
            // With a null parent, the layout's root params are not resolved against the container.
            this.rootView = layoutInflater.inflate(WebLayouts.tuya_browser_ly, null);
            initToolbar();
            // Build failures are swallowed. The toolbar still shows, and webView or webPresenter
            // may stay null, which the lifecycle methods check.
            try {
                initWebView();
            } catch (Throwable ignored) {
            }
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Nulling the bridge makes later back presses and lifecycle callbacks skip it.
        if (this.webPresenter != null) {
            this.webPresenter.onDestroy();
            this.webPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached from its container before being destroyed.
        if (this.webView != null) {
            this.browserContainer.removeView(this.webView);
            this.webView.removeAllViews();
            this.webView.clearHistory();
            this.webView.destroy();
            this.webView = null;
        }
        if (this.webPresenter != null) {
            this.webPresenter.onDestroy();
            this.webPresenter = null;
        }
        this.rootView = null;
        this.createCount = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webPresenter != null) {
            this.webPresenter.onPause(getActivity());
        }
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not delivered now. It is stored and run on the next onResume, after the
        // bridge has resumed. A newer result replaces one not yet run.
        this.pendingPermissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (LandWebViewFragment.getPermissionListener(LandWebViewFragment.this) != null) {
                    LandWebViewFragment.getPermissionListener(LandWebViewFragment.this).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    // The listener is one-shot and is cleared after a single delivery.
                    LandWebViewFragment.setPermissionListener(LandWebViewFragment.this, null);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webPresenter != null) {
            this.webPresenter.onResume(getActivity());
        }
        if (this.pendingPermissionCallback != null) {
            this.pendingPermissionCallback.invoke();
            this.pendingPermissionCallback = null;
        }
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.webPresenter != null) {
            this.webPresenter.onStop(getActivity());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
