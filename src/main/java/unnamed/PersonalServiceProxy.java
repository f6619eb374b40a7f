/*
 * Forwards a JSON string to the PersonalService on each call and returns the result of u1 or v1
 * unchanged. The service is fetched from ServiceManager anew for every call and is not cached.
 */
package unnamed;

import com.tuya.smart.personalcenter.api.PersonalService;

public class PersonalServiceProxy {
    public String queryUserInfo(String json) {
        return ((PersonalService) ServiceManager.getInstance().getService(PersonalService.class.getName())).u1(json);
    }

    public String queryUserSetting(String json) {
        return ((PersonalService) ServiceManager.getInstance().getService(PersonalService.class.getName())).v1(json);
    }
}
