/*
 * Static helpers that read device lists, room lookups and id lists from the TokenManager singleton
 * and shape them for device-pairing screens. Devices whose hasConfigZigbee() is true become
 * DeviceGatewayBean entries, with online ones first. getGatewayState and getDeviceNameById then
 * read such a list. fetchMethodUrl and loadCategoryData turn asynchronous service callbacks into
 * calls on the caller's callback. The two scan-list methods classify or filter scanned devices by
 * ZIGBEE_SUB support.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.inter.IUrlResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ActivatorDeviceHelper {
    public static List<DeviceGatewayBean> getZigbeeGatewayList() {
        List<DeviceBean> t = TokenManager.Companion.getInstance().getDeviceList();
        // Online entries collect here and offline ones in arrayList2, which is appended at the
        // end. Online gateways therefore come first, and each group keeps the device list's order.
        // Example: devices A offline, B online and C online give B, C, A.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (DeviceBean deviceBean : t) {
            if (deviceBean.hasConfigZigbee()) {
                // A null room lookup leaves the entry's room id and name unset.
                TyActivatorSubRelationBean n1 = TokenManager.Companion.getInstance().getRoomBean(deviceBean.getDevId());
                DeviceGatewayBean deviceGatewayBean = new DeviceGatewayBean();
                deviceGatewayBean.setDevId(deviceBean.getDevId());
                deviceGatewayBean.setOnline(deviceBean.getIsOnline());
                deviceGatewayBean.setDevIcon(deviceBean.getIconUrl());
                if (n1 != null) {
                    deviceGatewayBean.setRoomId(n1.getId());
                    deviceGatewayBean.setRoomName(n1.getName());
                }
                deviceGatewayBean.setDevName(deviceBean.getName());
                if (deviceBean.getIsOnline()) {
                    arrayList.add(deviceGatewayBean);
                } else {
                    arrayList2.add(deviceGatewayBean);
                }
            }
        }
        if (arrayList2.size() > 0) {
            arrayList.addAll(arrayList2);
        }
        return arrayList;
    }

    public static List<String> getHomeDevIds() {
        return TokenManager.Companion.getInstance().getHomeDevIds();
    }

    public static List<String> getGroupDevIds() {
        return TokenManager.Companion.getInstance().getGroupDevIds();
    }

    public static List<String> getSharedDevIds() {
        return TokenManager.Companion.getInstance().getSharedDevIds();
    }

    public static void subscribeDevices(IDataCallBack iDataCallBack) {
        TokenManager.Companion.getInstance().subscribeDevices(iDataCallBack);
    }

    /**
     * The reply reaches iUrlResponse.a as code, message and url. Success gives "0" with the url. A
     * null config or an empty method_url gives "1" with a null url. A failed request passes its
     * own code and message with a null url.
     */
    public static void fetchMethodUrl(final IUrlResponse iUrlResponse) {
        CommonConfigFacade.INSTANCE.requestCommonConfig(new ICommonConfigCallback() {
            @Override // com.tuya.smart.android.user.api.ICommonConfigCallback
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if (commonConfigBean != null) {
                    String method_url = commonConfigBean.getMethod_url();
                    if (!TextUtils.isEmpty(method_url)) {
                        iUrlResponse.a("0", "success", method_url);
                        return;
                    }
                }
                iUrlResponse.a("1", "data null erroe", null);
            }

            @Override // com.tuya.smart.android.user.api.ICommonConfigCallback
            public void onError(String str, String str2) {
                iUrlResponse.a(str, str2, null);
            }
        });
    }

    public static void loadCategoryData(final IDataCallBack iDataCallBack) {
        // The service is found by its class name. If none is registered, the callback gets error
        // code "0" and nothing is loaded.
        final TyGuideDeviceService tyGuideDeviceService = (TyGuideDeviceService) ServiceManager.getInstance().findService(TyGuideDeviceService.class.getName());
        if (tyGuideDeviceService != null) {
            CategoryLevelThirdBean t1 = tyGuideDeviceService.t1();
            CategoryLevelThirdBean w1 = tyGuideDeviceService.w1();
            // If t1() or w1() already returns a non-null bean, success is reported at once with
            // the service itself. x1 is started only when both are null.
            if (t1 != null || w1 != null) {
                iDataCallBack.onSuccess(tyGuideDeviceService);
            } else {
                tyGuideDeviceService.x1(new IResultResponse<List<CategoryLevelOneBean>>() {
                    @Override // com.tuya.smart.activator.guide.api.callback.IResultResponse
                    public void onSuccess(List<CategoryLevelOneBean> list) {
                        // After x1 succeeds, t1() and w1() are called again and their results are
                        // discarded. The service, not the loaded list, is passed to onSuccess.
                        tyGuideDeviceService.t1();
                        tyGuideDeviceService.w1();
                        iDataCallBack.onSuccess(tyGuideDeviceService);
                    }

                    @Override // com.tuya.smart.activator.guide.api.callback.IResultResponse
                    public void onError(@NotNull String str, @NotNull String str2) {
                        iDataCallBack.onError(str, str2);
                    }
                });
            }
        } else {
            iDataCallBack.onError("0", "get data null");
        }
    }

    /**
     * A null or empty list gives 0. A single gateway gives 3 if online and 4 if offline. Two or
     * more gateways give 1 when str is null or empty and 2 otherwise, so str is tested only for
     * emptiness. Example: two gateways and "abc" give 2.
     */
    public static int getGatewayState(List<DeviceGatewayBean> list, String str) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        if (list.size() == 1) {
            return list.get(0).isOnline() ? 3 : 4;
        }
        if (TextUtils.isEmpty(str)) {
            return 1;
        }
        return 2;
    }

    /**
     * Returns the name of the first entry whose dev id equals str. A null or empty list, an empty
     * str or no match gives the empty string.
     */
    public static String getDeviceNameById(List<DeviceGatewayBean> list, String str) {
        if (list == null || list.size() == 0) {
            return "";
        }
        for (DeviceGatewayBean deviceGatewayBean : list) {
            if (!TextUtils.isEmpty(str) && str.equals(deviceGatewayBean.getDevId())) {
                return deviceGatewayBean.getDevName();
            }
        }
        return "";
    }

    // 2 when the ZIGBEE_SUB entries match the list size, 1 when there is at least one, else 0
    public static int getZigbeeSubLevel(List<TyActivatorScanDeviceBean> list) {
        if (list == null || list.size() <= 0) {
            return 0;
        }
        // Each ZIGBEE_SUB in each entry's mode list adds one, so modes are counted rather than
        // entries. Example: three entries where only the second lists it give i2 = 1 and level 1.
        // All three listing it once give 3 and level 2.
        int i2 = 0;
        for (TyActivatorScanDeviceBean tyActivatorScanDeviceBean : list) {
            for (TyDeviceActiveModeEnum mode : tyActivatorScanDeviceBean.getSupprotActivatorTypeList()) {
                if (mode == TyDeviceActiveModeEnum.ZIGBEE_SUB) {
                    i2++;
                }
            }
        }
        return i2 == list.size() ? 2 : i2 >= 1 ? 1 : 0;
    }

    /**
     * Keeps, in input order, the entries whose supported-mode list has no ZIGBEE_SUB. Null or
     * empty input gives a new empty list.
     */
    public static List<TyActivatorScanDeviceBean> filterNonZigbeeSub(List<TyActivatorScanDeviceBean> list) {
        ArrayList arrayList = new ArrayList();
        if (list == null || list.size() <= 0) {
            return arrayList;
        }
        for (TyActivatorScanDeviceBean tyActivatorScanDeviceBean : list) {
            Iterator<TyDeviceActiveModeEnum> it = tyActivatorScanDeviceBean.getSupprotActivatorTypeList().iterator();
            boolean z = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next() == TyDeviceActiveModeEnum.ZIGBEE_SUB) {
                    z = true;
                    break;
                }
            }
            if (!z) {
                arrayList.add(tyActivatorScanDeviceBean);
            }
        }
        return arrayList;
    }

    public static boolean hasHomeDevIds() {
        // True only for a non-null, non-empty list. The getter is called twice per check, and the
        // two sibling methods below work the same way.
        return getHomeDevIds() != null && getHomeDevIds().size() > 0;
    }

    public static boolean hasGroupDevIds() {
        return getGroupDevIds() != null && getGroupDevIds().size() > 0;
    }

    public static boolean hasSharedDevIds() {
        return getSharedDevIds() != null && getSharedDevIds().size() > 0;
    }
}
