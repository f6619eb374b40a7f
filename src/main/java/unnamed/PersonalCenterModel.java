package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.feedback.api.FeedbackService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.personal.R;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.personal.config.bean.LinkBean;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonalCenterModel extends BaseModel implements IPersonalCenterModel, MenuUtils.ChangeToMenuBeans {

    public UserPropertyBusiness dataRequest;
    public Boolean enabled = false;

    public AbsPanelCallerService panelCaller;

    /**
     * Static and shared by every instance. s7 clears and refills this same list object, and g9
     * hands it out directly, so holders of the list see each refill.
     */
    public static List<SingleServiceBean> singleServiceList = new ArrayList<>();

    /**
     * loadCommonConfig may call resultSuccess asynchronously once construction has returned.
     * panelCaller can be null, and onDestroy checks for that.
     */
    public PersonalCenterModel(Context context, SafeHandler handler) {
        super(context, handler);
        dataRequest = new UserPropertyBusiness();
        loadCommonConfig();

        panelCaller = ServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());
    }

    /**
     * Stores the open flag and always clears the visible flag. s7 calls K9(true) when the fetch
     * fails, so a failed fetch marks more service as open but hides it in the non-international
     * branch of buildRecommendMenus.
     */
    @Override
    public void K9(boolean enabled) {
        PreferencesUtil.set("common_personal_more_service_is_open", enabled);
        PreferencesUtil.set("common_personal_more_service_is_visiable", false);
    }

    /**
     * Starts three independent requests. Their callbacks can arrive in any order.
     */
    @Override
    public void checkNotReadMessage() {
        dataRequest.hasNewUserMessage(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                LogFacade.error("PersonalCenterModel", businessResponse.getErrorMsg() + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                //ignore
            }
        });

        dataRequest.getMessageHasNew(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageHasNew messageHasNew, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageHasNew messageHasNew, String s) {
                if (messageHasNew != null) {

                    // Family news counts toward the tab dot and is also folded into
                    // message_notification_has_new. message_family_has_new is never written here,
                    // although c reads it.
                    boolean tabNew = messageHasNew.isAlarm() || messageHasNew.isFamily() || messageHasNew.isNotification();
                    PreferencesUtil.set("message_alarm_has_new",
                            messageHasNew.isAlarm());

                    PreferencesUtil.set("message_notification_has_new",
                            messageHasNew.isNotification() || messageHasNew.isFamily());
                    // Code 17 is posted before personal_tab_has_new is stored, and code 16 after
                    // it.
                    resultSuccess(17, tabNew);
                    PreferencesUtil.set("personal_tab_has_new", tabNew);
                    resultSuccess(16, tabNew);
                }
            }
        });

        FeedbackService feedbackService =
                ServiceLocator.serviceRegistry().findService(FeedbackService.class.getName());
        if (feedbackService != null) {
            feedbackService.u1(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    //ignore
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // The result is a count in text form. An empty result, or text that does not
                    // parse as an int, leaves the red dot as it is.
                    if (!TextUtils.isEmpty(businessResponse.getResult())) {
                        try {
                            int count = Integer.parseInt(businessResponse.getResult());
                            // Only a change of state posts code 17. A positive count with the flag
                            // already set, a zero count with the flag already clear, or a negative
                            // count writes nothing and posts nothing.
                            if (count > 0 && !PreferencesUtil.getBoolean("message_feedback_new", false)) {
                                PreferencesUtil.set("message_feedback_new",
                                        true);
                                resultSuccess(17, Boolean.TRUE);
                            } else if (count == 0 && PreferencesUtil.getBoolean("message_feedback_new", false)) {
                                PreferencesUtil.set("message_feedback_new",
                                        false);
                                //去掉红点
                                resultSuccess(17, Boolean.TRUE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean S6() {
        return PreferencesUtil.getBoolean("common_personal_more_service_is_open", false);

    }

    @Override
    public void S7() {

        // Without a logged-in user nothing is sent.
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }

        final int read_version = RedDotHelper.getReadVersion(user.getPhoneCode());
        dataRequest.saveReadVersion(read_version, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean value, String msg) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean value, String msg) {
                // Only a true result posts the holder and stores the read version and state. On
                // failure nothing is stored, so the next call sends again.
                if (value) {
                    BooleanHolder holder = new BooleanHolder();
                    holder.flag = false;
                    TuyaSdk.getEventBus().post(holder);
                    KeyValueStore.putInt("snd_read_version", read_version);
                    KeyValueStore.putBoolean("snd_read_state", true);
                }
            }
        });
    }

    /**
     * Sets the analytics event name and red-dot state for each menu item. The checks run in order
     * and later setEventName calls overwrite earlier ones. For example, an item with icon
     * personal_me_verify and a click listed in the switch ends up with the switch's name.
     */
    @Override
    public void c(MenuBean menuBean, IMenuBean iMenuBean) {
        if ("personal_me_verify".equals(iMenuBean.getIcon())) {
            menuBean.setEventName("event_profile_phone");
        }
        if (null != iMenuBean.getClick()) {
            switch (iMenuBean.getClick()) {
                case "setting":
                    menuBean.setEventName("4Hvstmb44rDapaK1nprXT");
                    break;
                case "help_center":
                    menuBean.setEventName("3d3afeb5377d0eb737f1bbb164f76ec4");
                    break;
                case "scan":
                    menuBean.setEventName("5f41264617d4e0abbe955c91be405b15");
                    break;
                case "family":
                    menuBean.setEventName("12CcnbbvnPSaJjkkhgLba");
                    break;
                case "message":
                    menuBean.setEventName("4OvyEdiLK9KUNq1AQiHZM");
                    break;
                case "more_service":
                    menuBean.setEventName("4VzodLLDpFRLVXFuMflAJ");
                    menuBean.setEventName("4Hvstmb44rDapaK1nprXT");
                    break;
                default:
                    break;
            }
        }
        if ("personal_icon_big_message".equals(iMenuBean.getIcon())) {
            // This reads TYSecurityPreferenceGlobalUtil, not the PreferencesUtil keys that checkNotReadMessage
            // writes.
            menuBean.setNeedShowRedDot(TYSecurityPreferenceGlobalUtil.getBoolean("message_has_new"));
        }
        if (!TextUtils.isEmpty(iMenuBean.getTag()) &&
                "taste".equals(iMenuBean.getTag())) {
            switch (iMenuBean.getTag()) {
                case "scan":
                    menuBean.setEventName("event_scan_enter");
                    break;
                case "taste":
                    menuBean.setEventName("event_experience_in_person_center");
                    break;
            }
        }

        if ("message".equals(iMenuBean.getTag())) {
            boolean hasNewMsg = PreferencesUtil.getBoolean("message_alarm_has_new", false)
                    || PreferencesUtil.getBoolean("message_family_has_new", false) ||
                    PreferencesUtil.getBoolean("message_notification_has_new", false);
            // The dot shows if any one of the three stored flags is set.
            menuBean.setNeedShowRedDot(hasNewMsg);
        }

        if ("personal_icon_big_help_center".equals(iMenuBean.getIcon())) {
            // The help-center dot follows the feedback flag that checkNotReadMessage maintains.
            menuBean.setNeedShowRedDot(PreferencesUtil.getBoolean("message_feedback_new", false));
        }

    }

    /**
     * Loads the group devices for the home and opens the first device's panel with the RN ui info
     * from the response. The loading dialog is dismissed first in both callbacks, before any early
     * return.
     */
    @Override
    public void e7() {
        AbsFamilyService absFamilyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        if (null != absFamilyService) {
            LoadingDialogUtils.showLoading(mContext);
            long homeId = absFamilyService.w1();
            dataRequest.queryGroupDevices(String.valueOf(homeId), new Business.ResultListener<JSONArray>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONArray data, String s) {
                    LoadingDialogUtils.dismissLoading();
                    // A null response only dismisses the dialog, with no toast.
                    if (businessResponse == null) return;

                    ToastUtil2.showToast(mContext, businessResponse.getErrorMsg());
                    L.e("PersonalCenterModel", "getSecurityInfo onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONArray data, String s) {
                    LoadingDialogUtils.dismissLoading();
                    if (data == null || data.size() == 0) {
                        ToastUtil2.showToast(mContext,
                                mContext.getString(StringIds.wiser_security_no_data));
                        return;
                    }

                    // Only the first entry is used. The casts assume JSONObject nodes and String
                    // values, and any other shape throws ClassCastException inside the callback.
                    JSONObject object = (JSONObject) data.get(0);
                    JSONObject deviceModelDTOS = (JSONObject) object.get("deviceModelDTOS");
                    if (deviceModelDTOS == null) return;
                    String devId = (String) deviceModelDTOS.get("devId");
                    JSONObject productModelDTOS = (JSONObject) object.get("productModelDTOS");
                    if (productModelDTOS == null) return;
                    JSONObject uiInfo = (JSONObject) productModelDTOS.get("uiInfo");
                    if (uiInfo == null) return;

                    // The device must already be in the local data cache. Otherwise the method
                    // returns with no message, after the loading dialog has already been
                    // dismissed.
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (deviceBean == null) {

                        return;
                    }

                    ProductBean productBean = deviceBean.getProductBean();
                    if (productBean == null) return;

                    // The product's previous UiInfo is captured before it is replaced, so the
                    // event posted after goPanel carries the old value and the panel is opened
                    // with the new one.
                    UiInfo pUiInfo = productBean.getUiInfo();
                    UiInfo curUiInfo = new UiInfo();
                    curUiInfo.setAppRnVersion((String) uiInfo.get("appRnVersion"));
                    curUiInfo.setPhase((String) uiInfo.get("phase"));
                    curUiInfo.setRnFind(true);
                    curUiInfo.setType("RN");
                    curUiInfo.setUi((String) uiInfo.get("ui"));

                    productBean.setUiInfo(curUiInfo);
                    deviceBean.setProductBean(productBean);

                    // mContext must be an Activity, or this cast throws.
                    panelCaller.goPanel((Activity) mContext, deviceBean);

                    ProductUiInfoEvent event = new ProductUiInfoEvent();
                    event.devId = devId;
                    event.uiInfo = pUiInfo;
                    TuyaSdk.getEventBus().post(event);
                }
            });
        }
    }

    @Override
    public List<SingleServiceBean> g9() {
        return singleServiceList;
    }

    @Override
    public void onDestroy() {
        dataRequest.onDestroy();
        if (panelCaller != null) panelCaller.onDestroy();
    }

    /**
     * Requests OTA info only when the home is cached, the user is its admin and an OTA service
     * exists. A result is posted as code 18, and errors are dropped.
     */
    @Override
    public void p7() {

        AbsFamilyService absFamilyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        if (null == absFamilyService) return;
        long homeId = absFamilyService.w1();

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        AbsOTACheckService otaCheckService = ServiceLocator.findService(AbsOTACheckService.class.getName());
        if (homeBean != null && homeBean.isAdmin() && otaCheckService != null) {
            otaCheckService.x1(String.valueOf(homeId), new ITuyaDataCallback<OtaDeviceInfoBean>() {
                @Override
                public void onSuccess(OtaDeviceInfoBean otaDeviceInfoBean) {
                    resultSuccess(18, otaDeviceInfoBean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // do nothing
                }
            });
        }
    }

    @Override
    public void r6(boolean flag) {
        PreferencesUtil.set("common_personal_health_center_is_open", flag);
    }

    /**
     * Returns null for a null bean. homeId stays 0 when no family service is found.
     */
    public final SingleServiceBean toSingleServiceBean(ThirdIntegrationBean bean) {

        if (null == bean) {
            return null;
        }

        AbsFamilyService absFamilyService = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.w1();
        }
        SingleServiceBean model = new SingleServiceBean();
        model.setTag(bean.getNameKey());
        model.setTitle(bean.getRemark());
        model.setIcon(bean.getIconV2());
        model.setAttributeKey(bean.getAttributeKey());

        Uri.Builder builder = Uri.parse(bean.getUrl()).buildUpon();
        // The parameters are appended only for beans that ask for them. A url with no query
        // becomes url?clientId=<id>&homeId=42&lang=en. appendQueryParameter adds to existing
        // parameters rather than replacing them.
        if (bean.isIsNeedDeal()) {
            builder
                    .appendQueryParameter("clientId", EnvironmentHelper.clientId)
                    .appendQueryParameter("homeId", String.valueOf(homeId))
                    .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        }

        model.setUrl(builder.build().toString());

        // Only the exact text "0" turns discounts off. null or any other value turns them on.
        if (TextUtils.equals(bean.getIconShow(), "0")) {
            model.setDiscounts(false);
        } else {
            model.setDiscounts(true);
        }

        return model;
    }

    @Override
    public void s7() {
        dataRequest.getThirdPartyIntegrations(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> thirdIntegrationBeans, String s) {
                K9(true);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> thirdIntegrationBeans, String s) {
                // A null or empty result leaves the list, the visibility flag and the handler
                // untouched.
                if (null != thirdIntegrationBeans && thirdIntegrationBeans.size() > 0 && singleServiceList != null) {
                    singleServiceList.clear();
                    for (ThirdIntegrationBean temp : thirdIntegrationBeans) {
                        // only group 1 is listed here
                        if (Integer.parseInt(temp.getGroup()) == 1) {
                            SingleServiceBean singleServiceBean = toSingleServiceBean(temp);
                            if (singleServiceBean != null) {
                                singleServiceList.add(singleServiceBean);
                            }
                        }
                    }

                    // The more-service entry is shown when any fetched integration was left out of
                    // the list. For example, 5 fetched with 3 in group 1 sets
                    // common_personal_more_service_is_visiable to true, and 3 of 3 sets it to
                    // false. The flag is only written when its value changes.
                    int smallCount = singleServiceList.size();
                    if (thirdIntegrationBeans.size() > smallCount) {
                        boolean isOpen = PreferencesUtil.getBoolean("common_personal_more_service_is_visiable", false);
                        if (!isOpen) {
                            PreferencesUtil.set("common_personal_more_service_is_visiable", true);
                        }
                    } else {
                        boolean isOpen = PreferencesUtil.getBoolean("common_personal_more_service_is_visiable", false);
                        if (isOpen) {
                            PreferencesUtil.set("common_personal_more_service_is_visiable", false);
                        }
                    }
                    // Code 17 is posted after every non-empty fetch, whether or not the flag
                    // changed.
                    resultSuccess(17, Boolean.TRUE);
                }
            }
        });
    }

    /**
     * Section order here is the display order. Rate-us is added only outside INTERNATION. Sections
     * may be empty lists, and buildRecommendMenus may return null. Passing this makes c run for
     * each item. The cast requires MenuUtils.a to return an ArrayList.
     */
    @Override
    public ArrayList<MenuBean> t2() {

        List<List<IMenuBean>> listArray = new ArrayList<>();

        listArray.add(buildFamilyMenus());
        listArray.add(buildPrivacyMenus());
        listArray.add(buildHelpAndServiceMenus());
        listArray.add(buildRecommendMenus());
        listArray.add(buildUpdateManagerMenus());
        listArray.add(buildWhatsNewMenus());
        if (RegionUtil.getRegion() != Region2.INTERNATION) {
            listArray.add(buildRateUsItems());
        }
        listArray.add(buildSettingMenus());


        return (ArrayList<MenuBean>) MenuUtils.a(listArray, this);
    }

    public final List<IMenuBean> buildFamilyMenus() {

        List<IMenuBean> beanList = new ArrayList<>();
        //build family manage menu
        LinkBean familyManageLink = PersonCenterLinkConfig.saveLink("family_manager", LinkIdProvider.getLinkId("family_manage"));
        // Both the link config and FamilyConfigUtil must allow the entry.
        if (familyManageLink.isShow() && FamilyConfigUtil.isHomeManagerSupported()) {
            IMenuBean familyManage = new IMenuBean();
            Context context = ServiceLocator.getApplication();
            familyManage.setTitle(context.getString(StringIds.family_manage));
            familyManage.setClick("family");
            familyManage.setIcon("personal_icon_big_family");
            familyManage.setTag("family");
            familyManage.setBigIcon("mine_cell_home_IC3_S11");
            familyManage.setIconResId(R.drawable.personal_icon_family);
            familyManage.setBigIconResId(R.drawable.personal_icon_big_family);
            familyManage.setTarget(familyManageLink.getLink());
            familyManage.setItemContentDesc(context.getString(StringIds.auto_test_me_family));
            beanList.add(familyManage);
        }
        return beanList;
    }

    public final List<IMenuBean> buildPrivacyMenus() {

        List<IMenuBean> beanList = new ArrayList<>();
        //build privacy manage menu
        LinkBean privacyManageLink = PersonCenterLinkConfig.saveLink("privacy_manager", LinkIdProvider.getLinkId("privacy_manager"));
        if (privacyManageLink.isShow()) {
            IMenuBean privacyManage = new IMenuBean();
            Context context = ServiceLocator.getApplication();
            privacyManage.setTitle(context.getString(StringIds.sewiser_privacy_management));
            // Uses the family click and icon, so c gives this item the family event name.
            privacyManage.setClick("family");
            privacyManage.setIcon("personal_icon_big_family");
            privacyManage.setIconResId(R.drawable.personal_icon_family_sewiser);
            privacyManage.setBigIconResId(R.drawable.personal_icon_big_family);
            privacyManage.setTarget(privacyManageLink.getLink());
            privacyManage.setItemContentDesc(context.getString(StringIds.auto_test_privacy_management));
            privacyManage.setTag("privacy_management");
            beanList.add(privacyManage);
        }
        return beanList;
    }

    public static List<IMenuBean> buildSettingMenus() {
        List<IMenuBean> beanList = new ArrayList<>();
        //build setting menu
        LinkBean settingLink = PersonCenterLinkConfig.saveLink("setting", LinkIdProvider.getLinkId("setting"));
        if (settingLink.isShow()) {
            Context context = ServiceLocator.getApplication();
            IMenuBean palfeedback = new IMenuBean();
            palfeedback.setTitle(context.getString(StringIds.activity_title_setting));
            palfeedback.setClick("setting");
            palfeedback.setTag("setting");
            palfeedback.setBigIcon("popover_management_IC3_N1");
            palfeedback.setIconResId(R.drawable.personal_icon_setting_sewiser);
            palfeedback.setTarget(settingLink.getLink());
            beanList.add(palfeedback);
        }
        return beanList;
    }

    public static List<IMenuBean> buildUpdateManagerMenus() {
        List<IMenuBean> beanList = new ArrayList<>();
        //build updateManager system menu
        LinkBean updateManagerLink = PersonCenterLinkConfig.saveLink("update_manager", LinkIdProvider.getLinkId("update_manager"));
        if (updateManagerLink.isShow()) {
            IMenuBean update = new IMenuBean();
            Context context = ServiceLocator.getApplication();
            update.setTitle(context.getString(StringIds.sewiser_update_manager));
            update.setClick("update_manager");
            update.setIconResId(R.drawable.personal_icon_setting_sewiser);
            update.setTarget(updateManagerLink.getLink());
            update.setItemContentDesc(context.getString(StringIds.auto_test_me_set));
            update.setTag("update_manager");
            beanList.add(update);
        }
        return beanList;
    }

    public static List<IMenuBean> buildWhatsNewMenus() {

        List<IMenuBean> beanList = new ArrayList<>();
        if (TuyaHomeSdk.getUserInstance().isLogin()) {//login status show this item
            Context context = ServiceLocator.getApplication();
            IMenuBean update = new IMenuBean();
            update.setTitle(context.getString(StringIds.wiser_what_is_new_title));
            update.setTag("newFunction");
            update.setClick("new_function");
            beanList.add(update);
        }
        return beanList;
    }

    public List<IMenuBean> buildHelpAndServiceMenus() {
        Context context = ServiceLocator.getApplication();

        // A stored config value wins; the resource boolean is only the default.
        boolean isAbout = ConfigStore.getBoolean("is_about_menu_faq_need", context.getResources().getBoolean(BoolIds.is_about_menu_faq_need));

        ConfigStore.getBoolean("is_scan_support", context.getResources().getBoolean(BoolIds.is_scan_support));
        List<IMenuBean> beanList = new ArrayList<>();

        //help Center
        if (isAbout) {
            LinkBean helpcenter = PersonCenterLinkConfig.saveLink("help_center", LinkIdProvider.getLinkId("helpCenter"));
            if (helpcenter.isShow()) {
                IMenuBean aboutUs = new IMenuBean();
                aboutUs.setTitle(context.getString(StringIds.help_center));
                aboutUs.setClick("help_center");
                aboutUs.setTag("help");
                aboutUs.setIconResId(R.drawable.personal_icon_helpcenter_sewiser);
                aboutUs.setIcon("personal_icon_big_help_center");
                aboutUs.setTarget(helpcenter.getLink());
                aboutUs.setBigIconResId(R.drawable.personal_icon_big_help_center);
                aboutUs.setItemContentDesc(context.getString(StringIds.auto_test_me_help));
                beanList.add(aboutUs);
            }
        }
        //my order
        TuyaMallService tuyaMallService = ServiceLocator.findService(TuyaMallService.class.getName());
        // The mall entry needs mall support and a non-empty user-center URL. The URL is fetched
        // twice.
        if (tuyaMallService != null && tuyaMallService.isSupportMall() && !TextUtils.isEmpty(tuyaMallService.getMallUserCenterUrl())) {
            IMenuBean MyOrder = new IMenuBean();
            MyOrder.setTitle(context.getString(StringIds.ty_profile_myorder));
            MyOrder.setClick("order");
            MyOrder.setTag("mall");
            MyOrder.setBigIcon("mine_cell_mall_IC3_S9");
            MyOrder.setIconResId(R.drawable.personal_icon_mall);
            MyOrder.setTarget(tuyaMallService.getMallUserCenterUrl());
            beanList.add(MyOrder);
        }

        //more service
        LinkBean moreservice = PersonCenterLinkConfig.saveLink("more_service", LinkIdProvider.getLinkId("more_service"));
        if (moreservice.isShow()) {
            IMenuBean palMORE = new IMenuBean();
            palMORE.setTitle(context.getString(StringIds.personal_more_services));
            palMORE.setClick("more_service");
            palMORE.setTag("moreService");
            palMORE.setBigIcon("mine_cell_features_IC3_S5");
            palMORE.setIconResId(R.drawable.personal_icon_moreserve_sewiser);
            palMORE.setTarget(moreservice.getLink());
            palMORE.setItemContentDesc(context.getString(StringIds.auto_test_me_more));
            beanList.add(palMORE);
        }

        return beanList;
    }

    public final List<IMenuBean> buildRecommendMenus() {

        // Returns null, not an empty list, when recommendations are hidden.
        if (SmartFeatureUtil.shouldHideRecommend()) {
            return null;
        }

        List<IMenuBean> beanList = new ArrayList<>();

        // International builds gate the entry on config. Other regions gate it on the visible
        // flag, which s7 sets and K9 clears.
        if (Region2.INTERNATION == RegionUtil.getRegion()) {
            boolean isOpen = ConfigStore.getBoolean("is_recommend_service_support", ServiceLocator.getApplication().getResources().getBoolean(BoolIds.is_recommend_service_support));
            if (isOpen) {
                LinkBean moreservice = PersonCenterLinkConfig.saveLink("more_service", LinkIdProvider.getLinkId("more_service"));
                if (moreservice.isShow()) {
                    IMenuBean palMORE = new IMenuBean();
                    palMORE.setTitle(ServiceLocator.getApplication().getString(StringIds.personal_more_services));
                    palMORE.setClick("more_service");
                    palMORE.setTag("moreService");
                    palMORE.setBigIcon("mine_cell_features_IC3_S5");
                    palMORE.setIconResId(R.drawable.personal_icon_moreserve);
                    palMORE.setTarget(moreservice.getLink());
                    palMORE.setItemContentDesc(ServiceLocator.getApplication().getString(StringIds.auto_test_me_more));
                    beanList.add(palMORE);
                }
            }
        } else {
            boolean visiable = PreferencesUtil.getBoolean("common_personal_more_service_is_visiable");
            if (visiable) {
                LinkBean moreservice = PersonCenterLinkConfig.saveLink("more_service", LinkIdProvider.getLinkId("more_service"));
                if (moreservice.isShow()) {
                    IMenuBean palMORE = new IMenuBean();
                    palMORE.setTitle(ServiceLocator.getApplication().getString(StringIds.personal_more_services));
                    palMORE.setClick("more_service");
                    palMORE.setTag("moreService");
                    palMORE.setBigIcon("mine_cell_features_IC3_S5");
                    palMORE.setIconResId(R.drawable.personal_icon_moreserve);
                    palMORE.setTarget(moreservice.getLink());
                    palMORE.setItemContentDesc(ServiceLocator.getApplication().getString(StringIds.auto_test_me_more));
                    beanList.add(palMORE);
                }
            }
        }

        return beanList;
    }

    public static List<IMenuBean> buildRateUsItems() {

        List<IMenuBean> beanList = new ArrayList<>();
        if (TuyaHomeSdk.getUserInstance().isLogin()) {//login status show this item
            IMenuBean palfeedback = new IMenuBean();
            palfeedback.setTitle(ServiceLocator.getApplication().getString(StringIds.wiser_rate_us_title));
            palfeedback.setTag("rateUs");
            palfeedback.setClick("rate_us");
            beanList.add(palfeedback);
        }
        return beanList;
    }

    /**
     * Privacy and service-agreement URLs are always overwritten. Code 4 is posted only when the
     * FAQ value changes, and TextUtils.equals treats two nulls as equal. Errors are ignored.
     */
    public final void loadCommonConfig() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(CommonConfigBean bean) {
                PreferencesUtil.set("common_config_privacy", bean.getPrivacy());
                PreferencesUtil.set("common_config_serviceagreement", bean.getService_url());
                //faq changed
                String dbFaq = PreferencesUtil.getString("common_config_faq");
                String faq = bean.getFaq();

                if (!TextUtils.equals(dbFaq, faq)) {
                    PreferencesUtil.set("common_config_faq", faq);
                    resultSuccess(4, faq);
                }
            }
        });
    }
}
