/*
 * Drives a three-level device-category picker and the start of device setup. Category data is
 * requested from the model, whose results come back as Result messages that handleMessage
 * dispatches by code: level-one lists fill three parallel caches and the first level's grid is
 * shown, level-two lists become header and leaf grid cells, and a loaded leaf goes to
 * handleCategoryClick. That static method picks the setup flow from the leaf's first link-mode
 * type, checking for suitable gateways in the current home and offering a gateway chooser or a "no
 * gateway" dialog before opening a guide, reset, install-code or config screen. Choices travel to
 * those screens through the ActivationPrefs singleton, and a static handler auto-dismisses notice
 * dialogs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.smart.activator.device.list.DoorSensorGuideActivity;
import com.tuya.smart.activator.device.list.InstallCodeAddDeviceActivity;
import com.tuya.smart.activator.device.list.ModeSelectionActivity;
import com.tuya.smart.activator.device.list.MotionSensorGuideActivity;
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView;
import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.ui.body.WiserIHCIntegrationActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presenter that mediates between [IDeviceTypeView] and [INDeviceTypeModel]. Handles business logic related to
 * displaying device types, navigation flows, and user interactions.
 */
public class DeviceTypePresenter extends BasePresenter {

    public IDeviceTypeView view;
    public INDeviceTypeModel model;
    public Context context;
    /**
     * Index into the level-one caches of the level whose grid is shown; selectLevel compares
     * against it and resetLevel sets it back to 0.
     */
    public int currentLevelIndex;

    /**
     * The three level-one lists are parallel: position i in each describes the same level-one
     * category, which selectLevel relies on when it reads a code and a type at one index.
     */
    public List<String> levelOneNames = new ArrayList<>();
    public List<String> levelOneCodes = new ArrayList<>();
    public List<Integer> levelOneTypes = new ArrayList<>();

    public DeviceTypePresenter(Context context, IDeviceTypeView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets the presenter's handler, and the Result messages it posts are consumed by
        // handleMessage below, so each load call here ends in one of its cases.
        this.model = new DeviceTypeModel(context, mHandler);
        initDeviceConfig();
    }

    /**
     * Static, so shared by every presenter; it is created on first use by showNoticeDialog and
     * holds only the most recently posted dismissal, which is the one onDestroy removes.
     */
    public static Handler uiHandler;
    public static Runnable dismissRunnable;


    /**
     * Displays the grid of second-level categories.
     *
     * @param list The list of second-level category beans to display.
     */
    public final void showGrid(List<CategoryLevelTwoBean> list) {
        List<GrideData> gridData = buildGridData(list);
        view.showGridData(gridData);
        // Closes the spinner opened by selectLevel, resetLevel or loadCategoryThird once the grid
        // is on screen.
        if (LoadingHelper.isShowing()) LoadingHelper.dismiss();
    }

    /**
     * Initial the first-level category list for UI display.
     *
     * @param list The list of first-level category beans to display.
     */
    public final void setLevelOneList(List<CategoryLevelOneBean> list) {
        // An empty or null list leaves the previous cache and the view unchanged.
        if (list == null || list.isEmpty()) {
            return; // Early return if there's nothing to render
        }
        // Clear existing cache once before adding new items
        levelOneNames.clear();
        levelOneCodes.clear();
        levelOneTypes.clear();
        // Populate the cache lists
        for (CategoryLevelOneBean item : list) {
            levelOneNames.add(item.getName());
            levelOneCodes.add(item.getLevel1Code());
            levelOneTypes.add(item.getType());
        }
        // Update the view once
        view.showLevelOneList(levelOneNames, levelOneCodes, levelOneTypes);
    }

