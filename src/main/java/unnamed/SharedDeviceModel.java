/*
 * Runs device-sharing requests through a use case looked up once from ServiceLocator and turns
 * each callback into a Handler message. Every request method returns without doing anything when
 * no use case was found. Successes go through resultSuccess with a code per operation and failures
 * through resultError with -30. The three share methods turn the USER_DIFFIENT_COUNTRY_URL error
 * into a -31 message carrying a Result whose obj joins the country code and one extra value with
 * "&".
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.tuya.smart.sharedevice.api.IDeviceShareUseCase;
import com.tuya.smart.sharedevice.api.bean.ShareDeviceLinkResultBean;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;
import com.tuya.smart.sharedevice.model.ISharedModel;

import java.util.List;

public class SharedDeviceModel extends BaseModel implements ISharedModel {
    /**
     * Stays null when the service is not registered; onDestroy forwards to it only when present.
     */
    public IDeviceShareUseCase sharedUseCase;

    public SharedDeviceModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        AbsDeviceShareUseCaseService sharedService = (AbsDeviceShareUseCaseService) ServiceLocator.get(AbsDeviceShareUseCaseService.class.getName());
        if (sharedService != null) {
            sharedUseCase = sharedService.getUseCase();
        }
    }

    /**
     * Success posts code 51 with the list; loadRecentSharedUsers uses 50 for the same list type.
     */
    public void loadSharedUsers() {
        if (sharedUseCase == null) {
            return;
        }
        ITuyaResultCallback<List<SharedUserInfoBean>> callback = new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(51, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        };
        sharedUseCase.e(callback);
    }

    public void loadRecentSharedUsers() {
        // The current gid is read even when the method then returns early.
        long gid = ServiceHelper.getCurrentGid();
        if (sharedUseCase == null) {
            return;
        }
        ITuyaResultCallback<List<SharedUserInfoBean>> callback = new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(50, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        };

        sharedUseCase.f(gid, callback);
    }

    /**
     * The five link settings go to the use case unchanged; success posts code 54 with the link
     * result.
     */
    public void shareDeviceLink(String devId, int type, long expireTime, int expireNum, int isOpen) {
        if (sharedUseCase == null) {
            return;
        }
        ITuyaResultCallback<ShareDeviceLinkResultBean> callback = new ITuyaResultCallback<ShareDeviceLinkResultBean>() {
            @Override
            public void onSuccess(ShareDeviceLinkResultBean result) {
                resultSuccess(54, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        };
        sharedUseCase.g(devId, type, expireTime, expireNum, isOpen, callback);
    }

    /**
     * start and limit are passed through unchanged; success posts code 55.
     */
    public void loadContactList(int start, int limit) {
        if (sharedUseCase == null) {
            return;
        }
        ITuyaResultCallback<ShareDevicesContactListResultBean> callback = new ITuyaResultCallback<ShareDevicesContactListResultBean>() {
            @Override
            public void onSuccess(ShareDevicesContactListResultBean result) {
                resultSuccess(55, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        };
        sharedUseCase.b(start, limit, callback);
    }

    /**
     * An empty id returns quietly; otherwise the id must parse as a decimal long, e.g. "1024"
     * becomes 1024, or Long.parseLong throws NumberFormatException. The parse runs before the
     * use-case check, and a null id throws from isEmpty.
     */
    public void removeSharedUser(String devId) {
        if (devId.isEmpty()) {
            return;
        }
        long lGroupId = Long.parseLong(devId);
        if (sharedUseCase == null) {
            return;
        }
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // Success sends a bare message 49 with no payload through sendEvent.
                sendEvent(49);
            }
        };
        sharedUseCase.removeUserShare(lGroupId, callback);
    }

    /**
     * Same parsing rules and success code 49 as removeSharedUser, but sent through the use case's
     * k call, so a receiver cannot tell the two apart by code.
     */
    public void cancelSharedUser(String devId) {
        if (devId.isEmpty()) {
            return;
        }
        long lGroupId = Long.parseLong(devId);
        if (sharedUseCase == null) {
            return;
        }

        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                sendEvent(49);
            }
        };

        sharedUseCase.k(lGroupId, callback);
    }

    /**
     * Sends a message with only the what field set, and does nothing when the handler is null.
     */
    public void sendEvent(int eventType) {
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(eventType);
            this.mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        if (sharedUseCase != null) {
            sharedUseCase.onDestroy();
        }
    }

    public void shareToUsers(long homeId, String devId, String ccode, List<String> accounts, String title) {
        if (sharedUseCase == null) {
            return;
        }
        ITuyaResultCallback<SharedUserInfoBean> callback = new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                // Success posts code 53 with the user info.
                resultSuccess(53, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The -31 message's Result carries the error and obj "ccode&first account", e.g.
                // "1&user1"; accounts must hold at least one entry or get(0) throws.
                if ("USER_DIFFIENT_COUNTRY_URL".equals(errorCode)) {
                    Message msg = mHandler.obtainMessage(-31);
                    Result result = new Result(errorCode, errorMessage);
                    result.obj = ccode + "&" + accounts.get(0);
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(-30, errorCode, errorMessage);
                }
            }
        };
        sharedUseCase.d(homeId, devId, ccode, accounts, title, callback);
    }

    public void shareToAccount(long groupId, String devIds, String ccode, long timez) {

        if (sharedUseCase == null) {
            return;
        }

        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Here obj joins the country code with timez instead of an account, e.g. "1&480".
                if ("USER_DIFFIENT_COUNTRY_URL".equals(errorCode)) {
                    Message msg = mHandler.obtainMessage(-31);
                    Result result = new Result(errorCode, errorMessage);
                    result.obj = ccode + "&" + timez;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(-30, errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                // Success reuses code 53, like shareToUsers, but with a null payload.
                resultSuccess(53, null);
            }
        };

        sharedUseCase.i(groupId, devIds, ccode, timez, callback);
    }

    public void shareByCountry(long groupId, String devIds, String ccode, List<String> accounts, boolean isOS) {
        if (sharedUseCase == null) {
            return;
        }
        ITuyaResultCallback<SharedUserInfoBean> callback = new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                // This share posts code 41 on success, unlike the 53 of the other two share calls.
                resultSuccess(41, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if ("USER_DIFFIENT_COUNTRY_URL".equals(errorCode)) {
                    Message msg = mHandler.obtainMessage(-31);
                    Result result = new Result(errorCode, errorMessage);
                    result.obj = ccode + "&" + accounts.get(0);
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(-30, errorCode, errorMessage);
                }
            }
        };

        sharedUseCase.h(groupId, devIds, ccode, accounts, isOS, callback);
    }
}
