package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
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
    }
}
