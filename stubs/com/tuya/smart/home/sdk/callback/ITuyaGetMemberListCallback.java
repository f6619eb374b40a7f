// Stand-in for the vendor SDK's callback answering with the members of a home.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;
import java.util.List;

public interface ITuyaGetMemberListCallback {
    void onSuccess(List<MemberBean> memberBeans);
    void onError(String errorCode, String error);
}
