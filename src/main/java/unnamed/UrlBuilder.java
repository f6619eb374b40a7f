package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;

/** The address of a trusted page as the app opens it: with the app's language, unless it names one. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String buildUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || !TextUtils.isEmpty(uri.getQueryParameter("lang"))) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("lang", TuyaUtil.getLang(AppContextHolder.getContext())).build().toString();
    }
}
