package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route to open: the route url (a route name such as "home", or a url whose host names the
 * route), the extras handed to the receiver and the request code (-1: no result wanted).
 */
public class RouteBuilder {
    private final Context context;
    private final String url;
    private final Bundle bundle = new Bundle();
    private int requestCode = -1;

    public RouteBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** Replaces the extras with the given ones. */
    public void setBundle(Bundle extras) {
        bundle.clear();
        putExtras(extras);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public RouteBuilder putExtras(Bundle extras) {
        if (extras != null) {
            bundle.putAll(extras);
        }
        return this;
    }

    public RouteBuilder withExtras(Bundle extras) {
        return putExtras(extras);
    }

    public RouteBuilder withBundle(Bundle extras) {
        return putExtras(extras);
    }

    public RouteBuilder setExtras(Bundle extras) {
        return putExtras(extras);
    }

    public RouteBuilder setParams(Bundle extras) {
        return putExtras(extras);
    }

    public RouteBuilder a(Bundle extras) {
        return putExtras(extras);
    }

    public RouteBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public RouteBuilder putParam(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder withParam(String key, String value) {
        return putString(key, value);
    }

    public RouteBuilder b(String key, String value) {
        return putString(key, value);
    }

    /** The page is opened for a result, with the source type as its request code. */
    public RouteBuilder setSourceType(int sourceType) {
        bundle.putInt("sourceType", sourceType);
        this.requestCode = sourceType;
        return this;
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBuilder withRequestCode(int requestCode) {
        return setRequestCode(requestCode);
    }
}
