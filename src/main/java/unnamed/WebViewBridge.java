package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.base.component.a;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A web page's host: the screen that shows it, through which the page's bridge calls reach the app.
 * Once given the page (setConfig), it carries out the bridge's actions on it: loading with headers,
 * the error page, the title, the close icon and the loading view, and the page's history.
 */
public class WebViewBridge extends ContextWrapper {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Navigator navigator = new Navigator();
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final ComponentManager componentManager = new ComponentManager();
    /** The native components that carry out the actions addressed to their ids (the fire-event one tells a trusted page it is ready). */
    private final List<INativeComponent> nativeComponents = Collections.<INativeComponent>singletonList(new FireEventComponent());
    private WebPresenter page;
    private PermissionAwareInterceptor permissionInterceptor;
    private ActivityLaunchInterceptor launchInterceptor;

    public WebViewBridge(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void onCreate(Activity activity) {
    }

    /** Takes the page, shows its title bar and starts loading it. */
    public void setConfig(WebPresenter page) {
        this.page = page;
        page.refreshTitleBar();
        page.loadHeaderAction(this);
    }

    /** The page this bridge drives. */
    public WebPresenter getWebView() {
        return page;
    }

    public void setPermissionInterceptor(PermissionAwareInterceptor interceptor) {
        this.permissionInterceptor = interceptor;
    }

    public void setLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        this.launchInterceptor = interceptor;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
        if (page != null) page.onHostResume();
    }

    public void onPause(Activity activity) {
        if (page != null) page.onHostPause();
    }

    public void onStop(Activity activity) {
        if (page != null) page.onHostStop();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (page != null) page.onHostDestroy();
        page = null;
    }

    /** The page's history, and how the last step through it was made (1: back press, 2: the page's start). */
    public class Navigator {
        private final AtomicInteger navigationMode = new AtomicInteger();

        public AtomicInteger getNavigationMode() {
            return navigationMode;
        }

        public boolean canGoBack() {
            return page != null && page.canGoBack2();
        }

        public boolean goBackOrForward(int steps) {
            return page != null && page.navigateHistory(steps);
        }
    }

    /** The JavaScript interface objects offered to trusted pages, by name; none unless registered. */
    public static class ComponentManager {
        private final Map<String, a> components = new LinkedHashMap<>();

        public Map<String, a> getComponents() {
            return components;
        }
    }

    /** Carries out a bridge action (a component id and an action id, both from R) on the page. */
    public class EventDispatcher {
        public Object dispatch(int component, int action, Object arg) {
            if (page == null) {
                return component == ComponentIds.url_component && action == ComponentIds.url_is_override_url_action ? Boolean.FALSE : null;
            }
            for (INativeComponent nativeComponent : nativeComponents) {
                if (nativeComponent.getId() == component) {
                    return nativeComponent.a(WebViewBridge.this, action, arg);
                }
            }
            if (component == WebViewIds.webview_component) {
                if (action == WebViewIds.webview_load_header_action) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> headers = (Map<String, String>) arg;
                    page.loadUrlWithHeaders(WebViewBridge.this, headers);
                } else if (action == WebViewIds.webview_load_url_action) {
                    page.loadUrl2(WebViewBridge.this, (String) arg);
                }
            } else if (component == ComponentIds.url_component) {
                if (action == ComponentIds.url_is_override_url_action) {
                    return page.interceptUrl((String) arg);
                }
                if (action == ComponentIds.url_update_old_url_action) {
                    // The page just left is the referer of the next one.
                    page.setReferer((String) arg);
                }
            } else if (component == ComponentIds.error_page_component) {
                if (action == ComponentIds.error_page_show_action) {
                    page.loadErrorPage((String) arg, WebViewBridge.this);
                } else if (action == ComponentIds.error_page_hide_action) {
                    page.hideErrorView();
                }
            } else if (component == ComponentIds.navigator_component) {
                if (action == ComponentIds.navigator_rest_title_by_page_action) {
                    page.setTitle2((String) arg);
                } else if (action == ComponentIds.navigator_close_icon_display_action) {
                    View close = page.builder.errorContent;
                    if (close != null) close.setVisibility(Boolean.TRUE.equals(arg) ? View.VISIBLE : View.GONE);
                } else if (action == ComponentIds.navigator_set_righturl_clickurl_action) {
                    String text = (String) ((Object[]) arg)[0];
                    page.setRightText(!TextUtils.isEmpty(text), text, null);
                }
            } else if (component == ComponentIds.pageloading_component && action == ComponentIds.pageloading_display_action) {
                View loading = page.builder.container;
                if (loading != null) {
                    loading.setVisibility(page.shouldShowLoading() && Boolean.TRUE.equals(arg) ? View.VISIBLE : View.GONE);
                }
            }
            return null;
        }
    }
}
