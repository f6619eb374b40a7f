/*
 * Caches splash ad definitions as a JSON array under one key-value entry and picks one to show.
 * saveCache serializes a list with fastjson and writes it, and readCache parses it back. pickAd
 * keeps the cached ads that are inside their time window and match the user targeting rules. It
 * then returns one match chosen uniformly at random, or null when nothing qualifies.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashAdCache {
    private static final String CACHE_KEY = "ad_splash_cache";
    /**
     * Computed once when the class loads, so the application must already be available at that
     * point.
     */
    public static final String cachePath = ServiceLocator.getApplication().getCacheDir().getPath() + "/splash";
    public static final String cacheUrl = "file://" + cachePath;

    public static final IBaseUser user;

    static {
        // Resolved once at class load; if no IBaseUser service exists then, user stays null for
        // the process.
        user = PluginManager.service(IBaseUser.class);
    }

    public static ArrayList<SplashAdBean> readCache() {
        String json = KeyValueStore.getString(CACHE_KEY);
        // A missing or empty entry gives null, not an empty list, and pickAd checks for both.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return (ArrayList<SplashAdBean>) JSON.parseArray(json, SplashAdBean.class);
    }

    public static void saveCache(ArrayList<SplashAdBean> arrayList) {
        // A null list leaves the existing cache untouched, while an empty list is stored as an
        // empty JSON array.
        if (arrayList == null) {
            return;
        }
        String jsonStr = JSON.toJSONString(arrayList);
        L.i("Splash-AdCacheProxy", "saveData: " + jsonStr);
        writeJson(jsonStr);
    }

    public static void writeJson(String json) {
        KeyValueStore.putString(CACHE_KEY, json);
    }

    public static SplashAdBean pickAd() {
        ArrayList<SplashAdBean> cache = readCache();
        List<SplashAdBean> matchBeans = new ArrayList<>();
        if (cache == null || cache.size() == 0) {
            return null;
        }
        for (SplashAdBean bean : cache) {
            long startTime = bean.getStartTime();
            long endTime = bean.getEndTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Both bounds are exclusive. With start 1000 and end 2000, only times 1001 to 1999
            // match.
            if (currentTimeMillis <= startTime || currentTimeMillis >= endTime) {
                L.i("Splash-AdCacheProxy", "id : " + bean.getId() + " time not match");
            } else if (null == user) {
                // Without a user service, the first in-window ad ends the loop. Since matches are
                // added only in the branches below, the result is then null.
                break;
            } else {
                if (user.isLogin()) {
                    // A logged-in user gets ads targeted at their own uid. Untargeted ads (empty
                    // uid) match when content type is 1, or type 2 only when the cached marketing
                    // status is on. Ads for other uids are skipped.
                    if (user.getUid().equals(bean.getUid())) {
                        matchBeans.add(bean);
                    } else if (TextUtils.isEmpty(bean.getUid())) {
                        if (bean.getContentType() == 1) {
                            matchBeans.add(bean);
                        } else if (bean.getContentType() == 2) {
                            ITuyaPersonalCenterPlugin plugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
                            if (plugin != null && plugin.getPushInstance().getMarketingStatusFromCache()) {
                                matchBeans.add(bean);
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else if (TextUtils.isEmpty(bean.getUid()) && bean.getContentType() == 1) {
                    matchBeans.add(bean);
                }
            }
        }
        int matchSize = matchBeans.size();
        L.i("Splash-AdCacheProxy", "matchBeans size: " + matchSize);
        if (matchSize > 0) {
            // Each match has equal chance; with 3 matches the index is 0, 1 or 2.
            int random = new Random().nextInt(matchSize);
            L.i("Splash-AdCacheProxy", "matchBeans random: " + random);
            return matchBeans.get(random);
        }
        return null;
    }
}
