/*
 * Builds and keeps current the ordered list of setting items shown on a camera device's settings
 * screen, then turns it into display items on request. The constructor picks one page layout from
 * the device's state: local AP mode, base station, shared device, a "TOSEECamera" UI, or by
 * default an async chain (product config, then the optional freeze status, then third-party
 * controls and offline status) that ends in rebuildAllItems. Every builder and network callback
 * writes to the shared cameraFuncs list, and each sends handler message 1203 once the list has
 * changed. User clicks and switches are routed to items by id through y and c9. D0 and U0 remove
 * the device, and onDestroy releases the business objects that later callbacks check for null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.camera.base.HomeDataManagerUtil;
import com.tuya.smart.camera.base.bean.ProductConfigBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DeviceInfoUtils;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.ipc.panel.api.ITuyaCameraSettingInterceptCallback;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ipc camera settings presenter
 */
public class CameraSettingModel extends BaseCameraPresenter implements ICameraSettingModel {
    /**
     * Display order is insertion order, because a() hands the whole list to DisplayItemFactory.
     * Copy-on-write lets the for-each loops in network callbacks keep iterating while a rebuild
     * clears or appends to the list, without throwing ConcurrentModificationException.
     */
    public final List<ICameraFunc> cameraFuncs = new CopyOnWriteArrayList<>();
    /**
     * Set to true either when a cached 4g config string is found or when the server's config for
     * this product has config metas. It decides whether buildPageByState checks the freeze status,
     * and it is passed to CloudStorageFunc.
     */
    public boolean has4gTraffic;// whether a 4g traffic config exists for the product
    public CameraSettingBusiness bs;
    public DeviceSettingRepository recommendGoodsBusiness;
    public HBusiness productConfigBusiness;
    /**
     * Created lazily, only once, by ensureSleepItem. The same instance is re-added after every
     * clear, so the show flag and jump URL set by loadRecommendGoods survive rebuilds.
     */
    public FeedbackTracker recommendGoods;
    /**
     * Starts from the locally stored value in loadModeApSupport and is corrected by
     * fetchModeApStatus once the server answers.
     */
    public boolean apModeSupported;
    /**
     * Final and filled in place: loadThirdControls clears it and re-adds the controls that match
     * the device's attribute bits.
     */
    public final ArrayList<ThirdControlBean> thirdControlList;
    public OffLineInteractor offLineInteractor;
    public String deviceId;
    public CameraSettingHelper cameraSettingHelper = null;
    /**
     * Written by loadOfflineStatus and read by addOfflineItems. Both the section header and the
     * OfflineNotificationFunc take this flag.
     */
    public boolean offlineSupported;
    /**
     * Loaded by loadOfflineStatus only after support is confirmed, and overwritten by u1 only
     * after the server accepts a change.
     */
    public boolean offlineStatus;
    public final AbsDeviceService deviceService;
    /**
     * Keyed by getDevId(), which is null when mDeviceBean is null. It holds "callmode_count" and
     * "mode_ap_support".
     */
    public final CameraSpHelper localStore;

    /**
     * Exactly one branch runs, in priority order, so a base station that is also in local AP mode
     * gets the basic page. Only the last branch is asynchronous; every other branch builds its
     * list before the constructor returns.
     */
    public CameraSettingModel(Context context, SafeHandler handler, String deviceId) {
        super(context, deviceId, handler);
        this.deviceId = deviceId;
        thirdControlList = new ArrayList<>();
        bs = new CameraSettingBusiness();
        recommendGoodsBusiness = new DeviceSettingRepository();
        productConfigBusiness = new HBusiness();
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        localStore = new CameraSpHelper(mContext, getDevId());

        // Uses the constructor argument as given, not getDevId(), so the holder is set even when
        // the device bean is missing.
        CurrentDeviceHolder.INSTANCE.setDevId(deviceId);

        // With no device bean no page is built, the list stays empty and message 1203 is not sent.
        if (mDeviceBean == null) {
            Logger6.error("CameraSettingModel", "deviceBean is null");
        } else if (isLocalApMode()) {// local ap mode
            buildBasicPage();
        } else if (isBaseStation()) {
            buildApPage();
        } else if (isShare()) {
            buildShareItems();
        } else if (isTosee()) {
            buildTosePage();
        } else {
            // load product config
            loadProductConfig();
        }
    }

    /**
     * Parses the string form of l4() as JSON and is true only when "is_ap" equals 1 and the device
     * is locally online. A missing "is_ap" key gives null, which is not equal to 1. A parse error,
     * or a null result whose toString() throws inside the try, prints the stack trace and also
     * gives false.
     */
    public final boolean isLocalApMode() {
        Object object = mMQTTCamera.l4();
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (jsonObject != null && Integer.valueOf(1).equals(jsonObject.getInteger("is_ap"))
                && mDeviceBean != null && mDeviceBean.getIsLocalOnline());
    }

    /**
     * Only devices whose UI name is "ipcBaseStation" qualify. Their bean is looked up again by id,
     * and they count when the product category is "nvr" or "dvr". addOtherItems uses this to
     * choose RestartDeviceFunc2 over RestartDeviceFunc.
     */
    public final boolean isNvrBaseStation(DeviceBean item) {
        if (item != null && "ipcBaseStation".equals(item.getUiName())) {
            DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(item.getDevId());
            if (deviceBean == null) return false;
            String category = deviceBean.getProductBean().getCategory();
            return category.equals("nvr") || category.equals("dvr");
        }
        return false;
    }

