/*
 * Builds a web view config URL from the API domain, the request's business type and API name, and
 * the app's client id and platform. getRequestUrl stores the request in a field that buildUrl
 * reads, so buildConfigUrl needs getRequestUrl to run first.
 */
package unnamed;

import android.net.Uri;

import com.tuyasmart.stencil.component.webview.connect.api.IApiAdapter;

public class WebViewConfigAdapter implements IApiAdapter {
    public WebApiRequest webApi;

    @Override
    public String getRequestUrl(WebApiRequest webApi) {
        if (webApi == null) return "";
        this.webApi = webApi;
        return buildConfigUrl(WebViewEnv.getApiDomain());
    }

    public final String buildConfigUrl(String domain) {
        // A null or empty domain yields "" instead of a URL.
        String url = "";
        if (domain != null && domain.length() > 0)
            url = buildUrl(domain);
        return url;
    }

    private String buildUrl(String domain) {
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendPath(webApi.getString("biztype"));
        builder.appendPath("webview");
        builder.appendPath("config");
        StringBuilder pathSegment = new StringBuilder();
        pathSegment.append(WebViewEnv.getAppConfig().getClientId())
                .append("-")
                .append(WebViewEnv.getAppConfig().getPlatform())
                .append("-")
                .append("1.0.0");
        // Arguments are looked up under keys "0", "1" and so on; two args a and b give
        // <clientId>-<platform>-1.0.0-a-b, and the path ends
        // /<biztype>/webview/config/<segment>/<api>.
        int size = webApi.getArgs().size();
        if (size > 0)
            for (int i = 0; i < size; i++)
                pathSegment.append("-").append(webApi.getArg(String.valueOf(i)));

        builder.appendPath(pathSegment.toString());
        builder.appendPath(webApi.getString("api"));
        return builder.toString();
    }
}
