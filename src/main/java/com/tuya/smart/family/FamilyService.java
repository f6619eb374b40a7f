package com.tuya.smart.family;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.FamilyRefreshEvent;

/**
 * The family service: which of the user's homes is the current one (kept in the preferences, per
 * user), the homes the user has joined as the SDK last gave them, and the listeners of both.
 * Registered in the service registry under AbsFamilyService; a home renamed, removed or left in
 * the family settings (FamilyRefreshEvent on the SDK event bus) has it fetch the homes again.
 */
public class FamilyService extends AbsFamilyService {
    static final String KEY_CURRENT_HOME = "family_current_home_id_";

    private final List<OnFamilyChangeObserver> familyObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyDetailObserver> detailObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyUpdateToolBarObserver> toolBarObservers = new CopyOnWriteArrayList<>();
    private final List<OnCurrentFamilyGetter> getters = new CopyOnWriteArrayList<>();
    private final Map<Long, FamilyExtraInfoBean> extraInfo = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<HomeBean> homes = new ArrayList<>();
    private String homesUid;
    private boolean showHomeFuncManager;
    /** The user whose observers were last told of having no home (each hears it once, not at each refresh). */
    private String noneToldUid;
    /** The homes that the user left or deleted in this app (FamilyUseCase), until a fetch lists them again. */
    public static final Set<Long> leftByUser = new CopyOnWriteArraySet<>();

    public FamilyService() {
        TuyaSdk.getEventBus().register(this);
    }

    public void onEventMainThread(FamilyRefreshEvent event) {
        refreshFamilyList(false);
    }

    private static String key() {
        String uid = TuyaHomeSdk.getUserInstance().getUid();
        return KEY_CURRENT_HOME + (uid == null ? "" : uid);
    }

    /** The homes last fetched, while they are the signed-in user's; none once another user signs in. */
    private List<HomeBean> homes() {
        String uid = TuyaHomeSdk.getUserInstance().getUid();
        return uid != null && uid.equals(homesUid) ? homes : new ArrayList<>();
    }

    private HomeBean find(long homeId) {
        for (HomeBean home : homes()) {
            if (home.getHomeId() == homeId) {
                return home;
            }
        }
        return null;
    }

    /** The stored current home while it is one of the user's homes, else the first of them. */
    @Override
    public long getCurrentHomeId() {
        long stored = PreferencesUtil.getLong(key());
        List<HomeBean> homes = homes();
        if (find(stored) != null || (homes.isEmpty() && stored != 0)) {
            return stored;
        }
        return homes.isEmpty() ? 0 : homes.get(0).getHomeId();
    }

    @Override
    public String getCurrentHomeName() {
        HomeBean home = getCurrentHomeBean();
        return home == null ? "" : home.getName();
    }

    @Override
    public HomeBean getCurrentHomeBean() {
        long id = getCurrentHomeId();
        HomeBean home = find(id);
        return home != null ? home : TuyaHomeSdk.getDataInstance().getHomeBean(id);
    }

    @Override
    public ITuyaHome getCurrentHome() {
        return TuyaHomeSdk.newHomeInstance(getCurrentHomeId());
    }

    @Override
    public List<HomeBean> getHomeList() {
        return new ArrayList<>(homes());
    }

    @Override
    public void O1(long homeId, String homeName) {
        PreferencesUtil.set(key(), homeId);
        HomeBean home = find(homeId);
        boolean share = home != null && !home.isAdmin();
        for (OnFamilyChangeObserver o : familyObservers) {
            tellShift(o, homeId, homeName, share);
        }
        answerGetters();
    }

    /** Tells an observer that the current home changed, under each name its kind has for that. */
    private static void tellShift(OnFamilyChangeObserver o, long homeId, String homeName, boolean share) {
        o.onFamilyShift(homeId, homeName);
        if (o instanceof OnFamilyChangeExObserver2) {
            ((OnFamilyChangeExObserver2) o).f0(homeId, homeName, share);
            ((OnFamilyChangeExObserver2) o).q(homeId, homeName);
        }
    }

    private void answerGetters() {
        answer(getters);
    }

    private void answer(List<OnCurrentFamilyGetter> asked) {
        long id = getCurrentHomeId();
        if (id == 0) {
            return;
        }
        String name = getCurrentHomeName();
        for (OnCurrentFamilyGetter g : asked) {
            main.post(() -> {
                if (getters.contains(g)) {
                    g.onCurrentFamilyInfoGet(id, name);
                }
            });
        }
    }