    /**
     * Loads a given category.
     *
     * @param bean The tapped category to display.
     */
    public void loadCategoryThird(CategoryLevelThirdBean bean, int ty, String levelCode) {
        if (bean == null) return;
        // Fast path: when the model already holds this category and both gateway categories, the
        // tapped bean takes the cached display, lead flag and link modes and is handled at once;
        // otherwise the load result arrives later as message 1061111.
        CategoryLevelThirdBean deviceBean = model.getCachedCategoryBean(ty, levelCode);
        CategoryLevelThirdBean zigbeeBean = model.getCachedZigbeeBean();
        CategoryLevelThirdBean wifiBean = model.getCachedWifiBean();
        if (deviceBean != null && zigbeeBean != null && wifiBean != null) {
            bean.setDisplay(deviceBean.getDisplay());
            bean.setEnableLead(deviceBean.isEnableLead());
            bean.setLinkModes(deviceBean.getLinkModes());
            handleCategoryClick(context, bean, zigbeeBean, wifiBean, null, false);
        } else {
            LoadingHelper.show(context, ActivatorStrings.loading);
            model.loadCategoryBean(bean, ty, levelCode);
        }
    }

    public final void initDeviceConfig() {
        ConfigInitializer initializer = ConfigInitializer.INSTANCE;
        // Initialises the shared config only when none exists, so repeated presenters do not
        // reinitialise it.
        if (initializer.getConfig() == null) {
            initializer.init();
        }
    }

    public void checkConfigGuide() {
        // The flag is stored before the guide is requested, so the guide is loaded only while the
        // flag is unset; the result arrives as message 1081111.
        if (KeyValueStore.getBoolean("config_guide_step")) return;
        KeyValueStore.putBoolean("config_guide_step", true);
        model.loadGuideInfo();
        KeyValueStore.putBoolean("config_guide_step", true);
    }

    /**
     * Converts the provided list of second-level category beans into a list of [GrideData] items
     * suitable for use in a grid or similar layout.
     *
     * @param list List of second-level category beans to be transformed for grid display.
     *
     * @return The list of grid data items for UI rendering.
     */
    public final List<GrideData> buildGridData(List<CategoryLevelTwoBean> list) {
        List<GrideData> data = new ArrayList<>();
        // For example, an item tagged "X" with two leaves yields three cells: a header (span 3,
        // view type 0) and two leaves (span 1, view type 1).
        if (list == null || list.isEmpty()) return data;
        for (CategoryLevelTwoBean item : list) {
            // Items with no leaf list add nothing, not even a header.
            if (item.getLevel3Items() == null) continue;

            // Items tagged "undefined" contribute their leaves without a header cell.
            if (!TextUtils.equals(item.getTagCode(), "undefined")) {
                GrideData group = new GrideData();
                group.setTitle(item.getName());
                group.setSpanCount(3);
                group.setViewType(0);
                data.add(group);
            }
            for (CategoryLevelThirdBean leaf : item.getLevel3Items()) {
                GrideData leafData = new GrideData();
                leafData.setSpanCount(1);
                leafData.setViewType(1);
                leafData.setCategoryLevelThirdBean(leaf);
                data.add(leafData);
            }
        }
        return data;
    }

    /**
     * Switches category level and updates UI accordingly.
     *
     * @param changedLevel The index of the category level to switch to.
     */
    public void selectLevel(int changedLevel) {
        // Tapping the level already shown does nothing; changedLevel must be a valid index into
        // the level-one caches, and the reply comes back as message 1041111.
        if (changedLevel == currentLevelIndex) return;
        currentLevelIndex = changedLevel;
        LoadingHelper.show(context, ActivatorStrings.loading);
        model.loadLevelTwoList(levelOneCodes.get(changedLevel), levelOneTypes.get(changedLevel));
    }

