/*
 * Checks a URL against banned, exclude and include regex lists, in that priority order, and
 * returns a pair of flags. A banned match gives (false, false). Otherwise an include match that is
 * not also excluded gives (true, true). Everything else, including a null config, gives (true,
 * false).
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.jsbridge.data.WhiteListData;

import java.util.List;

public class UrlWhiteListMatcher {

    public static Pair<Boolean, Boolean> matchWhiteList(WhiteListData config, String url) {
        Pair<Boolean, Boolean> ret = new Pair<>(true, false);
        if (config != null && config.banned != null && matchesAny(config.banned, url)) {
            return new Pair(false, false);

        } else if (config != null && config.exclude != null && matchesAny(config.exclude, url)) {
            ret = new Pair<>(true, false);

        } else if (config != null && config.include != null && matchesAny(config.include, url)) {
            ret = new Pair<>(true, true);

        }
        return ret;

    }

    public static boolean matchesAny(List<String> confs, String url) {
        boolean ret = false;
        // An empty or null url never matches, so matchWhiteList then returns (true, false).
        if (confs == null || TextUtils.isEmpty(url)) {
            return false;
        }

        for (String conf : confs) {
            // String.matches requires the pattern to match the whole URL, not just part of it, and
            // an invalid pattern throws PatternSyntaxException.
            if (!TextUtils.isEmpty(conf) && !TextUtils.isEmpty(url) && url.matches(conf)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