    @Override
    public void requestHomeDetail(ITuyaHomeResultCallback callback, boolean useCache) {
        getCurrentHome().getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                for (OnFamilyDetailObserver o : detailObservers) {
                    o.onGetCurrentFamilyDetail(bean);
                }
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches the homes the user has joined (status 2, not those it is only invited to); the
     * listeners hear of the list and the current home's name, of a lost current home, or of none.
     */
    @Override
    public void refreshFamilyList(boolean useCache) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                long before = getCurrentHomeId();
                HomeBean old = find(before);
                boolean byUser = leftByUser.contains(before);
                homes = new ArrayList<>();
                for (HomeBean home : list == null ? new ArrayList<HomeBean>() : list) {
                    leftByUser.remove(home.getHomeId());
                    if (home.getHomeStatus() == 2) {
                        homes.add(home);
                    }
                }
                homesUid = TuyaHomeSdk.getUserInstance().getUid();
                long now = getCurrentHomeId();
                String uid = String.valueOf(homesUid);
                boolean toldNone = homes.isEmpty() && uid.equals(noneToldUid);
                noneToldUid = homes.isEmpty() ? uid : null;
                for (OnFamilyChangeObserver o : familyObservers) {
                    if (toldNone) {
                        continue;
                    }
                    if (homes.isEmpty()) {
                        if (o instanceof OnFamilyChangeExObserver2) {
                            ((OnFamilyChangeExObserver2) o).onNotifyNoneFamily(old != null);
                            ((OnFamilyChangeExObserver2) o).t0();
                        } else if (o instanceof OnFamilyChangeExObserver) {
                            ((OnFamilyChangeExObserver) o).onFamilyCleared();
                        }
                        continue;
                    }
                    if (old != null && find(before) == null && o instanceof OnFamilyChangeExObserver2) {
                        ((OnFamilyChangeExObserver2) o).onCurrentFamilyRemoved(before, old.getName(), byUser);
                        ((OnFamilyChangeExObserver2) o).C(old.getName());
                    }
                    if (now != before) {
                        HomeBean current = find(now);
                        tellShift(o, now, getCurrentHomeName(), current != null && !current.isAdmin());
                    }
                    if (o instanceof OnFamilyChangeExObserver2) {
                        ((OnFamilyChangeExObserver2) o).onCurrentFamilyNameChanged(getCurrentHomeName());
                        ((OnFamilyChangeExObserver2) o).onFamilyDataRefreshed();
                        ((OnFamilyChangeExObserver2) o).M(getHomeList(), getCurrentHomeBean());
                        ((OnFamilyChangeExObserver2) o).onNotifyAvailableFamiliesChanged(getHomeList(), getCurrentHomeBean());
                    }
                }
                answerGetters();
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap() {
        return extraInfo;
    }

    @Override
    public void setShowHomeFuncManager(boolean show) {
        showHomeFuncManager = show;
        for (OnFamilyUpdateToolBarObserver o : toolBarObservers) {
            o.a(show);
        }
    }

    @Override
    public boolean D1() {
        return showHomeFuncManager;
    }

    @Override
    public RoomBean A1(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    @Override
    public RoomBean B1(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
    }

    @Override
    public void registerFamilyObserver(OnFamilyChangeObserver observer) {
        if (observer != null && !familyObservers.contains(observer)) {
            familyObservers.add(observer);
        }
    }

    @Override
    public void unregisterFamilyObserver(OnFamilyChangeObserver observer) {
        familyObservers.remove(observer);
    }

    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        if (observer != null && !detailObservers.contains(observer)) {
            detailObservers.add(observer);
        }
    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
        detailObservers.remove(observer);
    }

    @Override
    public void J1(OnFamilyUpdateToolBarObserver observer) {
        if (observer != null && !toolBarObservers.contains(observer)) {
            toolBarObservers.add(observer);
        }
    }

    @Override
    public void Q1(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    @Override
    public void L1(OnCurrentFamilyGetter getter) {
        if (getter == null || getters.contains(getter)) {
            return;
        }
        getters.add(getter);
        if (homes().isEmpty()) {
            refreshFamilyList(true);
        } else {
            List<OnCurrentFamilyGetter> one = new ArrayList<>();
            one.add(getter);
            answer(one);
        }
    }

    @Override
    public void s1(OnCurrentFamilyGetter getter) {
        getters.remove(getter);
    }
}
