/*
 * Keeps a process-wide registry of banner listeners, each keyed by the ad page it reports, and
 * feeds them banners: on registration from AdCacheManager's cache, and later from dispatchBanners.
 * The listener list is shared across threads, and each add, remove, clear and copy locks the list
 * itself. It also opens routes for ad target urls. It keeps the splash image directory in step
 * with the current splash bean, downloading a missing image on a background scheduler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.advertisement.api.bean.ADBannerBean;
import com.tuya.smart.advertisement.api.bean.ADSplashBean;
import com.tuya.smart.advertisement.listener.ADBannerResultListener;
import com.tuya.smart.advertisement.util.IDownLoaderListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 广告管理器：管理广告位
 */
public class BannerAdManager {
    public List<ADBannerResultListener> listeners = new ArrayList<ADBannerResultListener>();
    public volatile static BannerAdManager instance;


    /**
     * Locks the class on every call and creates the instance on first use, so concurrent first
     * callers get the same object.
     */
    public static BannerAdManager getInstance() {
        synchronized (BannerAdManager.class) {
            if (instance == null) {
                instance = new BannerAdManager();
            }
        }
        return instance;

    }

    public void addListener(ADBannerResultListener listener) {
        // A listener without a page could never be matched in dispatchBanners, so it is rejected
        // with only a log entry.
        if (listener != null && !TextUtils.isEmpty(listener.getADBannerPage())) {
            if (listeners != null) {
                synchronized (listeners) {
                    listeners.add(listener);
                }
                //如果缓存有，则优先取缓存数据
                ADBannerBean adBannerBean = AdCacheManager.getInstance().getBanner(listener.getADBannerPage());
                if (adBannerBean != null) {
                    listener.onADBannerResult(adBannerBean);
                }
            }
        } else {
            L.e("AdvertisementViewManager", "ADBannerResultListener is null or ADBannerResultListener ADBannerPage  is none");
        }
    }

    public void clearListeners() {
        if (listeners != null) {
            synchronized (listeners) {
                listeners.clear();
            }
        }
    }

    public void removeListener(ADBannerResultListener listener) {
        if (listeners != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 下发给对应广告位的监听
     */
    public void dispatchBanners(CompactArrayMap<String, ADBannerBean> adBannerBeans) {
        // Copying under the lock lets callbacks add or remove listeners while the loop runs
        // without a ConcurrentModificationException. Changes made during the loop take effect on
        // the next dispatch.
        List<ADBannerResultListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<ADBannerResultListener>(listeners);
        }
        for (ADBannerResultListener listener : snapshot) {
            // Listeners whose page has no key in the map get no call; two listeners for the same
            // page both receive the same bean.
            if (adBannerBeans.containsKey(listener.getADBannerPage()))
                listener.onADBannerResult(adBannerBeans.get(listener.getADBannerPage()));
        }
    }

    public void openWebUrl(Context context, String targetUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", targetUrl);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(context, "tuyaweb", bundle));
    }

    /**
     * When no user is logged in, the call does nothing.
     */
    public void openUrlIfLoggedIn(Context context, String targetUrl) {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(context, targetUrl));
        }
    }

    public void downloadSplashImage(ADSplashBean adSplashBean) {

        // Listed before the null check because both the delete-all path and the cache lookup use
        // it.
        Vector<String> cacheFiles =  AdFileUtil.listFiles(AdCacheManager.CACHE_DIR);
        // A null bean means no splash ad, so every file in the cache directory is deleted.
        if (adSplashBean == null) {

            for (String s : cacheFiles) {
                //删除文件
                AdFileUtil.deleteFile(AdCacheManager.CACHE_DIR + "/" + s);
            }
            return;
        }

        if (TextUtils.isEmpty(adSplashBean.getImage()))
            return;

        // Compared against bare names from listFiles, so only the file name taken from the image
        // url is used.
        String fileRealName = AdFileUtil.getFileName(adSplashBean.getImage());

        //缓存中没有这个文件，则删除该路径后重新下载
        if (!cacheFiles.contains(fileRealName)) {
            // Removes whatever sits at that path before the download writes a fresh file; other
            // files in the directory are left in place.
            AdFileUtil.deleteFile(AdCacheManager.CACHE_DIR + "/" + fileRealName);

            // The download runs off the calling thread, and its listener only logs, so callers are
            // not told when it finishes or fails.
            Schedulers2.getCachedScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    SplashDownloader downLoader = new SplashDownloader();
                    downLoader.setDownloadListener(new IDownLoaderListener() {
                        @Override
                        public void onDownloadError(int i, String s) {
                            L.i("AdvertisementViewManager", "onDownloadError");
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                            L.i("AdvertisementViewManager", "onDownloadProgress" + progress);
                        }

                        @Override
                        public void onDownloadFinish() {
                            L.i("AdvertisementViewManager", "onDownloadFinish");
                        }
                    });
                    if (adSplashBean != null) {
                        downLoader.download(adSplashBean.getImage(), AdCacheManager.CACHE_DIR);
                    }
                }
            });

        } else {
            L.i("AdvertisementViewManager", "the file：" + fileRealName + "  has cache ,don't delete");

        }
    }
}
