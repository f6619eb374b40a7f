/*
 * Turns dp events from the event bus into data point commands for devices and groups, or into a
 * bottom sheet dialog of controls that it keeps in step with device reports. onEvent(DpEvent)
 * sends operate type 0 down the switch path and type 1 down the parse path. onEvent(DialogSchema)
 * and non-bool parse results are converted by DialogDataConverter into a content list and an
 * index-aligned item list, adjusted in prepareDialogData and shown by showDpDialog, which stores
 * the items in dpList and registers a DialogStatusListener under the device id. Values picked in
 * the dialog return through setCurrentDp, which selects currentDp by index and dispatches by dp
 * type to quickDpOperate. onResume and onPause register and unregister with the event bus, and
 * onDestroy releases the manager and every registered listener.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IStringLightParseBean;
import com.tuya.smart.commonbiz.bean.NumDpParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.event.DpControlEvent;
import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared state: dpList and dialog are replaced together when a dialog is shown, and currentDp and
 * updateUi are written by setCurrentDp and onEvent, then read by the setCurrent*Value methods.
 */
public class DpControlPresenter extends BasePresenter implements DpControlEvent {
    public Context context;
    public IDpControlView view;
    /**
     * Created once per presenter; supplies parse beans, sends device dps, looks up groups and is
     * released in onDestroy.
     */
    public DeviceDpManager deviceManager;
    /**
     * Position i here and position i in the shown dialog's content list describe the same dp;
     * DialogStatusListener relies on this when it indexes both lists with one counter.
     */
    public List<ConvertedDpItem> dpList;
    /**
     * Holds at most one listener per device id, and a present key stops showDpDialog from opening
     * a second dialog for that device.
     */
    public Map<String, OnDeviceStatusListener> deviceListeners;
    public DpBottomSheetDialog dialog;
    /**
     * Stays null until setCurrentDp selects an item; while it is null, or of another item type,
     * each setCurrent*Value call sends nothing.
     */
    public ConvertedDpItem currentDp = null;
    /**
     * Copied from the latest DpEvent and passed on with every value set from the dialog.
     */
    public boolean updateUi = false;

    public DpControlPresenter(Context context, IDpControlView baseView) {
        super(context);
        this.context = context;
        this.view = baseView;
        this.deviceManager = new DeviceDpManager(context);
        this.deviceListeners = new HashMap();
    }

    /**
     * Only a return of -2 from sendDps is acted on, by showing env_wrong_tip; any other result is
     * ignored here.
     */
    public final void sendDeviceDp(String uiId, String dpResultOptimized) {
        if (-2 == this.deviceManager.sendDps(uiId, dpResultOptimized)) {
            ToastUtil2.show(this.context, ResourceIds9.env_wrong_tip);
        }
    }

    /**
     * Looks up the group behind uiId through the manager and hands it to a new GroupDpOperation
     * that carries the dps string and the updateUi flag.
     */
    public final void sendGroupDp(String uiId, String dpResultOptimized, boolean updateUi) {
        new GroupDpOperation(this.context, this.deviceManager, dpResultOptimized, uiId, updateUi).execute(this.deviceManager.queryGroup(uiId));
    }

    public void setCurrentBoolValue(boolean boolValue) {
        if (this.currentDp != null && (this.currentDp instanceof BoolDpItem)) {
            quickDpOperate(this.currentDp.getUiId(), ((BoolDpItem) this.currentDp).toDps(boolValue), this.updateUi);
        }
    }

    /**
     * A dp whose parse bean has type "bool" is toggled at once with no dialog; every other case,
     * including a missing parse bean, builds a dialog for the event.
     */
    public final void handleParseResult(DpEvent event) {
        if (event != null) {
            IClientParseBean bean = this.deviceManager.getClientParseBean(event.getUiId());
            IDpParseBean parseBean = DialogDataConverter.findDpParseBean(bean, event.getDpId());
            if (parseBean == null || !parseBean.getType().equals("bool")) {
                // convertDpItem fills items while it builds the content list, so both lists come
                // out index-aligned for prepareDialogData.
                List<ConvertedDpItem> items = new ArrayList<>();
                prepareDialogData(DialogDataConverter.convertDpItem(this.deviceManager, items, new ArrayList<>(), event), items);
            } else {
                // The toast shows device_off when the current value is TRUE and device_on
                // otherwise.
                this.view.showToast(parseBean.getCurDpValue().equals(Boolean.TRUE) ? R.string.device_off : R.string.device_on);
                quickDpOperate(event.getUiId(), parseBean.getDps(), event.isUpdateUi());
            }
        }
    }