    /**
     * Looks up the device whose id equals this device's mesh id, and is true when that device's
     * category is "nvr" or "dvr". addOtherItems leaves out the remove-config item in that case.
     */
    public final boolean isMeshNvr(DeviceBean item) {
        if (item != null && item.getMeshId() != null) {
            DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(item.getMeshId());
            if (deviceBean == null) return false;
            String category = deviceBean.getProductBean().getCategory();
            return category.equals("nvr") || category.equals("dvr");
        }
        return false;
    }

    /**
     * Both calls must be true. This result chooses between the private page and the normal page in
     * buildPageByState, loadFreezeStatus and handleSleepEvent.
     */
    public final boolean isPrivateModeSupported() {
        return mMQTTCamera.isSupportSleep() && mMQTTCamera.M0();
    }

    public final boolean isBaseStation() {
        return mDeviceBean != null && "ipcBaseStation".equals(mDeviceBean.getUiName());
    }

    public final boolean isTosee() {
        return mDeviceBean != null && "TOSEECamera".equals(mDeviceBean.getUiName());
    }

    /**
     * A null manager gives false. Otherwise either c0() or R() is enough.
     */
    public final boolean isCameraActive(ITuyaMqttCameraDeviceManager manager) {
        return manager != null && (manager.c0() || manager.R());
    }

    /**
     * Builds the page for a base station
     */
    public final void buildApPage() {
        // Header and removal items are added whether or not the device is online. Each section
        // header takes the support flag computed just before it, and the items under it are added
        // only while the device is online.
        addHeaderItems();
        if (inOnline()) {
            boolean apSwitchSupport = mMQTTCamera.K1();
            cameraFuncs.add(new SectionHeaderFunc(
                    "cameraSetting_basicSectionHeaderCfgItem",
                    StringRes10.ipc_settings_page_basic_function_txt,
                    apSwitchSupport));
            cameraFuncs.add(new BaseStationBasicFunc(mMQTTCamera));
            boolean storageSupported = StorageSettingFunc.isStorageAvailable(mMQTTCamera);
            cameraFuncs.add(new SectionHeaderFunc(
                    "cameraSetting_storageSectionHeaderCfgItem",
                    StringRes10.ipc_settings_page_storage_txt,
                    storageSupported));
            cameraFuncs.add(new StorageSettingFunc(1302, mMQTTCamera));
            boolean cameraKitSupport = isCameraActive(mMQTTCamera);
            cameraFuncs.add(new SectionHeaderFunc(
                    "cameraSetting_advanceSectionHeaderCfgItem",
                    StringRes10.ipc_setting_advanced_setting,
                    cameraKitSupport));
            cameraFuncs.add(new BaseDeviceInfoFunc(1320, mMQTTCamera));
            cameraFuncs.add(new TimeZoneFunc(1321, mMQTTCamera));
        }
        cameraFuncs.add(new GatewayRemoveFunc(1409, mMQTTCamera));
        addOtherItems();
        // Sent once, after the whole list has been appended.
        mHandler.sendEmptyMessage(1203);
    }

