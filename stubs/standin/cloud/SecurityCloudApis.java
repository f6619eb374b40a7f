// Part of the cloud stand-in: the security APIs, answered from the arming SDK stand-in's per-home state.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.armlib.security.TuyaSecuritySdk;
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.tuya.sdk.security.enums.HomeStateType;
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback;

final class SecurityCloudApis {
    private SecurityCloudApis() {
    }

    static void register() {
        // A home is a security home once it has a security gateway; mode 0 disarmed, 1 stay, 2 away.
        CloudApi.serve("tuya.m.security.home.check", post -> {
            long homeId = post.getLongValue("gid");
            Cloud.home(homeId);
            TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();
            JSONObject answer = new JSONObject();
            sdk.getHomeState(homeId, new ITuyaSecurityResultCallback<HomeBaseStateBean>() {
                @Override
                public void onSuccess(HomeBaseStateBean state) {
                    answer.put("securityHome", state.type != HomeStateType.EMPTY);
                }

                @Override
                public void onFailure(String code, String detail) {
                }
            });
            TuyaSecuritySdk.Home home = sdk.home(homeId);
            answer.put("mode", Math.max(home.mode.getValue(), 0));
            answer.put("alarmState", home.alarms.isEmpty() ? 0 : 1);
            return answer;
        });
    }
}