    /**
     * value is the position of the chosen option, mapped to its dps through getDpAt.
     */
    public void setCurrentEnumValue(int value) {
        if (this.currentDp != null && (this.currentDp instanceof EnumDpProperty)) {
            quickDpOperate(this.currentDp.getUiId(), ((EnumDpProperty) this.currentDp).getDpAt(value), this.updateUi);
        }
    }

    /**
     * isPhillips decides whether quickDpOperateConverted runs convertColorTempValue before a
     * device send.
     */
    public void setCurrentIntValue(int value, boolean isPhillips) {
        if (this.currentDp != null && (this.currentDp instanceof IntDpValue)) {
            quickDpOperateConverted(this.currentDp.getUiId(), ((IntDpValue) this.currentDp).toDps(value), this.updateUi, isPhillips);
        }
    }

    /**
     * strValue is the colour string that setCurrentDp builds with getStringColorHSV.
     */
    public final void setCurrentStringLightValue(String strValue) {
        new StringBuilder().append("onStringLightSetValue:").append(strValue);
        if (this.currentDp != null && (this.currentDp instanceof StringDpItem)) {
            quickDpOperate(this.currentDp.getUiId(), ((StringDpItem) this.currentDp).toDps(strValue), this.updateUi);
        }
    }

    public final void setCurrentStringValue(String strValue) {
        new StringBuilder().append("onStringSetValue:").append(strValue);
        if (this.currentDp != null && (this.currentDp instanceof StringDpValue)) {
            quickDpOperate(this.currentDp.getUiId(), ((StringDpValue) this.currentDp).toDps(strValue), this.updateUi);
        }
    }

    /**
     * The view is told of the switch dps before anything is sent; curSwitchArrayContainsUi picks
     * the group path over the single-device path.
     */
    public final void handleSwitchResult(String uiId, boolean curSwitchArrayContainsUi, boolean updateUi) {
        IClientParseBean parseBean = this.deviceManager.getClientParseBean(uiId);
        if (parseBean != null) {
            String dpResultOptimized = parseBean.getSwitchDpParseBean().getDps();
            if (this.view != null) {
                this.view.onSwitchContorlDpReslut(uiId, dpResultOptimized, updateUi);
            }
            if (curSwitchArrayContainsUi) {
                sendGroupDp(uiId, dpResultOptimized, updateUi);
            } else {
                sendDeviceDp(uiId, dpResultOptimized);
            }
        }
        // Tracking runs even when no parse bean was found and nothing was sent.
        EventTracker.track("4YxsLvpijz4jH03KzlWfg");
    }

    /**
     * The map entry is dropped only after the device service is found and E1 has unregistered the
     * listener; otherwise it stays in the map.
     */
    public void removeDeviceListener(String deviceId) {
        new StringBuilder().append("removeDeviceStatusListener, deviceId: ").append(deviceId);
        if (deviceId != null) {
            if (this.deviceListeners == null || !this.deviceListeners.containsKey(deviceId)) {
                return;
            }
            AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getService(AbsDeviceService.class.getName());
            if (deviceService != null) {
                deviceService.E1(this.deviceListeners.get(deviceId), null);
                this.deviceListeners.remove(deviceId);
            }
        }
    }

