// Stand-in for the vendor's privacy-authorization module: it keeps the logged-in user's privacy
// authorizations as the cloud holds them (standin.cloud.MessageCloudApis), fetched when asked and
// again when the app says they changed. A user who has chosen none has only the defaults (an empty
// map); with no one logged in the cloud refuses and none is kept.
package com.tuya.smart.privacy.setting;

import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.sdk.bean.privacy.AuthorizationType;
import com.tuya.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.EnumMap;

import standin.cloud.MessageCloudApis;
import standin.cloud.Reply;

public class PrivacyAuthorizationService extends AbsPrivacyAuthorizationService {
    private volatile PrivacyAuthorizationBean kept;

    @Override
    public void requestAuthorization() {
        s1();
    }

    @Override
    public PrivacyAuthorizationBean t1() {
        return kept;
    }

    @Override
    public void s1() {
        Reply.answer(this, MessageCloudApis::privacy, statusMap -> {
            PrivacyAuthorizationBean bean = new PrivacyAuthorizationBean();
            bean.setHasDefaultValue(statusMap == null);
            bean.setStatusMap(statusMap == null ? new EnumMap<>(AuthorizationType.class) : statusMap);
            kept = bean;
        }, (code, message) -> kept = null);
    }

    @Override
    public void w1() {
        s1();
    }
}
