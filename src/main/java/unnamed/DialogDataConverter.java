/*
 * Turns a dialog schema's data-point entries into page beans for a multi-page dialog, and collects
 * one typed item per converted data point into a caller-supplied list. For each entry,
 * convertDpItem finds the parse bean for the entry's dp id, branches on its type (bool, value,
 * enum, string), builds the matching item wrapper and passes it to a set*Content helper that fills
 * the page's view bean and content type. When the first schema entry is a twin socket, switch
 * pages are then patched with each entry's enabled flag. Seek bars for dp "116" on qualifying
 * devices or groups also get their step range changed from live dp values.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.EnumDpParseBean;
import com.tuya.smart.commonbiz.bean.IBoolDpParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.commonbiz.bean.INumDpParseBean;
import com.tuya.smart.commonbiz.bean.IStringLightParseBean;
import com.tuya.smart.commonbiz.bean.NumDpParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.service.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DialogDataConverter {

    /**
     * Entries are converted in schema order into the shared viewPagers and outDpItems lists; the
     * twin-socket pass runs only after every entry has been converted.
     */
    public static List<ContentViewPagerBean> convertDialogData(DeviceDpManager dpManager, DialogSchema schema, List<ConvertedDpItem> outDpItems) {
        List<ContentViewPagerBean> viewPagers = new ArrayList<>();
        for (int i = 0; i < schema.getItems().size(); i++) {
            convertDpItem(dpManager, outDpItems, viewPagers, schema.getItems().get(i));
        }
        // 如果是双插，需要更新开关的值
        try {
            if (!(schema.getItems() != null && schema.getItems().get(0).isTwinSocket())) {
                return viewPagers;
            }
            // Page i is paired with schema item i, which holds only when each earlier entry
            // produced exactly one page.
            for (int i = 0; i < viewPagers.size(); i++) {
                ContentViewPagerBean contentViewPagerBean = viewPagers.get(i);
                if (contentViewPagerBean.getContentType().equals(ContentTypeEnum.TYPE_SWITCH)) {
                    ContentTypeSwitchBean contentTypeSwitchBean =
                            (ContentTypeSwitchBean) contentViewPagerBean.getContentTypeViewBean();
                    // A disabled socket also forces its switch to unchecked. An enabled one keeps
                    // the choose status taken from the dp.
                    if (!schema.getItems().get(i).isSwitchEnabled())
                        contentTypeSwitchBean.setChooseStatus(schema.getItems().get(i).isSwitchEnabled());
                    contentTypeSwitchBean.setTwinSocketEnable(schema.getItems().get(i).isSwitchEnabled());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewPagers;
    }

    /**
     * Appends at most one page and, in the same branch, one item to outDpItems, so supported
     * entries keep both lists in step. Returns the same viewPagers list it was given.
     */
    public static List<ContentViewPagerBean> convertDpItem(
            DeviceDpManager dpManager,
            List<ConvertedDpItem> outDpItems,
            List<ContentViewPagerBean> viewPagers,
            DpEvent dpEvent
    ) {
        // The parse bean is looked up by the event's device id. The event's dp id must be present
        // in it, because the result of findDpParseBean is used without a null check.
        IClientParseBean dpParseBean = dpManager.getClientParseBean(dpEvent.getDevId());
        IDpParseBean dp = findDpParseBean(dpParseBean, dpEvent.getDpId());

        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        // The icon font is copied only when the event's icon string is non-empty.
        if (!TextUtils.isEmpty(dpEvent.getIcon()))
            contentViewPagerBean.setIconFont(dpEvent.getIconFont());

        new StringBuilder("convertDialogData :id:").append(dp.getDpId()).append(",type:").append(dp.getType());
        switch (dp.getType()) {
            case "bool":
                IBoolDpParseBean iBoolDpParseBean = (IBoolDpParseBean) dp;
                BoolDpItem boolDpItem = new BoolDpItem(
                        dpEvent.getDevId(),
                        iBoolDpParseBean
                );
                outDpItems.add(boolDpItem);
                contentViewPagerBean.setTitle(boolDpItem.getTitle());
                setSwitchContent(contentViewPagerBean, boolDpItem);
                viewPagers.add(contentViewPagerBean);
                break;
            case "value":
                INumDpParseBean iNumDpParseBean = (INumDpParseBean) dp;
                IntDpValue intDpValue = new IntDpValue(
                        dpEvent.getDevId(),
                        iNumDpParseBean
                );
                outDpItems.add(intDpValue);
                contentViewPagerBean.setTitle(intDpValue.getTitle());
                String showType = iNumDpParseBean.getShowType();
                // "countdown" and "countdown1" give a countdown page, with "countdown1" selecting
                // the hour-minute layout. "percent" gives seek bar type 2, "percent1" type 3, and
                // any other show type gives type 0.
                switch (showType) {
                    case "countdown":
                    case "countdown1":
                        setCountDownContent(contentViewPagerBean, intDpValue, showType.equals("countdown1"));
                        break;
                    case "percent":
                    case "percent1":
                        setSeekBarContent(contentViewPagerBean, intDpValue, showType.equals("percent") ? 2 : 3);
                        break;
                    default:
                        setSeekBarContent(contentViewPagerBean, intDpValue, 0);
                        break;
                }
                viewPagers.add(contentViewPagerBean);
                break;
            case "enum":
                IEnumDpParseBean ienumDpParseBean = (IEnumDpParseBean) dp;
                if (ienumDpParseBean instanceof EnumDpParseBean) {
                    // For devices accepted by this check, using the id with its first four
                    // characters removed, the three localized speed labels replace the display
                    // names and "Off" is removed from the range list. The choice page then offers
                    // only low, medium and high.
                    if (WiserPidUtil.isAcFanZigbeeByDevId(dpEvent.getDevId().substring(4))) {
                        ArrayList<String> displayNameList = new ArrayList<>();
                        displayNameList.add(ServiceLocator.getAppContext().getString(R.string.wiser_acfan_speed_low));
                        displayNameList.add(ServiceLocator.getAppContext().getString(R.string.wiser_acfan_speed_medium));
                        displayNameList.add(ServiceLocator.getAppContext().getString(R.string.wiser_acfan_speed_high));
                        ((EnumDpParseBean) ienumDpParseBean).setDisplayNameList(displayNameList);
                        ArrayList<Object> rangList = ienumDpParseBean.getRangList();
                        rangList.remove("Off");
                        ((EnumDpParseBean) ienumDpParseBean).setRangList(rangList);
                    }
                }
                EnumDpProperty enumDpProperty = new EnumDpProperty(
                        dpEvent.getDevId(),
                        ienumDpParseBean
                );
                outDpItems.add(enumDpProperty);
                contentViewPagerBean.setTitle(enumDpProperty.getTitle());
                setSingleChooseContent(contentViewPagerBean, enumDpProperty);
                viewPagers.add(contentViewPagerBean);
                break;
            case "string":
                // Only string dps with light parse data produce a page and an item. Other string
                // dps add nothing to either list.
                if (dp instanceof IStringLightParseBean) {
                    IStringLightParseBean iStringLightParseBean = (IStringLightParseBean) dp;
                    StringDpItem stringDpItem = new StringDpItem(
                            dpEvent.getDevId(),
                            iStringLightParseBean
                    );
                    outDpItems.add(stringDpItem);
                    contentViewPagerBean.setTitle(stringDpItem.getTitle());
                    setLightContent(contentViewPagerBean, stringDpItem);
                    viewPagers.add(contentViewPagerBean);
                } else {
                    new StringBuilder(" convertDialogData StringSchemaBean :").append(dp);
                }
                break;
            default:
                break;
        }
        return viewPagers;
    }

    /**
     * Linear scan where the first matching dp id wins, and null is returned when none match. dpId
     * must be non-null, since equals is called on it.
     */
    public static IDpParseBean findDpParseBean(IClientParseBean clientParseBean, String dpId) {
        Iterator iterator = clientParseBean.getDpParseBeanList()
                .iterator();
        while (iterator.hasNext()) {
            IDpParseBean next = (IDpParseBean) iterator.next();
            if (dpId.equals(next.getDpId())) {
                return next;
            }
        }
        return null;
    }

    public static void setLightContent(ContentViewPagerBean contentViewPagerBean, StringDpItem stringDpItem) {
        // With no light data the page gets no view bean or content type, but the caller still adds
        // it with its title.
        if (stringDpItem.getLightData() == null)
            return;
        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        contentTypeLightBean.setColorMax(stringDpItem.getLightData().getColorMax());
        contentTypeLightBean.setColorMin(stringDpItem.getLightData().getColorMin());
        contentTypeLightBean.setColorCurrent(stringDpItem.getLightData().getColorCurrent());
        contentViewPagerBean.setContentTypeViewBean(contentTypeLightBean);
        // isNewColorData picks between the new and old colour page layouts.
        contentViewPagerBean.setContentType(stringDpItem.getLightData().isNewColorData() ?
                ContentTypeEnum.TYPE_LIGHT_COLOR_NEW :
                ContentTypeEnum.TYPE_LIGHT_COLOR_OLD
        );
    }

    public static void setSingleChooseContent(ContentViewPagerBean viewPager, EnumDpProperty dpProperty) {
        ContentTypeSingleChooseBean singleChooseBean = new ContentTypeSingleChooseBean();
        singleChooseBean.setItems(dpProperty.getItems());
        singleChooseBean.setChooseItem(dpProperty.getChooseItem());
        viewPager.setContentTypeViewBean(singleChooseBean);
        viewPager.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
    }

    /**
     * The seek bar takes its current value, bounds, scale, step and unit from the dp, then may
     * have its step range changed by applyCfmtStepRange.
     */
    public static void setSeekBarContent(ContentViewPagerBean viewPager, IntDpValue dpValue, int seekbarType) {
        ContentTypeSeekBarBean seekBarBean = new ContentTypeSeekBarBean();
        seekBarBean.setCurrent(dpValue.getCurrent());
        seekBarBean.setMax(dpValue.getMax());
        seekBarBean.setMin(dpValue.getMin());
        seekBarBean.setScale(dpValue.getScale());
        seekBarBean.setStep(dpValue.getStep());
        seekBarBean.setUnit(dpValue.getUnit());
        seekBarBean.setType(seekbarType);

        applyCfmtStepRange(dpValue, seekBarBean);

        viewPager.setContentTypeViewBean(seekBarBean);
        viewPager.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
    }

    /**
     * Returns without change unless every check passes: a NumDpParseBean, dp id "116", an id
     * containing "dev-" or "group-", and a found device or group that WiserPidUtil accepts. The
     * chosen dps map is then passed to changeCFMTStepRange.
     */
    public static void applyCfmtStepRange(IntDpValue dpValue, ContentTypeSeekBarBean seekBarBean) {
        INumDpParseBean parseBean = dpValue.getParseBean();
        if (!(parseBean instanceof NumDpParseBean)) {
            return;
        }
        String dpId = ((NumDpParseBean) parseBean).getDpId();
        if (!"116".equals(dpId)) {
            return;
        }
        String devOrGroupId = dpValue.getDevId();
        if (devOrGroupId == null || !(devOrGroupId.contains("dev-") || devOrGroupId.contains("group-"))) {
            return;
        }
        Map<String, Object> dps;
        // Drops the four-character "dev-" prefix, so "dev-abc" becomes "abc". A group id such as
        // "group-42" becomes "p-42" here, matches no device, and falls to the else branch.
        String devId = devOrGroupId.substring(4);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            if (!WiserPidUtil.isCFMTDeviceByDevId(devId)) {
                return;
            }
            dps = device.getDps();
        } else {
            // no device with this id, treat it as a group id
            String groupIdStr = devOrGroupId.substring(6);
            // A non-numeric suffix returns early, so Long.parseLong only ever sees digits.
            if (WiserPidUtil.isNumeric(groupIdStr)) {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupIdStr));
                if (group == null || !WiserPidUtil.isCFMTDevice(group.getProductId())) {
                    return;
                }
                List<DeviceBean> deviceBeans = group.getDeviceBeans();
                if (deviceBeans == null || deviceBeans.size() <= 0) {
                    return;
                }
                // A group uses its first member's dps as the values for the whole group.
                DeviceBean deviceBean = deviceBeans.get(0);
                if (deviceBean == null) {
                    return;
                }
                dps = deviceBean.getDps();
            } else {
                return;
            }
        }

        WiserPidUtil.changeCFMTStepRange(seekBarBean, dps);
    }

    public static void setCountDownContent(
            ContentViewPagerBean viewPager /*out*/,
            IntDpValue intDpValue,
            boolean showHour /*countdown1*/
    ) {
        ContentTypeCountDownBean countDownBean = new ContentTypeCountDownBean();
        countDownBean.setMaxTime(intDpValue.getMax());
        int time = intDpValue.getCurrent();
        // A positive current time starts the page in the counting state. Zero or a negative value
        // leaves it idle, and setNeedStartCounting is set to true in both cases.
        if (time > 0) {
            countDownBean.setIsCounting(true);
        } else {
            countDownBean.setIsCounting(false);
        }
        countDownBean.setTime(time);
        countDownBean.setNeedStartCounting(true);
        viewPager.setContentTypeViewBean(countDownBean);
        viewPager.setContentType(showHour ? ContentTypeEnum.TYPE_COUNT_DOWN_HM : ContentTypeEnum.TYPE_COUNT_DOWN);
    }

    public static void setSwitchContent(ContentViewPagerBean viewPager, BoolDpItem dpObject) {
        ContentTypeSwitchBean switchBean = new ContentTypeSwitchBean();
        switchBean.setChooseStatus(dpObject.getChooseStatus());
        switchBean.setSwitchStatus(dpObject.getSwitchStatus());
        viewPager.setContentTypeViewBean(switchBean);
        viewPager.setContentType(ContentTypeEnum.TYPE_SWITCH);
    }

    /**
     * Returns def and prints the stack trace for null, non-numeric or out-of-int-range input. For
     * example, ("12", 0) returns 12 and ("abc", 5) returns 5.
     */
    public static int parseIntOrDefault(String intString, int def) {
        int r = def;
        try {
            r = Integer.parseInt(intString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }
}