    /**
     * dpResult must match the selected item's dp type: ContentTypeLightBackBean or String for
     * "string", Boolean for "bool", an Integer option index for "enum" and an Integer for "value";
     * a Boolean or Integer cast fails with ClassCastException on any other type.
     */
    public void setCurrentDp(int index, Object dpResult, boolean updateUi) {
        if (this.dpList != null && !this.dpList.isEmpty() && dpResult != null) {
            int size = this.dpList.size();
            int i = 0;
            // Picks the element at index; when index is outside the list, currentDp keeps its
            // earlier selection.
            while (true) {
                if (i >= size) {
                    break;
                }
                if (index == i) {
                    this.currentDp = this.dpList.get(i);
                    break;
                }
                i++;
            }
            new StringBuilder().append("setCurrentDp:").append(this.currentDp.getDpParseBean().getType());
            switch (this.currentDp.getDpParseBean().getType()) {
                case "string":
                    // A colour result carries an HSV point and value, which the item's
                    // IStringLightParseBean turns into the dps string.
                    if (dpResult instanceof ContentTypeLightBackBean) {
                        ContentTypeLightBackBean typeLight = (ContentTypeLightBackBean) dpResult;
                        setCurrentStringLightValue(((IStringLightParseBean) this.currentDp.getDpParseBean()).getStringColorHSV(typeLight.getPointHSV(), typeLight.getValueHSV()));
                    } else if (dpResult instanceof String) {
                        setCurrentStringValue((String) dpResult);
                    } else {
                        L.e("DpControlPresenter", "setCurrentDp:dpResult is not String: " + dpResult);
                    }
                    return;
                case "bool":
                    setCurrentBoolValue(((Boolean) dpResult).booleanValue());
                    return;
                case "enum":
                    setCurrentEnumValue(((Integer) dpResult).intValue());
                    return;
                case "value":
                    setCurrentIntValue(((Integer) dpResult).intValue(), updateUi);
                    return;
                // Any other dp type is ignored.
                default:
                    return;
            }
        }
    }

    /**
     * contentList and dpIdList must be index-aligned. The first entry with a null content view
     * bean ends the method with no dialog. dpIds collects the numeric dp id of each control entry,
     * and deviceId becomes the device id of the last control entry backed by a DeviceBean, staying
     * null if only groups were found.
     */
    public final void prepareDialogData(List<ContentViewPagerBean> contentList, List<ConvertedDpItem> dpIdList) {
        String deviceId = null;
        List<Integer> dpIds = new ArrayList<>();
        int size = contentList.size();
        for (int i = 0; i < size; i++) {
            AbsContentTypeViewBean contentViewBean = contentList.get(i).getContentTypeViewBean();
            if (contentViewBean != null) {
                // Only these five control kinds add a dp id and may be adjusted; any other bean is
                // skipped.
                if ((contentViewBean instanceof ContentTypeCountDownBean) || (contentViewBean instanceof ContentTypeSwitchBean) || (contentViewBean instanceof ContentTypeSingleChooseBean) || (contentViewBean instanceof ContentTypeSeekBarBean) || (contentViewBean instanceof ContentTypeLightBean)) {
                    String dpIdStr = dpIdList.get(i).getDpParseBean().getDpId();
                    String uiId = dpIdList.get(i).getUiId();
                    // A dp id that does not parse as an int is recorded as -1.
                    dpIds.add(Integer.valueOf(DialogDataConverter.parseIntOrDefault(dpIdStr, -1)));
                    Object homeBean = com.tuya.smart.homepage.model.manager.HomeDataRepository.getInstance().queryData(uiId);
                    if (homeBean instanceof DeviceBean) {
                        DeviceBean deviceBean = (DeviceBean) homeBean;
                        deviceId = deviceBean.getDevId();
                        // For dp "4" on a light that isPhillipsLight accepts, the slider is
                        // restyled and given a reversed range: min 2000 for RGB lights or 2200 for
                        // the others, and max 6500.
                        if (WiserPidUtil.isPhillipsLight(deviceBean.getProductId()) && "4".equals(dpIdStr) && (contentViewBean instanceof ContentTypeSeekBarBean)) {
                            ContentTypeSeekBarBean seekBarBean = (ContentTypeSeekBarBean) contentViewBean;
                            seekBarBean.setWiserTheme(true);
                            seekBarBean.setShowPercentText(false);
                            seekBarBean.setRevertMinMax(true);
                            if (WiserPidUtil.isPhillipsRGBLight(deviceBean.getProductId())) {
                                seekBarBean.setMin(2000);
                            } else {
                                seekBarBean.setMin(2200);
                            }
                            // For example, a raw current of 370 becomes ceil(1000000 / 370) =
                            // ceil(2702.7) = 2703; a current already at 2000 or more is left as it
                            // is.
                            int current = seekBarBean.getCurrent();
                            // small raw values are shown as 1e6 / value on the slider
                            if (current < 2000) {
                                seekBarBean.setCurrent((int) Math.ceil(1000000.0 / current));
                            }
                            seekBarBean.setMax(6500);
                        }
                    } else if (homeBean instanceof GroupBean) {
                        L.e("DpControlPresenter", "GroupBean none deal.");
                    }
                }
            } else {
                return;
            }
        }
        // Reached only when every entry had a content view bean.
        showDpDialog(contentList, dpIdList, dpIds, deviceId);
    }

