/*
 * Creates one HomeDeviceProxy on the first getInstance call and returns it after that, unless the
 * public field is replaced.
 */
package unnamed;

import com.tuya.smart.homepage.repo.IHomePageDeviceCoreProxy;

public class HomePageDeviceProvider {
    public static IHomePageDeviceCoreProxy instance;

    public static IHomePageDeviceCoreProxy getInstance() {
        if (instance == null) {
            instance = new HomeDeviceProxy();
        }

        return instance;
    }
}
