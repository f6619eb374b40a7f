// Stand-in for the API of the app's family service (the current home, the user's homes and their
// listeners), found in the service registry under this class's name. Its callers use both the
// readable names and the shrunk ones (w1, x1, u1, C1, A1, B1, H1, I1, P1, J1, Q1, L1, s1, O1).
// The implementation is com.tuya.smart.family.FamilyService.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.commonbiz.api.family.bean.CurrentFamilyBean;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;
import unnamed.HomeDataCallback;
import java.util.Map;

public abstract class AbsFamilyService extends MallServiceApi {
    /** The current home's id, 0 when the user has none. */
    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract HomeBean getCurrentHomeBean();

    public abstract ITuyaHome getCurrentHome();

    public abstract List<HomeBean> getHomeList();

    /** Makes the home the current one and tells the listeners. */
    public abstract void O1(long homeId, String homeName);

    public abstract void requestHomeDetail(ITuyaHomeResultCallback callback, boolean useCache);

    public abstract void refreshFamilyList(boolean useCache);

    public abstract Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap();

    public abstract void setShowHomeFuncManager(boolean show);

    /** Whether the home tool bar (with its function manager entry) shows, as last set above. */
    public abstract boolean D1();

    /** The room of a device (A1) or of a group (B1) in the current home. */
    public abstract RoomBean A1(String devId);

    public abstract RoomBean B1(long groupId);

    public abstract void registerFamilyObserver(OnFamilyChangeObserver observer);

    public abstract void unregisterFamilyObserver(OnFamilyChangeObserver observer);

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void J1(OnFamilyUpdateToolBarObserver observer);

    public abstract void Q1(OnFamilyUpdateToolBarObserver observer);

    /** Answers the getter with the current home (now, or once the home list is known). */
    public abstract void L1(OnCurrentFamilyGetter getter);

    public abstract void s1(OnCurrentFamilyGetter getter);

    // The other names the callers use for the same things.
    public long w1() { return getCurrentHomeId(); }
    public void requestCurrentFamily(OnCurrentFamilyGetter getter) { L1(getter); }
    public long getCurrentFamilyId() { return getCurrentHomeId(); }
    public long getFamilyId() { return getCurrentHomeId(); }
    public long getCurrentGroupId() { return getCurrentHomeId(); }
    public String x1() { return getCurrentHomeName(); }
    public String getCurrentFamilyName() { return getCurrentHomeName(); }
    public HomeBean u1() { return getCurrentHomeBean(); }

    /** The current home's details for the home page's data block (fetched, not from the cache), once there is a current home. */
    public void requestHomeData(final HomeDataCallback callback, final boolean useCache) {
        if (getCurrentHomeId() == 0) {
            L1(new OnCurrentFamilyGetter() {
                @Override
                public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                    s1(this);
                    requestHomeData(callback, useCache);
                }
            });
            return;
        }
        requestHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                callback.onSuccess(bean, false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        }, useCache);
    }

    public CurrentFamilyBean getCurrentFamily() {
        HomeBean home = getCurrentHomeBean();
        return home == null ? null : new CurrentFamilyBean(home);
    }

    public CurrentFamilyBean C1() { return getCurrentFamily(); }
    public CurrentFamilyBean getCurrentFamilyDetail() { return getCurrentFamily(); }
    public Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoCache() { return getFamilyExtraInfoMap(); }
    public void addFamilyObserver(OnFamilyChangeObserver o) { registerFamilyObserver(o); }
    public void removeFamilyObserver(OnFamilyChangeObserver o) { unregisterFamilyObserver(o); }
    public void registerFamilyChangeObserver(OnFamilyChangeObserver o) { registerFamilyObserver(o); }
    public void unregisterFamilyChangeObserver(OnFamilyChangeObserver o) { unregisterFamilyObserver(o); }
    public void I1(OnFamilyChangeExObserver2 o) { registerFamilyObserver(o); }
    public void P1(OnFamilyChangeExObserver2 o) { unregisterFamilyObserver(o); }
    public void H1(OnFamilyDetailObserver o) { registerFamilyDetailObserver(o); }
    public void addFamilyDetailObserver(OnFamilyDetailObserver o) { registerFamilyDetailObserver(o); }
    public void removeFamilyDetailObserver(OnFamilyDetailObserver o) { unregisterFamilyDetailObserver(o); }
    public void addCurrentFamilyGetter(OnCurrentFamilyGetter g) { L1(g); }
    public void removeCurrentFamilyGetter(OnCurrentFamilyGetter g) { s1(g); }
    public void registerFamilyGetter(OnCurrentFamilyGetter g) { L1(g); }
    public void unregisterFamilyGetter(OnCurrentFamilyGetter g) { s1(g); }
}
