package unnamed;

import com.tuya.smart.advertisement.api.bean.ADBannerBean;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads kept on this phone: the banners last given for each ad slot, and the directory the splash
 * picture is downloaded into.
 */
public class AdCacheManager {
    public static final String CACHE_DIR = new File(AppContextHolder.getAppContext().getCacheDir(), "splash").getPath();

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, ADBannerBean> banners = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** The banner kept for the slot, or null. */
    public ADBannerBean getBanner(String page) {
        return banners.get(page);
    }
}