    /**
     * Resets to the original category level.
     */
    public void resetLevel() {
        LoadingHelper.show(context, ActivatorStrings.loading);
        model.loadCategoryList();
        // The reply (message 1021111) shows the first level's grid, so the index is reset to match
        // it.
        currentLevelIndex = 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        // Each handled code returns true; unknown codes go to the base presenter.
        switch (msg.what) {
            case 1011111:
                view.showError(result.getErrorCode(), result.getError());
                if (LoadingHelper.isShowing()) LoadingHelper.dismiss();
                break;
            case 1021111:
                List<CategoryLevelOneBean> levelOneList = (List<CategoryLevelOneBean>) result.obj;
                setLevelOneList(levelOneList);
                if (levelOneList.size() > 0) {
                    CategoryLevelOneBean oneBean = levelOneList.get(0);
                    // The first level's level-two list is taken from the model directly rather
                    // than through another load, so the grid appears with the level-one list.
                    List<CategoryLevelTwoBean> list = model.getLevelTwoList(oneBean.getLevel1Code(), oneBean.getType());
                    showGrid(list);
                } else if (LoadingHelper.isShowing()) {
                    LoadingHelper.dismiss();
                }
                break;
            case 1041111:
                List<CategoryLevelTwoBean> list = (List<CategoryLevelTwoBean>) result.obj;
                showGrid(list);
                break;
            case 1061111:
                CategoryLevelThirdBean bean = (CategoryLevelThirdBean) result.obj;
                // Uses the gateway categories the model fetched alongside the leaf, matching the
                // cached path in loadCategoryThird.
                handleCategoryClick(context, bean, model.getZigbeeBean(), model.getWifiBean(), null, false);
                break;
            case 1081111:
                TyGuideInfoBean guideBean = (TyGuideInfoBean) result.obj;
                view.showGuideInfo(guideBean);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Entry point for a chosen leaf category; devId, when non-empty, skips gateway checks and
     * opens setup for that device, and finishActivity requires ctx to be an Activity in the
     * branches that finish it.
     */
    public static void handleCategoryClick(Context ctx, CategoryLevelThirdBean _bean, CategoryLevelThirdBean zigbeeBean, CategoryLevelThirdBean wifiBean, String devId, boolean finishActivity) {
        if (LoadingHelper.isShowing()) LoadingHelper.dismiss();
        if (_bean == null) return;
        // Clears gateway-configuration and link state left by an earlier selection before any
        // branch runs, including the early returns below.
        GatewayConfigState.setConfiguring(false);
        ActivationPrefs prefs = ActivationPrefs.INSTANCE;
        prefs.setConfigType(-2);
        prefs.setDirectConfig(false);
        prefs.setBridgeConfig(false);
        // A non-empty sale text blocks setup: it is shown as a notice for 1000 ms and nothing else
        // happens.
        if (!TextUtils.isEmpty(_bean.getSale())) {
            showNoticeDialog(ctx, _bean.getSale(), 1000);
            return;
        }
        List<Integer> types = _bean.getLinkModeTypes();
        // Without link modes the selection is dropped before the bean is stored; otherwise only
        // the first link-mode type decides the flow.
        if (types == null || types.isEmpty()) return;
        prefs.setCategoryBean(_bean);
        int type = types.get(0);
        if (type == ConfigModeType.ZIGSUB.getType()) {
            if (!TextUtils.isEmpty(devId)) {
                openDeviceOrCategory(ctx, _bean, devId, false, -1);
            } else {
                Pair<Boolean, Boolean> filterFlags = getPidFlags(_bean.getPid());
                // No usable Zigbee gateway in the home leads to the offer of setting one up.
                if (!hasZigbeeGateway(filterFlags)) {
                    showGatewayDialogOrSkip(ctx, zigbeeBean, wifiBean, finishActivity);
                } else {
                    boolean phillipsBridge = WiserPidUtil.isPhillipsBridge(_bean.getPid());
                    if (phillipsBridge) {
                        prefs.setBridgeConfig(true);
                    }
                    // The chooser checks its flags in order: IHC device, then the first listed
                    // product id, then the second, then the bridge flag; the first true one picks
                    // the screen opened after a gateway is chosen, and with none true the
                    // install-code screen opens. A false return means no gateway was listed.
                    if (!showGatewayChooser(ctx, true, finishActivity, WiserPidUtil.isIHCDevice(_bean.getPid()), "pmt9jkfw".equals(_bean.getPid()), "jdknwriz".equals(_bean.getPid()),
                            phillipsBridge, filterFlags)) {
                        showGatewayDialogOrSkip(ctx, zigbeeBean, wifiBean, finishActivity);
                    }
                }
            }
        } else if (type == ConfigModeType.SUB433.getType()) {
            if (!TextUtils.isEmpty(devId)) {
                openDeviceOrCategory(ctx, _bean, devId, false, -1);
            } else if (!hasSubDevices()) {
                showNoGatewayDialog(ctx, wifiBean, finishActivity);
            } else {
                // With isWiser false the chooser lists RF gateways and, all flags being false,
                // opens the install-code screen.
                if (!showGatewayChooser(ctx, false, false, false, false, false, false, new Pair<>(false, false))) {
                    showNoGatewayDialog(ctx, wifiBean, finishActivity);
                }
            }
        } else {
            openDeviceOrCategory(ctx, _bean, null, false, type);
            DataReporter.getInstance().reportEntryType("manual");
            if (finishActivity) ((Activity) ctx).finish();
        }
    }

    /**
     * The first flag is true unless the product id is one of the 18 listed ids; the second is true
     * unless it equals the single id checked next. A null pid gives true for both.
     */
    public static Pair<Boolean, Boolean> getPidFlags(String pid) {
        boolean filter = !Arrays.asList("efjqfavn", "nxjcbami", "xxrehdbc",
                "a9tu1kin", "jdknwriz", "fent9g4p", "pmt9jkfw", "0r1az3ld", "bnj74wzm", "avcpmrz7", "bat2u3vq", "4lishogj",
                "cymqlhkd", "wdxp8xwy", "macrl6bo", "kp77j5i1", "gnc9qkiu", "ntwonftx").contains(pid);
        boolean filter1 = !"of1wzxhd".equals(pid);
        return new Pair<>(filter, filter1);
    }

    public static boolean hasSubDevices() {
        List<DeviceBean> devices = TokenManager.INSTANCE.get().getDeviceList();
        for (DeviceBean d : devices) {
            if (d.hasConfigSubpieces()) return true;
        }
        return false;
    }

    /**
     * Only the first flag is read here: when true, basic hubs are removed before checking whether
     * any remaining device can configure Zigbee. The removal works on the list returned by the SDK
     * call.
     */
    public static boolean hasZigbeeGateway(Pair<Boolean, Boolean> flags) {
        Boolean filterByWiser = flags.first;
        Boolean includeMotion = flags.second;
        long homeId = DeviceActivatorHolder.getInstance().getCurrentHomeId();
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (int i = 0; i < devices.size(); i++) {
            DeviceBean device = devices.get(i);
            if (device != null) {
                String pid = device.getProductId();
                if (filterByWiser && WiserPidUtil.isBasicHub(pid)) {
                    // Decrementing i after removal makes the loop revisit the same index, which
                    // now holds the next device, so none is skipped.
                    devices.remove(i--);
                }
            }
        }
        for (DeviceBean d : devices) {
            if (d.hasConfigZigbee()) return true;
        }
        return false;
    }

    public static void openDeviceOrCategory(Context ctx, CategoryLevelThirdBean bean, String devId, boolean isMatter, int type) {
        if (ctx == null) return;

        // Only a FragmentActivity can supply the shared view model, which is told that
        // configuration is starting.
        if (ctx instanceof FragmentActivity) {
            ActivatorViewModel mm = new ViewModelProvider((FragmentActivity) ctx).get(ActivatorViewModel.class);
            if (mm != null && mm.getConfigStartEvent() != null) {
                mm.getConfigStartEvent().postValue(true);
            }
        }
        if (type == ConfigModeType.WA.getType()) {
            // This branch casts ctx to Activity, so a plain Context would fail here.
            BleScanner.INSTANCE.openConfigByType((Activity) ctx, type, bean.getName());
        } else {
            // The isMatter argument is not read; this call always passes false and -1.
            BleScanner.INSTANCE.openDeviceConfig(ctx, bean, devId, false, -1);
        }
    }

    public static void onCategorySelected(Context ctx, CategoryLevelThirdBean bean) {
        ActivationPrefs.INSTANCE.setCategoryBean(bean);
        Pair<Boolean, Boolean> flags = new Pair<>(false, false);
        // No filtering is applied, and the chooser finishes ctx's activity after a gateway is
        // chosen and opens the install-code screen.
        if (hasZigbeeGateway(flags)) {
            showGatewayChooser(ctx, true, true, false, false, false, false, flags);
        }
    }

    public static void removeGatewayAt(List<DeviceGatewayBean> list, int index) {
        list.remove(index);
    }

    public static List<DeviceGatewayBean> filterGateways(Context ctx, List<DeviceGatewayBean> gateways, boolean filterByWiser, boolean basicHub) {
        // A null or empty input yields a new empty list; otherwise the given list is changed in
        // place and returned.
        if (gateways == null || gateways.size() == 0) return new ArrayList<>();
        for (int i = 0; i < gateways.size(); i++) {
            DeviceGatewayBean gateway = gateways.get(i);
            if (gateway == null) continue;
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(gateway.getDevId());
            if (bean == null) continue;
            String pid = bean.getProductId();
            // With filterByWiser false nothing is removed, and gateways whose device bean is
            // unknown are always kept.
            if (!filterByWiser) continue;
            boolean isWiser = "Wiser".equals(ctx.getString(ActivatorStrings.custom_app_sign));
            // When basicHub is true only basic hubs are removed; otherwise, if the app sign is
            // "Wiser", every gateway that is not a Wiser hub is removed. For example [basic hub,
            // Wiser hub] with both flags true leaves [Wiser hub]; the i-- keeps the second element
            // from being skipped.
            if (basicHub) {
                if (WiserPidUtil.isBasicHub(pid)) {
                    removeGatewayAt(gateways, i--);
                }
            } else if (isWiser && !WiserPidUtil.isWiserHub(pid)) {
                removeGatewayAt(gateways, i--);
            }
        }
        return gateways;
    }

    public static boolean showGatewayChooser(Context ctx, boolean isWiser, boolean forMatter, boolean installCode, boolean installMotionSensor, boolean installDoorSensor, boolean isReset, Pair<Boolean, Boolean> filterFlags) {
        Boolean filterByWiser = filterFlags.first;
        Boolean basicHub = filterFlags.second;
        GatewayRepository repository = GatewayRepository.INSTANCE;
        List<DeviceGatewayBean> gateways = filterGateways(ctx, repository.getZigbeeGateways(), filterByWiser, basicHub);
        // The dialog lists filtered Zigbee gateways when isWiser is true and RF gateways
        // otherwise; the reassignment below makes the emptiness check test that same list.
        BottomChooseGatewayDialog dialog = new BottomChooseGatewayDialog(ctx, isWiser ? gateways : repository.getRfGateways(), true);
        if (!isWiser) {
            gateways = repository.getRfGateways();
        }

        // Returns false without showing anything when there is no gateway to pick, so callers can
        // fall back to a setup dialog.
        if (gateways != null && gateways.size() != 0) {
            dialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
                @Override
                public void onShow() {}

                @Override
                public void onGatewayChosen(String devId, String gatewayName) {
                    if (installCode) {
                        startWiserIhcAction(ctx, devId);
                    } else if (installMotionSensor) {
                        startMotionSensorAction(ctx, devId);
                    } else if (installDoorSensor) {
                        startDoorSensorAction(ctx, devId);
                    } else if (isReset) {
                        startDeviceResetAction(ctx, devId);
                    } else {
                        startInstallCode(ctx, devId);
                    }
                    // Finishing requires ctx to be an Activity.
                    if (forMatter) {
                        ((Activity) ctx).finish();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {}
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static void startWiserIhcAction(Context ctx, String devId) {
        startWiserIhcIntegration(ctx, devId);
    }

    public static void startMotionSensorAction(Context ctx, String devId) {
        startMotionSensorGuide(ctx, devId);
    }

    public static void startDoorSensorAction(Context ctx, String devId) {
        startDoorSensorGuide(ctx, devId);
    }

    public static void startDeviceResetAction(Context ctx, String devId) {
        startDeviceReset(ctx, devId);
    }

    public static void startDoorSensorGuide(Context ctx, String devId) {
        Intent intent = new Intent(ctx, DoorSensorGuideActivity.class);
        // Without a device id no activity is started.
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra("devid", devId);
            intent.putExtra("extra_device_config_type", ConfigModeType.ZIGSUB.getType());
            ctx.startActivity(intent);
        }
    }

    public static void startMotionSensorGuide(Context ctx, String devId) {
        Intent intent = new Intent(ctx, MotionSensorGuideActivity.class);
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra("devid", devId);
            intent.putExtra("extra_device_config_type", ConfigModeType.ZIGSUB.getType());
            ctx.startActivity(intent);
        }
    }

    public static void startInstallCode(Context ctx, String devId) {
        startInstallCodeActivity(ctx, devId);
    }

    public static void startInstallCodeActivity(Context ctx, String devId) {
        Intent intent = new Intent(ctx, InstallCodeAddDeviceActivity.class);
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra("devid", devId);
            intent.putExtra("extra_device_config_type", ConfigModeType.ZIGSUB.getType());
            ctx.startActivity(intent);
        }
    }

    public static void startWiserIhcIntegration(Context ctx, String devId) {
        Intent intent = new Intent(ctx, WiserIHCIntegrationActivity.class);
        // Starts unconditionally and also stores the gateway id in ActivationPrefs; the extra key
        // here is "devId", unlike the "devid" used by the guide screens.
        intent.putExtra("devId", devId);
        ActivationPrefs.INSTANCE.setGatewayDevId(devId);
        ctx.startActivity(intent);
    }

    @SuppressLint("JavaChineseString")
    public static void showNoGatewayDialog(Context ctx, CategoryLevelThirdBean bean, boolean finishActivity) {
        final Context context = ctx;
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(ActivatorStrings.no_activated_gateway),
                context.getString(ActivatorStrings.no_activated_gateway_content),
                context.getString(ActivatorStrings.sewiser_config_gateway),
                context.getString(ActivatorStrings.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        // On confirm, the gateway-configuration flag is set and mode selection
                        // starts with the WN type; cancel only closes the dialog.
                        GatewayConfigState.setConfiguring(true);
                        applyDisplayTips(context, bean, bean);
                        ActivationPrefs.INSTANCE.setCategoryBean(bean);
                        ActivationPrefs.INSTANCE.setGatewayCategoryBean(bean);
                        ModeSelectionActivity.Companion.start(context,
                                ConfigModeType.WN.getType(), true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
    }

    @SuppressLint("JavaChineseString")
    public static void showGatewayDialogOrSkip(Context ctx, CategoryLevelThirdBean zigbeeBean, CategoryLevelThirdBean wifiBean, boolean finishActivity) {
        final Context context = ctx;
        // With one gateway category missing, the single-bean dialog is used with whichever exists,
        // the Wi-Fi one first; with both missing nothing is shown.
        if (wifiBean == null || zigbeeBean == null) {
            if (wifiBean != null) {
                showNoGatewayDialog(ctx, wifiBean, finishActivity);
            } else {
                if (zigbeeBean == null) return;
                showNoGatewayDialog(ctx, zigbeeBean, finishActivity);
            }
            return;
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(ActivatorStrings.no_activated_gateway),
                context.getString(ActivatorStrings.no_activated_gateway_content),
                context.getString(ActivatorStrings.sewiser_config_gateway),
                context.getString(ActivatorStrings.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        GatewayConfigState.setConfiguring(true);
                        applyDisplayTips(context, zigbeeBean, wifiBean);
                        // The Zigbee category becomes the category bean and the Wi-Fi one the
                        // gateway category bean for the mode-selection flow.
                        ActivationPrefs.INSTANCE.setCategoryBean(zigbeeBean);
                        ActivationPrefs.INSTANCE.setGatewayCategoryBean(wifiBean);
                        ModeSelectionActivity.Companion.start(context,
                                ConfigModeType.WN.getType(), true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
    }

    /**
     * The dialog cannot be closed by touching outside; it closes itself after delay milliseconds
     * if still showing.
     */
    public static void showNoticeDialog(Context context, String tip, long delay) {
        final Dialog noticeDialog = new Dialog(context, ActivatorStyles.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(context).inflate(ActivatorLayouts.config_user_notice_layout, null);
        TextView contentTV = view.findViewById(ActivatorIds.tv_user_notice_content);
        if (!TextUtils.isEmpty(tip)) {
            contentTV.setText(tip);
        }
        noticeDialog.setContentView(view);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        // Dismiss the notice automatically after the given delay
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        };
        uiHandler.postDelayed(dismissRunnable, delay);
    }

    public static void applyDisplayTips(Context ctx, CategoryLevelThirdBean zigbeeBean, CategoryLevelThirdBean wifiBean) {
        applyWifiDisplayTips(ctx, zigbeeBean, wifiBean);
    }

    /**
     * Both beans and their display configs must be non-null; the Zigbee display gets the wc texts
     * and the Wi-Fi display the ap texts, each read from string resources.
     */
    public static void applyWifiDisplayTips(Context ctx, CategoryLevelThirdBean zigbeeBean, CategoryLevelThirdBean wifiBean) {
        DeviceTypeConfigBean zigDisplay = zigbeeBean.getDisplay();
        zigDisplay.setWcTip(ctx.getString(ActivatorStrings.sewiser_wc_tip));
        zigDisplay.setWcHelpUrl(ctx.getString(ActivatorStrings.sewiser_wc_help_url));
        zigDisplay.setWcTipIconUrl(ctx.getString(ActivatorStrings.sewiser_wc_tip_icon_url));
        zigDisplay.setWcAddBtText(ctx.getString(ActivatorStrings.sewiser_wc_add_bt_text));
        zigDisplay.setWcHelpBtText(ctx.getString(ActivatorStrings.sewiser_wc_help_bt_text));
        zigbeeBean.setDisplay(zigDisplay);
        DeviceTypeConfigBean wifiDisplay = wifiBean.getDisplay();
        wifiDisplay.setApTip(ctx.getString(ActivatorStrings.sewiser_ap_tip));
        wifiDisplay.setApHelpUrl(ctx.getString(ActivatorStrings.sewiser_ap_help_url));
        wifiDisplay.setApTipIconUrl(ctx.getString(ActivatorStrings.sewiser_ap_tip_icon_url));
        wifiDisplay.setApAddBtText(ctx.getString(ActivatorStrings.sewiser_ap_add_bt_text));
        wifiDisplay.setApHelpBtText(ctx.getString(ActivatorStrings.sewiser_ap_help_bt_text));
        wifiBean.setDisplay(wifiDisplay);
    }

    public static void startDeviceReset(Context ctx, String devId) {
        // The gateway id is stored before the reset screen starts, which opens with the ZIGSUB
        // type.
        ActivationPrefs.INSTANCE.setGatewayDevId(devId);
        DeviceResetActivity.Companion.start(ctx, ConfigModeType.ZIGSUB.getType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selected category, releases the model and drops any pending notice dismissal
        // so it does not run after the screen is gone.
        ActivationPrefs.INSTANCE.setCategoryBean(null);
        model.release();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(dismissRunnable);
        }
    }
}