    public final void buildTosePage() {
        // Unlike buildApPage, this also adds the recommend-goods tracker through ensureSleepItem,
        // right after the header items.
        addHeaderItems();
        ensureSleepItem();
        if (inOnline()) {
            cameraFuncs.add(new MotionDetectFunc(mMQTTCamera, 1219));
            cameraFuncs.add(new TalkModeFunc(getDevId(), mMQTTCamera, 1210));
            cameraFuncs.add(new PirSettingPresenter(mMQTTCamera, 1220));
            cameraFuncs.add(new LedModeFunc(1327, 1328, mMQTTCamera));
            cameraFuncs.add(new CameraSettingDetectFunc(1211, mMQTTCamera));
            cameraFuncs.add(new SdCardSettingFunc(1213, mMQTTCamera));
        }
        addOtherItems();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Clears the list first because it can run after another page was built, from the
     * freeze-status callback or a SLEEP event. Under the basic section it adds only motion
     * tracking.
     */
    public void buildPrivatePage() {
        cameraFuncs.clear();
        addHeaderItems();
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_basicSectionHeaderCfgItem",
                StringRes10.ipc_settings_page_basic_function_txt));
        cameraFuncs.add(new MotionTrackFunc(mMQTTCamera, 1227));
        addValueAddedItems();
        addOtherItems();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * 构建分享设备页面
     */
    public final void buildShareItems() {
        // Unlike the other pages, it starts with a ShareNameFunc instead of addHeaderItems. The
        // name is filled in later by getShareInfo.
        cameraFuncs.add(new ShareNameFunc());
        cameraFuncs.add(new AutoLightFunc(1208));
        // The stored count defaults to -1 when absent. For example, a stored 2 adds the basic
        // section with TalkModeFunc, while -1 or 3 skips both.
        boolean showTwoWayTLK = localStore.getInt("callmode_count", -1) == 2;
        if (showTwoWayTLK) {
            cameraFuncs.add(new SectionHeaderFunc(
                    "cameraSetting_basicSectionHeaderCfgItem",
                    StringRes10.ipc_settings_page_basic_function_txt));
            cameraFuncs.add(new TalkModeFunc(getDevId(), mMQTTCamera, 1210));
        }
        ensureSleepItem();
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_otherSectionHeaderCfgItem",
                StringRes10.ipc_settings_page_other_function_txt));
        cameraFuncs.add(new MessageCenterFunc(1214));
        cameraFuncs.add(new CameraSettingRemoveItem(1217));
        if (null != mDeviceBean) {
            // The request is asynchronous, so the 1203 message at the end of this method goes out
            // before the name arrives; updateShareName sends another one. On failure the share
            // name stays as ShareNameFunc was constructed.
            bs.getShareInfo(mDeviceBean.getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ShareInfoBean shareInfoBean, String apiName) {

                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ShareInfoBean shareInfoBean, String apiName) {
                    updateShareName(shareInfoBean);
                }
            });
        }
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Appends to the current list without clearing it. It is the fallback when the device is
     * offline, the product config request fails, or the 4g traffic is frozen.
     */
    public void buildDefaultPage() {
        addHeaderItems();
        ensureSleepItem();
        addValueAddedItems();
        addOtherItems();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * 构建正常页面
     */
    public void buildNormalPage() {
        // Neither load changes the list right away. Each load's callback calls rebuildAllItems, so
        // the list is rebuilt two times, or three when offline support is confirmed, and the last
        // callback to finish decides the final state.
        loadThirdControls();
        loadOfflineStatus();
    }

    /**
     * 构建基础页面
     */
    public void buildBasicPage() {
        // Builds only the configuration sections, with no header, recommend-goods or other items.
        // A DEVICE_STATUS event addressed to this instance can rebuild it while the device stays
        // in local AP mode.
        cameraFuncs.clear();
        addBasicItems();
        addAdvanceItems();
        addGatewayItems();
        addStorageItems();

        mHandler.sendEmptyMessage(1203);
    }

    public final void ensureSleepItem() {
        // Recommended goods are requested only on the tracker's first creation. Later calls reuse
        // the same instance, and the contains check keeps it in the list at most once.
        if (recommendGoods == null) {
            recommendGoods = new FeedbackTracker(getDevId());
            loadRecommendGoods();
        }
        if (!cameraFuncs.contains(recommendGoods)) {
            cameraFuncs.add(recommendGoods);
        }
    }

    public final void loadRecommendGoods() {
        // Any exception while reading the user or device, for example a null user, is swallowed,
        // and no request is made. An empty phone code also skips the request. A failed request
        // leaves the tracker hidden.
        try {
            String phoneCode = TuyaIPCSdk.getHomeProxy().getUserInstance().getUser().getPhoneCode();
            String productId = mDeviceBean.getProductId();
            if (!TextUtils.isEmpty(phoneCode)) {
                recommendGoodsBusiness.getRecommendGoods(phoneCode, productId,
                        new Business.ResultListener<RecommendGoodsBean>() {
                            @Override
                            public void onFailure(BusinessResponse bizResponse, RecommendGoodsBean bizResult, String apiName) {

                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, RecommendGoodsBean recommendGoodsBean, String apiName) {
                                // Only a response with access granted shows the tracker. Without
                                // access, show and jump URL keep their values and no 1203 message
                                // is sent.
                                if (recommendGoods != null && recommendGoodsBean.getAccess()) {
                                    recommendGoods.setShow(true);
                                    recommendGoods.setJumpUrl(recommendGoodsBean.getJumpUrl());
                                    if (recommendGoods.isShow()) {
                                        mHandler.sendEmptyMessage(1203);
                                    }
                                }
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    public final boolean isZigbeeSubDevice() {
        // Reads a fresh bean from the home data instance. It is true only for category "sp" with
        // category code "wf_zig_sp" or "wf_sub_sp", and the result sets the gateway section
        // header's flag in addGatewayItems.
        DeviceBean bean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (bean != null && bean.getProductBean() != null) {
            String category = bean.getProductBean().getCategory();
            String categoryCode = bean.getProductBean().getCategoryCode();
            return "sp".equals(category) && ("wf_zig_sp".equals(categoryCode) || "wf_sub_sp".equals(categoryCode));
        }
        return false;
    }

    public final void updateShareName(ShareInfoBean bean) {
        // Only the first ShareNameFunc is updated. If none is in the list, for example after a
        // rebuild, nothing is sent.
        for (ICameraFunc iFuncCamera : cameraFuncs) {
            if (iFuncCamera instanceof ShareNameFunc) {
                ((ShareNameFunc) iFuncCamera).setShareName(bean.getShareName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    public final void loadProductConfig() {
        if (mDeviceBean == null) {
            return;
        }
        // The cache is keyed by product id, not device id, so every device of the same product
        // shares the stored 4g config.
        String proId = mDeviceBean.getProductId();
        CameraSpHelper cameraSpHelper = new CameraSpHelper(mContext, proId);
        String productConfig = cameraSpHelper.getString("spu_ipc_product_config_4g", null);

        // A non-empty cached string skips the network and sets has4gTraffic at once. If the stored
        // value is empty or null, the next call asks the server again.
        if (TextUtils.isEmpty(productConfig)) {
            List<String> list = new ArrayList<>();
            list.add(proId);
            // The API takes a JSON array of product ids; a product id "p1" is sent as ["p1"].
            String productIds = JSON.toJSONString(list);
            productConfigBusiness.getProductConfig(productIds,
                    new Business.ResultListener<ArrayList<ProductConfigBean>>() {

                        @Override
                        public void onFailure(BusinessResponse bizResponse, ArrayList<ProductConfigBean> productConfigBean, String apiName) {
                            // Posts message 1000001 with the network error string, then falls back
                            // to the default page without checking online state.
                            mHandler.sendMessage(MessageFactory.getMessage(1000001, StringRes10.network_error));
                            buildDefaultPage();
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductConfigBean> productConfigBean, String apiName) {
                            if (productConfigBean != null && productConfigBean.size() > 0) {
                                for (ProductConfigBean d : productConfigBean) {
                                    // Only the entry for this product counts, and the loop stops
                                    // at the first match. Config metas being present is enough to
                                    // set has4gTraffic, even when the 4g value stored is null or
                                    // empty.
                                    if (proId.equals(d.getProductId())) {
                                        if (d.getConfigMetas() != null) {
                                            String trafficRenewal4g = d.getConfigMetas().getTrafficRenewal4g();
                                            cameraSpHelper.putString("spu_ipc_product_config_4g", trafficRenewal4g);
                                            has4gTraffic = true;
                                        }
                                        break;
                                    }
                                }
                            }
                            // Runs whether or not a matching entry was found, so an empty or null
                            // response leads to the private or normal page.
                            buildPageByState();
                        }
                    });
        } else {
            has4gTraffic = true;
            buildPageByState();
        }
    }

    public final void buildPageByState() {
        // Offline devices get the default page and never reach the freeze check or the third-party
        // and offline lookups.
        if (!inOnline()) {
            buildDefaultPage();
            return;
        }

        if (has4gTraffic) {
            // 4g traffic configured, check freeze status first
            loadFreezeStatus();
        } else {
            if (isPrivateModeSupported()) {
                buildPrivatePage();
            } else {
                buildNormalPage();
            }
        }
    }

    public final void loadFreezeStatus() {
        // A status of "FREEZE" gives the default page. Any other status, including a missing one,
        // falls through to the private or normal page. A failed request posts the network error
        // message and shows the default page.
        bs.getFreezeStatus(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject jo, String errorCode) {
                mHandler.sendMessage(MessageFactory.getMessage(1000001, StringRes10.network_error));
                rebuildDefaultPage();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final JSONObject result, String errorCode) {
                if ("FREEZE".equals(result.getString("status"))) {
                    // traffic is frozen
                    rebuildDefaultPage();
                } else {
                    if (isPrivateModeSupported()) {
                        buildPrivatePage();
                    } else {
                        buildNormalPage();
                    }
                }
            }
        });
    }

    public final void loadThirdControls() {
        // Both outcomes end in rebuildAllItems, so a failed lookup still builds the full page with
        // an emptied or unchanged control list.
        bs.getThirdControlList(new Business.ResultListener<ArrayList<ThirdControlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdControlBean> list, String apiName) {
                rebuildAllItems();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdControlBean> list, String apiName) {
                thirdControlList.clear();
                if (list != null && list.size() > 0) {
                    // A control is kept when bit attributeSign of the device attribute is set. For
                    // example, attribute 10 (binary 1010) with sign 3 gives mask 8, and 10 & 8 =
                    // 8, so it is kept; with sign 2 the mask is 4, and 10 & 4 = 0, so it is
                    // dropped.
                    for (ThirdControlBean bean : list) {
                        // keep only the controls whose attribute bit is set on the device
                        if (mDeviceBean != null
                                && (mDeviceBean.getAttribute() & 1L << bean.getAttributeSign()) != 0L) {
                            thirdControlList.add(bean);
                        }
                    }
                }
                rebuildAllItems();
            }
        });
    }

    public final void loadOfflineStatus() {
        // A new interactor replaces any earlier one on each call. u1 uses whichever interactor
        // this method stored last.
        offLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
        offLineInteractor.d(getDevId(), new OffLineInteractor.IsSupportOffLineCallback() {
            @Override
            public void a(boolean supported) {
                // The list is rebuilt once with the support flag before the status is known, so
                // the offline item first appears with offlineStatus at its previous value.
                offlineSupported = supported;
                rebuildAllItems();
                if (!supported) {
                    return;
                }
                // The field is re-checked because onDestroy sets it to null; a support answer that
                // arrives after destruction then skips the status request.
                if (offLineInteractor != null) {
                    offLineInteractor.c(getDevId(), new OffLineInteractor.OffLineStatusCallback() {
                        @Override
                        public void a(boolean enabled) {
                            offlineStatus = enabled;
                            rebuildAllItems();
                        }
                    });
                }
            }
        });
    }

    public void rebuildDefaultPage() {
        buildDefaultPage();
    }

    /**
     * Clearing first keeps repeated callbacks from duplicating items. A null device bean leaves
     * the list empty and sends no 1203 message. The configuration sections appear only while the
     * device is online, between the header items and the other items.
     */
    public final void rebuildAllItems() {
        cameraFuncs.clear();
        if (mDeviceBean == null) {
            return;
        }

        addHeaderItems();
        ensureSleepItem();
        if (inOnline()) {
            // user can not config if device is offline
            addBasicItems();
            addAdvanceItems();
            addGatewayItems();
            addStorageItems();
            addFaceItems();
            addValueAddedItems();
            addOfflineItems();
        }
        addOtherItems();
        mHandler.sendEmptyMessage(1203);
    }


    public final void addValueAddedItems() {
        // Value-added services need both a user whose phone code is "86" and a camera manager
        // reporting O1() or g2(). If either is missing, nothing is added, not even the section
        // header.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        boolean mainlandUser = user != null && "86".equals(user.getPhoneCode());
        boolean cloudstorageSupported = mMQTTCamera != null
                && (mMQTTCamera.O1() || mMQTTCamera.g2());

        if (mainlandUser && cloudstorageSupported) {
            // value added service supported
            cameraFuncs.add(new SectionHeaderFunc(
                    "cameraSetting_valueAddedSectionHeaderCfgItem",
                    StringRes10.ipc_settings_page_value_added_services_txt, cloudstorageSupported));
            cameraFuncs.add(new CloudStorageFunc(1223, mMQTTCamera, has4gTraffic));
        }
    }

    public final void addFaceItems() {
        // The header's flag comes from H1(), while the face detection item is added without its
        // own check here.
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_faceSectionHeaderCfgItem",
                StringRes10.ipc_settings_ai, mMQTTCamera.H1()));
        cameraFuncs.add(new FaceDetectionFunc(mMQTTCamera, 1229));
    }

    public final void addOfflineItems() {
        // The item is added only when WiserPidUtil.isIpcProduct accepts the device id. Both the
        // header and the item carry offlineSupported, and the item also starts with the current
        // offlineStatus.
        if (mDeviceBean == null) return;

        if (WiserPidUtil.isIpcProduct(mDeviceBean.getDevId())) {
            cameraFuncs.add(new SectionHeaderFunc("cameraSetting_offlineSectionHeaderCfgItem",
                    StringRes10.ty_activator_off_line_warn,
                    offlineSupported));
            cameraFuncs.add(new OfflineNotificationFunc(1401,
                    offlineSupported,
                    offlineStatus));
        }
    }

    /**
     * 基础消息区域
     */
    public final void addBasicItems() {
        // The indoor and outdoor helpers add items at fixed positions inside this section: indoor
        // tracking after motion tracking, and the outdoor image-quality item after video
        // recording.
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_basicSectionHeaderCfgItem",
                StringRes10.ipc_settings_page_basic_function_txt));
        cameraFuncs.add(new MotionTrackFunc(mMQTTCamera, 1227));
        addIndoorIpcFunc();
        cameraFuncs.add(new TalkModeFunc(getDevId(), mMQTTCamera, 1210));
        cameraFuncs.add(new NightVisionSettingItem(mMQTTCamera, 1234));
        cameraFuncs.add(new VideoRecordFunc(mMQTTCamera, 1230));
        addOutdoorIpcFunc();
        cameraFuncs.add(new TimeWatermarkFunc(mMQTTCamera, 1111));
        cameraFuncs.add(new AntiShakeFunc(1235, mMQTTCamera));
        cameraFuncs.add(new QualityFunc(mMQTTCamera, 1231));
        cameraFuncs.add(new SdpSwitchFunc(1240, mMQTTCamera));
        cameraFuncs.add(new MicVolumeFunc(1241, mMQTTCamera));
        cameraFuncs.add(new DpLevelFunc(1242, mMQTTCamera,
                StringRes10.recorder_speaker_volume,
                "record_speaker_vol",
                DpLanguageHolder.INSTANCE.getLanguage(mContext),
                "cameraSetting_recorderSpeakerVolume"));
        cameraFuncs.add(new CameraSwitchFunc(mMQTTCamera,
                StringRes10.turn_off_the_screen_automatically,
                "turn_off_screen",
                "cameraSetting_autoTurnOffScreen"));
    }

    /**
     * 网关设备区域
     */
    public final void addGatewayItems() {
        // The header's flag comes from isZigbeeSubDevice, while GatewayDevListFunc is always added
        // after it.
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_gatewaySectionHeaderCfgItem",
                StringRes10.ty_gateway, isZigbeeSubDevice()));
        cameraFuncs.add(new GatewayDevListFunc(getDevId(), 1408));
    }

    public final void addIndoorIpcFunc() {
        // Looks up the bean by the constructor's deviceId field, not mDeviceBean. A device missing
        // from the data instance adds nothing.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null
                && WiserPidUtil.isIndoorIPC(deviceBean.getProductId())) {
            cameraFuncs.add(new IndoorMotionTrackFunc(
                    mMQTTCamera, 1227));
        }
    }

    public final void addOutdoorIpcFunc() {
        // The image-quality item also receives the handler.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null
                && WiserPidUtil.isOutdoorIPC(deviceBean.getProductId())) {
            cameraFuncs.add(new ImageQualityItem(
                    mMQTTCamera, deviceBean.getDevId(), 1330, mHandler));
        }
    }

    public final void addOutdoorFunc() {
        // Appends directly to cameraFuncs. addAdvanceItems moves anything this adds into its own
        // list.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null
                && WiserPidUtil.isOutdoorIPC(deviceBean.getProductId())) {
            cameraFuncs.add(new PrivacyZoneSetting(1237, mMQTTCamera));
        }
    }

    public final boolean loadModeApSupport() {
        // Returns the stored value, or false when absent, right away. fetchModeApStatus answers
        // later, and can update the ApModeFunc already in the list and the stored value.
        apModeSupported = localStore != null && localStore.getBoolean("mode_ap_support", false);
        fetchModeApStatus();
        return apModeSupported;
    }

    public final void addAdvanceItems() {
        // Items are gathered in a local list first so the section header, which must come before
        // them, can carry a flag computed from all of them.
        List<ICameraFunc> advanceFuncs = new ArrayList<>();

        boolean apModeSupport = loadModeApSupport();
        advanceFuncs.add(new ApModeFunc(1215, apModeSupport));
        advanceFuncs.add(new CameraSettingDetectFunc(1211, mMQTTCamera));
        advanceFuncs.add(new RecordingTimeFunc2(1238, mMQTTCamera));
        advanceFuncs.add(new ParkingModeFunc(1239, mMQTTCamera));
        // addOutdoorFunc can only append to cameraFuncs, so anything it adds is moved here in
        // order. For example, with 20 items before the call, a PrivacyZoneSetting lands at index
        // 20, one remove(20) moves it, and the size returns to 20.
        int outdoorStart = cameraFuncs.size();
        addOutdoorFunc();
        while (cameraFuncs.size() > outdoorStart) {
            advanceFuncs.add(cameraFuncs.remove(outdoorStart));
        }
        advanceFuncs.add(new PirSettingPresenter(mMQTTCamera, 1220));
        advanceFuncs.add(new PirSettingFunc(mMQTTCamera, 1421));
        advanceFuncs.add(new MotionDetectFunc(mMQTTCamera, 1219));
        advanceFuncs.add(new BellChimeSettingFunc(mMQTTCamera, 1226));
        advanceFuncs.add(new ContinuousRecordFunc(mMQTTCamera, 1112));
        advanceFuncs.add(new ScheduleFunc(mMQTTCamera, 1113));
        advanceFuncs.add(new PresetPointFunc(mMQTTCamera, 1114));
        advanceFuncs.add(new OnvifSettingFunc(1410, mMQTTCamera));
        advanceFuncs.add(new RemoteUnlockFunc(1414, mMQTTCamera));
        advanceFuncs.add(new CamLightFunc(mMQTTCamera, 1422));
        advanceFuncs.add(new CallDurationFunc(mMQTTCamera, 1323));
        advanceFuncs.add(new ShieldingFunc(mMQTTCamera, 1325));
        advanceFuncs.add(new CloudStorageTypeFunc(mMQTTCamera, 1326));
        //紧急录像视频录制灵敏度
        advanceFuncs.add(new DpLevelFunc(1243, mMQTTCamera, StringRes10.emergency_video_sensor_sensitivity, "video_sensitivity", DpLanguageHolder.INSTANCE.getLanguage(mContext), "cameraSetting_emergencyVideoSensitivity"));


        advanceFuncs.add(new CameraSwitchFunc(mMQTTCamera, StringRes10.time_iapse_video, "time_iapse_video", "cameraSetting_timeLapseVideo"));
        advanceFuncs.add(new CameraSwitchFunc(mMQTTCamera, StringRes10.the_car_ahead, "car_ahead", "cameraSetting_carAhead"));
        advanceFuncs.add(new CameraSwitchFunc(mMQTTCamera, StringRes10.distance_warning_of_the_vehicle_ahead, "warning_ahead", "cameraSetting_warningAhead"));
        advanceFuncs.add(new CameraSwitchFunc(mMQTTCamera, StringRes10.traffic_light_recognition, "traffic_light_reco", "cameraSetting_trafficLightRecognition"));
        advanceFuncs.add(new CameraSwitchFunc(mMQTTCamera, StringRes10.speed_limit_sign, "speed_limit_sign", "cameraSetting_speedLimitSign"));

        // The header is marked supported as soon as any one advanced item reports isSupport();
        // with none, it gets false.
        boolean advancedFunctionSupport = false;
        for (int i = 0; i < advanceFuncs.size(); i++) {
            if (advanceFuncs.get(i).isSupport()) {
                advancedFunctionSupport = true;
                break;
            }
        }

        cameraFuncs.add(new SectionHeaderFunc("cameraSetting_advanceSectionHeaderCfgItem", StringRes10.ipc_setting_advanced_setting, advancedFunctionSupport));
        cameraFuncs.addAll(advanceFuncs);
    }

    public final void addStorageItems() {
        // Adds two header-and-item pairs, one for SD card storage and one for record storage. Each
        // header's flag is computed before its item is added.
        boolean storageSupported = SdCardSettingFunc.isStorageConfigured(mMQTTCamera);
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_storageSectionHeaderCfgItem",
                StringRes10.ipc_settings_page_storage_txt,
                storageSupported));
        cameraFuncs.add(new SdCardSettingFunc(1213, mMQTTCamera));

        boolean cfgStorageSupported = StorageCfgFunc.isSupported(getDevId(), mMQTTCamera, mMQTTGWCamera);
        cameraFuncs.add(new SectionHeaderFunc("cameraSetting_recordSectionHeaderCfgItem",
                StringRes10.ipc_basic_record,
                cfgStorageSupported));
        cameraFuncs.add(new StorageCfgFunc(1329, cfgStorageSupported));
    }

    public final void addOtherItems() {
        cameraFuncs.add(new SectionHeaderFunc(
                "cameraSetting_otherSectionHeaderCfgItem",
                StringRes10.ipc_settings_page_other_function_txt));
        cameraFuncs.add(new MessageCenterFunc(1214));
        // Base stations and sub-devices get no share item.
        if (!isBaseStation() && !DeviceInfoUtils.isSubDevice(mDeviceBean)) {
            // base stations and sub-devices get no share item
            cameraFuncs.add(new ShareDeviceFunc(1207));
        }

        // The call history item depends only on WebNavigator.supportsCallHistory, whatever the
        // online state.
        if (WebNavigator.supportsCallHistory(mContext, getDevId())) {
            cameraFuncs.add(new CallHistoryFunc(1236));
        }

        if (inOnline()) {
            // The firmware item needs the device to be online and supportsOta to pass, which in
            // turn needs an admin of the current home.
            if (supportsOta(getDevId())) {
                cameraFuncs.add(new FirmwareFunc(1025, mMQTTCamera));
            }
        }

        DevFunc deviceRestartFunc = null;
        // This flag is passed to RemoveConfigFunc. For example, an offline device adds no restart
        // item and keeps true, while an online device with a supported restart item passes false.
        boolean removeFuncReplaced = true;
        if (inOnline()) {
            if (isNvrBaseStation(mDeviceBean)) {
                deviceRestartFunc = new RestartDeviceFunc2(1310, mMQTTCamera);
            } else {
                deviceRestartFunc = new RestartDeviceFunc(1225, mMQTTCamera);
            }
            cameraFuncs.add(deviceRestartFunc);
            removeFuncReplaced = !deviceRestartFunc.isSupport();
        }

        // 移除配置
        if (!isMeshNvr(mDeviceBean)) {
            cameraFuncs.add(new RemoveConfigFunc(1216, removeFuncReplaced));
        }
    }

    public final void addHeaderItems() {
        // The name item is added only when both the home data instance and the device bean exist.
        // A device without a room gets an empty room name.
        if (HomeDataManagerUtil.getDataInstance() != null) {
            RoomBean bean = HomeDataManagerUtil.getDataInstance().getDeviceRoomBean(getDevId());
            String strRoom = "";
            if (bean != null) {
                strRoom = bean.getName();
            }
            if (mDeviceBean != null) {
                cameraFuncs.add(new DeviceNameFunc(
                        getDeviceName(),
                        mDeviceBean.getIconUrl(),
                        strRoom,
                        1206));
            }
        }

        // These two items are always added; the low-power item is added only while the device is
        // online.
        cameraFuncs.add(new AutoLightFunc(1208));
        cameraFuncs.add(new CameraSettingAutoItem(1232));
        if (inOnline()) {
            cameraFuncs.add(new LowPowerFunc(mMQTTCamera, 1233));
        }
    }

    /**
     * All three getters return null when the device bean is missing.
     */
    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public void M1() {
        if (mDeviceBean == null) return;

        for (ICameraFunc iFuncCamera : cameraFuncs) {
            if (iFuncCamera instanceof DeviceNameFunc && HomeDataManagerUtil.getDataInstance() != null) {
                DeviceNameFunc cameraNameItem = (DeviceNameFunc) iFuncCamera;
                RoomBean bean = HomeDataManagerUtil.getDataInstance().getDeviceRoomBean(mDeviceBean.getDevId());
                String strRoom = "";
                if (bean != null) {
                    strRoom = bean.getName();
                }
                cameraNameItem.setRoomName(strRoom);
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    @Override
    public void H0() {
        if (mDeviceBean == null) return;

        for (ICameraFunc iFuncCamera : cameraFuncs) {
            if (iFuncCamera instanceof DeviceNameFunc) {
                DeviceNameFunc cameraNameItem = (DeviceNameFunc) iFuncCamera;
                cameraNameItem.setName(mDeviceBean.getName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    @Override
    public void T() {
        if (mMQTTCamera != null) {
            mMQTTCamera.p4(true);
        }
    }

    @Override
    public void g1() {
        if (mMQTTCamera != null) {
            mMQTTCamera.v4(true);
        }
    }

    @Override
    public void y(final String id) {
        for (ICameraFunc iFuncCamera : cameraFuncs) {
            if (iFuncCamera.getId().equals(id)) {
                iFuncCamera.beforeOperate(new ITuyaCameraSettingInterceptCallback() {
                    @Override
                    public void onContinue() {
                        iFuncCamera.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK,
                                false, mHandler);
                    }
                });
            }
        }
    }

    @Override
    public void c9(String id, boolean on) {
        for (ICameraFunc iFuncCamera : cameraFuncs) {
            if (iFuncCamera.getId().equals(id)) {
                iFuncCamera.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH,
                        on, mHandler);
            }
        }
    }

    @Override
    public List<IDisplayableItem> a() {
        // Builds display items from a snapshot of the current list, so calls made after a rebuild
        // see the new items.
        return DisplayItemFactory.getInstance().createItems(mContext, cameraFuncs);
    }

    @Override
    public void D0() {
        // Nothing happens, not even the refresh event, when E2() is null.
        if (mMQTTCamera.E2() == null) return;

        // selfRemove is set and RefreshEvent3 is posted before the removal result is known. A
        // failure reports 1201 with the SDK's code and message. A success sends 1200 and tells the
        // device service.
        selfRemove = true;
        TuyaSmartSdk.getEventBus().post(new RefreshEvent3());
        mMQTTCamera.E2().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1201, code, error);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1200);
                if (deviceService != null && mDeviceBean != null) {
                    deviceService.onDeviceRemoved(mDeviceBean.getDevId());
                }
            }
        });
    }

    @Override
    public void U0() {
        // Same flow as D0, but through the business API. The failure path reads the error code and
        // message from the business response.
        if (mDeviceBean != null) {
            selfRemove = true;
            TuyaSmartSdk.getEventBus().post(new RefreshEvent3());
            bs.removeDevice(mDeviceBean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean del, String apiName) {
                    resultError(1201, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    mHandler.sendEmptyMessage(1200);
                    if (deviceService != null && mDeviceBean != null) {
                        deviceService.onDeviceRemoved(mDeviceBean.getDevId());
                    }
                }
            });
        }
    }

    public static boolean isFamilyAdmin() {
        // Reads the current home id from w1(). A missing service or id 0 gives false, and the
        // answer comes from that home's admin flag.
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService != null && familyService.w1() != 0L) {
            ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
            HomeBean homeBean = homePlugin != null ? homePlugin.getDataInstance().getHomeBean(familyService.w1()) : null;
            return homeBean != null ? homeBean.isAdmin() : false;
        } else {
            return false;
        }
    }

    public static boolean supportsOta(String devId) {
        // True only for a known device that has OTA upgrade modes, is not shared, and whose
        // current home the user administers.
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return null != deviceBean
                && null != deviceBean.getOtaUpgradeModes()
                && !deviceBean.getOtaUpgradeModes().isEmpty()
                && !deviceBean.isShare
                && isFamilyAdmin()
                && null != deviceBean.getOtaUpgradeModes()
                && !deviceBean.getOtaUpgradeModes().isEmpty();
    }

    @Override
    public void u1(boolean enabled) {
        // Needs the interactor created by loadOfflineStatus; before that, or after onDestroy, the
        // call does nothing. offlineStatus changes only after the server accepts the change. The
        // result goes out as message 1030, with arg 0 and the result on success, or arg 1 on
        // failure.
        if (offLineInteractor != null) {
            offLineInteractor.a(getDevId(), enabled, new OffLineInteractor.UpdateOfflineStatusListener() {
                @Override
                public void a(UpdateOffLineBean status) { // update success
                    offlineStatus = enabled;
                    for (ICameraFunc iFuncCamera : cameraFuncs) {
                        if (iFuncCamera instanceof OfflineNotificationFunc) {
                            ((OfflineNotificationFunc) iFuncCamera).setStatus(offlineStatus);
                            mHandler.sendEmptyMessage(1203);
                            break;
                        }
                    }
                    mHandler.sendMessage(MessageFactory.getMessage(1030, 0, status));
                }

                @Override
                public void b(boolean failed) {
                    mHandler.sendMessage(MessageFactory.getMessage(1030, 1));
                }
            });
        }
    }

    public final void fetchModeApStatus() {
        // After onDestroy bs is null, so no request is sent and the cached value stays.
        if ((bs == null)) {
            return;
        }
        bs.getModeApSupport(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // The ApModeFunc is updated only when the server value differs from the cached
                // one. For example, cached false and server true updates the item, sends 1203 and
                // stores true. A null result stores false without touching the item, and a failed
                // request changes nothing.
                if (result != null) {
                    boolean modeApSupport = result.getBoolean("businessResult");
                    if (modeApSupport != apModeSupported) {
                        for (ICameraFunc iFuncCamera : cameraFuncs) {
                            if (iFuncCamera instanceof ApModeFunc) {
                                ((ApModeFunc) iFuncCamera).setSupport(modeApSupport);
                                mHandler.sendEmptyMessage(1203);
                                break;
                            }
                        }
                    }
                    apModeSupported = modeApSupport;
                } else {
                    apModeSupported = false;
                }
                if ((localStore != null)) {
                    localStore.putBoolean("mode_ap_support", apModeSupported);
                }
            }
        });

    }

    @Override
    public void onDeviceDpUpdate(String dpStr) {
        super.onDeviceDpUpdate(dpStr);
        // Besides the base handling, only an update of "ipc_anti_dismantle" sends 1203.
        if ("ipc_anti_dismantle".equals(dpStr)) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    @Override
    public void M0() {
        mMQTTCamera.open(mContext);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        // An event whose error status equals this object's identity hash is treated as aimed at
        // this instance. For PIR events that match becomes the success flag, while SLEEP and
        // DEVICE_STATUS events without it are ignored. FIRMWARE_UPGRADE events are handled either
        // way.
        super.onEventMainThread(eventModel);
        if (eventModel.getAction() == CameraNotifyModel.Action.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(eventModel);
        } else if (eventModel.getAction() == CameraNotifyModel.Action.PIR) {
            handlePirEvent(eventModel, eventModel.getErrorStatus() == System.identityHashCode(this));
        } else if (eventModel.getAction() == CameraNotifyModel.Action.SLEEP) {
            handleSleepEvent(eventModel);
        } else if (eventModel.getAction() == CameraNotifyModel.Action.DEVICE_STATUS) {
            if (eventModel.getErrorStatus() == System.identityHashCode(this) && isLocalApMode()) {
                buildBasicPage();
            }
        }
    }

    /**
     * Any SettingRefreshEvent sends 1203 without rebuilding the list.
     */
    public void onEventMainThread(SettingRefreshEvent e) {
        mHandler.sendEmptyMessage(1203);
    }

    public final void handlePirEvent(CameraNotifyModel handlePirEvent, boolean success) {
        // Status 2 sends 1404 only when the event was aimed at this instance. Any other status
        // sends 1405 whoever the event was for.
        if (handlePirEvent.getStatus() == 2) {
            if (success) {
                mHandler.sendEmptyMessage(1404);
            }
        } else {
            mHandler.sendEmptyMessage(1405);
        }
    }

    public final void handleSleepEvent(CameraNotifyModel eventModel) {
        Logger6.debug("CameraSettingModel", eventModel.toString());
        // Only events aimed at this instance trigger a rebuild. The private page clears the list
        // itself, while the normal page rebuilds through its async loads.
        if (eventModel.getErrorStatus() == System.identityHashCode(this)) {
            Logger6.debug("CameraSettingModel", "isPrivateMode =" + isPrivateModeSupported());
            if (isPrivateModeSupported()) {
                buildPrivatePage();
            } else {
                buildNormalPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each business object is released and set to null, so later calls and callbacks that
        // check these fields do nothing. offLineInteractor is dropped so a pending support
        // callback skips the status request.
        if (bs != null) {
            bs.onDestroy();
            bs = null;
        }
        if (recommendGoodsBusiness != null) {
            recommendGoodsBusiness.onDestroy();
            recommendGoodsBusiness = null;
        }

        if (productConfigBusiness != null) {
            productConfigBusiness.onDestroy();
            productConfigBusiness = null;
        }
        offLineInteractor = null;
        super.onDestroy();
    }

    public final void firmwareVersionDeal(CameraNotifyModel eventModel) {
        // REQUEST_STATUS forwards the event's object as result 1402, and OVER sends 2086. Every
        // other sub-action is ignored.
        switch (eventModel.getSubAction()) {
            case REQUEST_STATUS:
                Logger6.info("CameraSettingModel", "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(1402, eventModel.getObj());
                break;
            case OVER:
                Logger6.info("CameraSettingModel", "get a firmwareVersionDeal OVER");
                mHandler.sendEmptyMessage(2086);
                break;
            default:
                break;
        }
    }
}
