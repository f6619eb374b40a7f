package com.tuya.smart.sharedevice.api;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.api.bean.ShareDeviceLinkResultBean;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;

import java.util.List;

/**
 * Device sharing between accounts: shares made to other users, shares received from them, share
 * links and the contacts shared with.
 */
public interface IDeviceShareUseCase {
    /** One page of the contacts that devices were shared with. */
    void b(int start, int limit, ITuyaResultCallback<ShareDevicesContactListResultBean> callback);

    /** Shares the devices with the account, with a message. */
    void d(long homeId, String countryCode, String account, List<String> devIds, String message,
           ITuyaResultCallback<SharedUserInfoBean> callback);

    /** The users who share devices with the current user. */
    void e(ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /** The users that the devices of the home are shared with. */
    void f(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /** Creates a share link of the device. */
    void g(String devId, int type, long expireTime, int expireNum, int isOpen,
           ITuyaResultCallback<ShareDeviceLinkResultBean> callback);

    /** Shares the devices with the account. */
    void h(long homeId, String countryCode, String account, List<String> devIds, boolean isOS,
           ITuyaResultCallback<SharedUserInfoBean> callback);

    /** Shares every device of the home sharedHomeId with the account. */
    void i(long homeId, String countryCode, String account, long sharedHomeId, IResultCallback callback);

    /** Removes what a user shares with the current user. */
    void k(long memberId, IResultCallback callback);

    /** Removes what the current user shares with a user. */
    void removeUserShare(long memberId, IResultCallback callback);

    void onDestroy();
}
