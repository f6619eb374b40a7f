// Stand-in for the vendor's privacy-setting module: the model of the advanced authorization page.
package com.tuya.smart.privacy.setting.model;

import com.tuya.smart.privacy.setting.bean.AuthChoiceBean;
import com.tuya.smart.sdk.bean.privacy.AuthorizationType;
import com.tuya.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.List;
import java.util.Map;

public interface IAdvancedAuthModel {
    /** Saves the chosen authorization of each kind. */
    void T5(Map<AuthorizationType, Boolean> statusMap);

    /** The choices the page shows for the kept authorization state. */
    List<AuthChoiceBean> g8(PrivacyAuthorizationBean bean);

    void onDestroy();
}
