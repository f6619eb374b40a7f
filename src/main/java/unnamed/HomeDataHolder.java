package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.homepage.repo.api.IHomeDevListRepo;

/** Hands out the home list's data repositories; kind 0 is the home SDK's own cache. */
public class HomeDataHolder {

    public static IDevListRepo<HomeBean, ITuyaHomeDataManager, ITuyaHome> getRepo(int kind) {
        return SdkRepo.INSTANCE;
    }

    public static final class SdkRepo implements IHomeDevListRepo<HomeBean, ITuyaHomeDataManager, ITuyaHome> {
        public static final SdkRepo INSTANCE = new SdkRepo();

        @Override
        public SdkRepo getDataInstance() {
            return this;
        }

        @Override
        public ITuyaHomeDataManager getDataManager() {
            return TuyaHomeSdk.getDataInstance();
        }

        @Override
        public ITuyaHomeDataManager get() {
            return getDataManager();
        }

        /**
         * The family service's current home: from the SDK's cache first when asked, then from the cloud. While no
         * current home is known yet, the load waits for the family service to pick one from the user's homes; a
         * user with no home gets no answer here (the family service tells its observers instead).
         */
        @Override
        public void loadHomeData(final HomeDataCallback callback, final boolean useCache) {
            final AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
            long homeId = family == null ? 0 : family.getCurrentHomeId();
            if (homeId == 0 && family != null) {
                family.L1(new OnCurrentFamilyGetter() {
                    @Override
                    public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                        family.s1(this);
                        loadHomeData(callback, useCache);
                    }
                });
                return;
            }
            if (homeId == 0) {
                callback.onError("NO_HOME", "the user has no current home");
                return;
            }
            if (useCache) {
                HomeBean cached = getDataManager().getHomeBean(homeId);
                if (cached != null) {
                    callback.onSuccess(cached, true);
                }
            }
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    callback.onSuccess(bean, false);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        }
    }
}