    /**
     * With a device id, the device is first asked to report the dps in dpIds, and its callbacks
     * only log. The dialog is then skipped if a listener for that device is already registered,
     * which keeps repeated taps from stacking dialogs. Otherwise any old dialog is cancelled, the
     * view builds a new one and a status listener is registered for it.
     */
    public final void showDpDialog(List<ContentViewPagerBean> contentList, List<ConvertedDpItem> idDpList, List<Integer> dpIds, String deviceId) {
        if (deviceId != null) {
            PluginManager.service(ITuyaDevicePlugin.class).newDeviceInstance(deviceId).getInitiativeQueryDpsInfoWithDpsArray(dpIds, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e("DpControlPresenter onError", code + " * " + error);
                }

                @Override
                public void onSuccess() {
                    L.e("DpControlPresenter", "onSuccess");
                }
            });
            // The dps query above has already gone out by the time this guard returns.
            if (this.deviceListeners.containsKey(deviceId)) {
                L.w("DpControlPresenter", "The Dp operation click tremblingly on the same device.");
                return;
            }
        }
        // The earlier dialog is cancelled and forgotten before the new one is built, so only one
        // is ever tracked.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.cancel();
            }
            this.dialog = null;
        }
        DpBottomSheetDialog tempDialog = this.view.showBottomSheetDpDialog(contentList, deviceId);
        // When the view returns no dialog, dpList and the listener map stay unchanged and no
        // listener is added.
        if (tempDialog != null) {
            this.dpList = idDpList;
            this.dialog = tempDialog;
            if (deviceId != null) {
                AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getService(AbsDeviceService.class.getName());
                if (deviceService != null) {
                    DialogStatusListener listener = new DialogStatusListener(tempDialog, deviceId, contentList);
                    // Stored before A1 registers it, so removeDeviceListener and
                    // removeAllDeviceListeners can later find it and pass it to E1.
                    this.deviceListeners.put(deviceId, listener);
                    deviceService.A1(listener, null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.deviceManager != null) {
            this.deviceManager.onDestroy();
        }
        removeAllDeviceListeners();
    }

    @Override
    public void onEvent(DpEvent dpEvent) {
        this.updateUi = dpEvent.isUpdateUi();
        if (dpEvent.getOperateType() == 0) {
            handleSwitchResult(dpEvent.getUiId(), dpEvent.isInSwitchArray(), dpEvent.isUpdateUi());
        } else if (dpEvent.getOperateType() == 1) {
            handleParseResult(dpEvent);
        }
    }

    /**
     * Pairs with onResume; while unregistered, neither onEvent method receives events.
     */
    public void onPause() {
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onResume() {
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Parses dps as an ordered JSON map and, only when it has key "4", devId minus its first four
     * characters names a known device, that device passes isPhillipsLight and the value is an
     * Integer, returns the JSON with that value replaced by ceil(1000000 / value). For example,
     * {"4":2703} becomes {"4":370}, since ceil(369.96) = 370. In every other case, and on any
     * exception, the input string comes back unchanged.
     */
    public final String convertColorTempValue(String devId, String dps) {
        try {
            // LinkedHashMap keeps the key order of the input when the map is written back.
            Map map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            if (!map.containsKey("4")) {
                return dps;
            }
            // An id shorter than four characters throws here; the catch below then returns dps
            // unchanged.
            String meshId = devId.substring(4);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(meshId);
            if (deviceBean == null) {
                return dps;
            }
            if (WiserPidUtil.isPhillipsLight(deviceBean.getProductId())) {
                deviceBean.getSchema();
                Object obv = map.get("4");
                // Phillips lights take dp 4 as 1e6 / slider value
                if (obv instanceof Integer) {
                    map.put("4", Integer.valueOf((int) Math.ceil(1000000.0 / ((Integer) obv).intValue())));
                    return JSON.toJSONString(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dps;
    }

    /**
     * Unregisters every stored listener through E1 and empties the map; if the device service is
     * not found the map is left intact.
     */
    public final void removeAllDeviceListeners() {
        if (this.deviceListeners != null) {
            AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getService(AbsDeviceService.class.getName());
            if (deviceService != null) {
                for (Map.Entry<String, OnDeviceStatusListener> entry : this.deviceListeners.entrySet()) {
                    deviceService.E1(entry.getValue(), null);
                }
                this.deviceListeners.clear();
            }
        }
    }

    /**
     * The view is told of the dps before sending, even when the id turns out to be neither a
     * device nor a group, in which case false is returned and nothing is sent.
     */
    public final boolean quickDpOperate(String uiId, String dpResultOptimized, boolean updateUi) {
        L.e("DpControlPresenter clientDpOperate", dpResultOptimized);
        if (this.view != null) {
            this.view.onQuickContorlDpReslut(uiId, dpResultOptimized, updateUi);
        }
        if (HomeItemUIBean.isDevice(uiId)) {
            sendDeviceDp(uiId, dpResultOptimized);
            return true;
        } else if (HomeItemUIBean.isGroup(uiId)) {
            sendGroupDp(uiId, dpResultOptimized, updateUi);
            return true;
        } else {
            L.e("DpControlPresenter", "unknown operate uiId, " + uiId);
            return false;
        }
    }

    /**
     * Same routing as quickDpOperate, but the view sees the unconverted dps and
     * convertColorTempValue is applied only on the device path; groups receive the dps as given.
     */
    public final boolean quickDpOperateConverted(String uiId, String dpResultOptimized, boolean updateUi, boolean bright_phillips) {
        L.e("DpControlPresenter clientDpOperate", dpResultOptimized);
        if (this.view != null) {
            this.view.onQuickContorlDpReslut(uiId, dpResultOptimized, updateUi);
        }
        if (HomeItemUIBean.isDevice(uiId)) {
            if (bright_phillips) {
                dpResultOptimized = convertColorTempValue(uiId, dpResultOptimized);
            }
            sendDeviceDp(uiId, dpResultOptimized);
            return true;
        } else if (HomeItemUIBean.isGroup(uiId)) {
            sendGroupDp(uiId, dpResultOptimized, updateUi);
            return true;
        } else {
            L.e("DpControlPresenter", "unknown operate uiId, " + uiId);
            return false;
        }
    }

    @Override
    public void onEvent(DialogSchema dialogSchema) {
        if (dialogSchema != null && dialogSchema.getData() != null) {
            List<ConvertedDpItem> items = new ArrayList<>();
            prepareDialogData(DialogDataConverter.convertDialogData(this.deviceManager, dialogSchema, items), items);
        }
    }

    /**
     * One instance per device with an open dialog; it reads the presenter's dpList and its own
     * contentList with the same index.
     */
    public class DialogStatusListener implements OnDeviceStatusListener {
        public String deviceId;
        public List<ContentViewPagerBean> contentList;
        public DpBottomSheetDialog dialog;

        public DialogStatusListener(DpBottomSheetDialog dialog, String deviceId, List<ContentViewPagerBean> contentList) {
            this.dialog = dialog;
            this.deviceId = deviceId;
            this.contentList = contentList;
        }

        // Dps 101 and 102 report whether the first and second switch are controlled.
        public final boolean applyControlStatus(String devId, String dpResultStr) {
            // Returns false when the device is unknown or its product id is not in
            // SupportedProductRegistry, and true otherwise. An "Uncontrolled" value for key "101"
            // or "102" sets the first or second item to false and disables it, and "Controlled"
            // sets it to true and enables it, but only when that position is a TYPE_SWITCH. For
            // example, {"101":"Uncontrolled"} with a switch at position 0 leaves that item false
            // and greyed out.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                return false;
            }
            String pid = deviceBean.getProductId();
            if (!SupportedProductRegistry.getProductIds().contains(pid)) {
                return false;
            }
            // Changes are applied only while this listener's dialog is showing and the update is
            // for its own device.
            if (this.dialog != null && this.dialog.isShowing() && this.deviceId.equals(devId)) {
                Map<String, Object> dpResultMap = JSON.parseObject(dpResultStr, new TypeReference<LinkedHashMap<String, Object>>() {
                });
                for (Map.Entry entry : dpResultMap.entrySet()) {
                    // Loops over dpList's size while reading contentList, relying on the two lists
                    // being index-aligned.
                    int size = DpControlPresenter.this.dpList.size();
                    for (int i = 0; i < size; i++) {
                        switch (this.contentList.get(i).getContentType()) {
                            case TYPE_SWITCH:
                                if (!(entry.getValue() == null || !entry.getValue().equals("Uncontrolled"))) {
                                    if (entry.getKey() != null && ((String) entry.getKey()).equals("101")) {
                                        if (i == 0) {
                                            DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(Boolean.FALSE);
                                            this.dialog.updateItemValue(i, Boolean.FALSE, DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                            this.dialog.setItemEnabled(i, false);
                                            return true;
                                        } else {
                                            break;
                                        }
                                    } else if (entry.getKey() != null && ((String) entry.getKey()).equals("102")) {
                                        if (i == 1) {
                                            DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(Boolean.FALSE);
                                            this.dialog.updateItemValue(i, Boolean.FALSE, DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                            this.dialog.setItemEnabled(i, false);
                                            return true;
                                        } else {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                // Reached when the value is not the uncontrolled case, or when it
                                // is but the key is null.
                                if (!(entry.getValue() == null || !entry.getValue().equals("Controlled"))) {
                                    if (entry.getKey() != null && ((String) entry.getKey()).equals("101")) {
                                        if (i == 0) {
                                            DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(Boolean.TRUE);
                                            this.dialog.updateItemValue(i, Boolean.TRUE, DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                            this.dialog.setItemEnabled(i, true);
                                            return true;
                                        } else {
                                            break;
                                        }
                                    } else if (entry.getKey() != null && ((String) entry.getKey()).equals("102")) {
                                        if (i == 1) {
                                            DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(Boolean.TRUE);
                                            this.dialog.updateItemValue(i, Boolean.TRUE, DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                            this.dialog.setItemEnabled(i, true);
                                            break;
                                        } else {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            L.e("HlmHomeData-DeviceControlDialogStatusListener", String.format(Locale.ENGLISH, "onDevInfoUpdate, devId: %s", new Object[]{devId}));
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            L.e("HlmHomeData-DeviceControlDialogStatusListener", String.format(Locale.ENGLISH, " onDpUpdate, devId: %s, dps: %s; curDeviceId: %s", new Object[]{devId, dpStr, this.deviceId}));
            // The control-status pass runs first; the generic pass below then also applies any
            // entry whose key matches an item's dp id.
            applyControlStatus(devId, dpStr);
            if (this.dialog != null && this.dialog.isShowing()) {
                if (this.deviceId.equals(devId)) {
                    Map<String, Object> map = JSON.parseObject(dpStr, new TypeReference<LinkedHashMap<String, Object>>() {
                    });
                    for (Map.Entry entry : map.entrySet()) {
                        int size = DpControlPresenter.this.dpList.size();
                        for (int i = 0; i < size; i++) {
                            // An update entry is matched to a dialog item by comparing its key
                            // with the item's dp id string.
                            if (((String) entry.getKey()).equals(DpControlPresenter.this.dpList.get(i).getDpParseBean().getDpId())) {
                                switch (this.contentList.get(i).getContentType()) {
                                    case TYPE_COUNT_DOWN:
                                    case TYPE_COUNT_DOWN_HM:
                                        // Countdown dps must arrive as Integer; another type makes
                                        // this cast throw.
                                        int value = ((Integer) map.get(entry.getKey())).intValue();
                                        L.e("HlmHomeData-DeviceControlDialogStatusListener onDpUpdate", i + " count down * " + value);
                                        this.dialog.updateCountDown(i, value);
                                        break;
                                    case TYPE_SWITCH:
                                    case TYPE_SINGLECHOOSE:
                                    case TYPE_SEEKBAR:
                                        L.e("HlmHomeData-DeviceControlDialogStatusListener onDpUpdate", i + " data * " + entry.getValue());
                                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                                        // When a Phillips light's update contains dp 4, an Integer
                                        // value of a numeric dp 4 item is shown as 1e6 / value, the
                                        // reverse of convertColorTempValue.
                                        if (deviceBean == null || !WiserPidUtil.isPhillipsLight(deviceBean.getProductId()) || !map.containsKey("4")) {
                                            DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(entry.getValue());
                                            this.dialog.updateItemValue(i, entry.getValue(), DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                            break;
                                        } else {
                                            IDpParseBean parseBean = DpControlPresenter.this.dpList.get(i).getDpParseBean();
                                            if (!(parseBean instanceof NumDpParseBean) || !(entry.getValue() instanceof Integer) || !"4".equals(entry.getKey())) {
                                                DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(entry.getValue());
                                                this.dialog.updateItemValue(i, entry.getValue(), DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                                break;
                                            } else {
                                                NumDpParseBean dpParseBean = (NumDpParseBean) parseBean;
                                                dpParseBean.getMax();
                                                dpParseBean.getMin();
                                                // For example, a reported 370 is shown as
                                                // ceil(1000000 / 370) = 2703, the inverse of the
                                                // send-side conversion.
                                                int tempValue = (int) Math.ceil(1000000.0 / ((Integer) entry.getValue()).intValue());
                                                DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(Integer.valueOf(tempValue));
                                                this.dialog.updateItemValue(i, Integer.valueOf(tempValue), DpControlPresenter.this.dpList.get(i).getDpParseBean());
                                                break;
                                            }
                                        }
                                    // Colour items only store the new value; the dialog is not
                                    // redrawn for them.
                                    case TYPE_LIGHT_COLOR_OLD:
                                    case TYPE_LIGHT_COLOR_NEW:
                                        L.e("HlmHomeData-DeviceControlDialogStatusListener onDpUpdate", i + " data * " + entry.getValue());
                                        DpControlPresenter.this.dpList.get(i).getDpParseBean().updateCurDpValue(entry.getValue());
                                        L.e("HlmHomeData-DeviceControlDialogStatusListener", "TYPE_LIGHT_COLOR  dpControlDialog not update ui ");
                                        break;
                                    default:
                                        break;
                                }
                                // Runs for every matched item whatever its content type, and only
                                // when the home data holds a device or group bean for its ui id.
                                String dpIdStr = DpControlPresenter.this.dpList.get(i).getDpParseBean().getDpId();
                                String uiId = DpControlPresenter.this.dpList.get(i).getUiId();
                                Object homeBean = com.tuya.smart.homepage.model.manager.HomeDataRepository.getInstance().queryData(uiId);
                                if (homeBean instanceof DeviceBean) {
                                    // run() is called directly, so the task executes on the thread
                                    // that delivered the update.
                                    new DpUpdateTask(dpIdStr, homeBean).run();
                                } else if (homeBean instanceof GroupBean) {
                                    new DpUpdateTask(dpIdStr, homeBean).run();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.e("HlmHomeData-DeviceControlDialogStatusListener", String.format(Locale.ENGLISH, " onStatusChanged, devId: %s, online: %b", new Object[]{devId, Boolean.valueOf(online)}));
        }
    }
}
