package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.SchemeService;

/**
 * APP 内的路由跳转
 */

public class SchemeNavigator {

    /**
     * 通过路由 Builder 打开路由界面
     *
     * @param routeBuilder routeBuilder
     * @see #createRoute(Context, String)
     */
    public static void openRoute(RouteBuilder routeBuilder) {
        ((SchemeService) ServiceManager.getInstance().findService(SchemeService.class.getName())).openRoute(routeBuilder);
    }

    /**
     * 通过 Url 打开路由界面
     *
     * @param context context
     * @param url     url
     */
    public static void openUrl(Context context, String url) {
        // The shorter overloads pass a null bundle and request code -1 to openUrlWithRequestCode.
        openUrlWithRequestCode(context, url, null, -1);
    }

    /**
     * @param context context
     * @param url     路由
     * @param bundle  透传bundle
     */
    public static void openUrlWithBundle(Context context, String url, Bundle bundle) {
        openUrlWithRequestCode(context, url, bundle, -1);
    }

    /**
     * @param context     context
     * @param url         路由
     * @param bundle      透传bundle
     * @param requestCode requestCode
     */
    public static void openUrlWithRequestCode(Context context, String url, Bundle bundle, int requestCode) {
        ((SchemeService) ServiceManager.getInstance().findService(SchemeService.class.getName())).openUrl(context, url, bundle, requestCode);
    }

    /**
     * 获取跳转的sourceUrl
     *
     * @return 当前跳转的sourceUrl
     */
    public static String getCurrentUrl() {
        // Every method looks up SchemeService in ServiceManager by class name and casts the
        // result. It must be registered before any call.
        return ((SchemeService) ServiceManager.getInstance().findService(SchemeService.class.getName())).getCurrentUrl();
    }

    /**
     * @param url 路由
     * @return 是否可以处理路由
     */
    public static boolean canOpenUrl(String url) {
        return ((SchemeService) ServiceManager.getInstance().findService(SchemeService.class.getName())).canOpenUrl(url);
    }

    /**
     * 一般不直接使用，都需要配合{@link #openRoute(RouteBuilder)} 使用
     *
     * @param context context
     * @param url     路由
     * @return RouteBuilder
     */
    public static RouteBuilder createRoute(Context context, String url) {
        return createRouteWithBundle(context, url, null);
    }

    /**
     * Same as createRoute but carries the bundle. The request code stays -1.
     */
    public static RouteBuilder createRouteWithBundle(Context context, String url, Bundle bundle) {
        return createRouteWithRequestCode(context, url, bundle, -1);
    }

    public static RouteBuilder createRouteWithRequestCode(Context context, String url, Bundle bundle, int requestCode) {
        // Only builds the route. Nothing opens until it is passed to openRoute.
        RouteBuilder builder = new RouteBuilder(context, url);
        // The bundle is null when the call comes from createRoute.
        builder.putExtras(bundle);
        builder.setRequestCode(requestCode);
        return builder;
    }

    /**
     * 在APP内部打开一个分享链接
     *
     * @param link 分享链接
     */
    public static void openLink(String link) {
        // openLinkWithBundle replaces null with an empty Bundle, so SchemeService.openLink never
        // receives null.
        openLinkWithBundle(link, null);
    }

    /**
     * 在APP内部打开一个分享链接
     *
     * @param link   分享链接
     * @param bundle 补充信息
     */
    public static void openLinkWithBundle(String link, Bundle bundle) {
        ((SchemeService) ServiceManager.getInstance().findService(SchemeService.class.getName())).openLink(link, bundle == null ? new Bundle() : bundle);
    }

    /**
     * 打开一个分享链接前预先加载一部分资源
     *
     * @param link 分享链接
     */
    public static void preloadLink(String link) {
        ((SchemeService) ServiceManager.getInstance().findService(SchemeService.class.getName())).preloadLink(link);
    }

}
