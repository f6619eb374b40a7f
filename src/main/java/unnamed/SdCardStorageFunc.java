/*
 * Settings entry that shows SD card capacity. The device manager supplies a "|"-separated capacity
 * string, which getDisplayableItemClassType splits by position. If the device supports the
 * ipc_save_percent data point, it renders a progress row with used and available percentages.
 * Otherwise it renders three rows with the total, used and remaining sizes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description SDCard storage space
 */
public class SdCardStorageFunc extends BaseCameraFunc {

    public SdCardStorageFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    /**
     * Returns the manager's capacity value, or null when there is no manager.
     */
    public Object getStorageInfo() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.getSdCardCapacity();
        }
        return null;
    }

    @Override
    public String getId() {
        return "FuncSDCardStorage";
    }

    public String getLocalizedName(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_sdcard_capacity;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTitleItem("", getLocalizedName(context)));
        String storageInfo = (String) getStorageInfo();
        // Fields are read by position: index 0 is the total and index 1 is the used amount.
        String[] stringValues = storageInfo.split("\\|");
        boolean isSupport = mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_save_percent");
        if (isSupport) {//The ipc_save_percent is used for percentage.
            String perUsedStr = "0";
            String perAvlStr = "0";
            int percent = 0;
            // A parse failure or a zero total skips the rest of this block, keeping percent at 0
            // and both labels at "0".
            try {
                long total = Long.parseLong(stringValues[0]);
                // The used amount is scaled by 100 before dividing so the integer division yields
                // a whole percent: total 200 and used 50 give 5000 / 200 = 25.
                long left = Long.parseLong(stringValues[1]) * 100;
                percent = (int) (left / total);

                BigDecimal bigDecimal = new BigDecimal(left);
                // The same ratio is taken to two decimals, rounded half up, so 200 and 50 give the
                // labels "25.00" used and "75.00" available.
                BigDecimal divide = bigDecimal.divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP);
                double perUse = divide.doubleValue();
                perUsedStr = new DecimalFormat("#0.00").format(perUse);
                perAvlStr = new DecimalFormat("#0.00").format(100 - perUse);
            } catch (Exception ex) {

            }
            items.add(DelegateUtil.generateProgressItem("", percent, context.getString(StringRes10.ipc_used_space) + perUsedStr + "%" + " / " + context.getString(StringRes10.ipc_available_space) + perAvlStr + "%"));
        } else {
            String[] storageStr = new String[3];
            String unit = " GB";
            // Each field is divided by 1048576 and rounded to two decimals, so "3145728" gives
            // "3.00". A field that does not parse becomes "None".
            for (int i = 0; i < stringValues.length; i++) {
                try {
                    //1M = 1048576B
                    float value = (Long.parseLong(stringValues[i]) * 1.0f / 1048576f);
                    value = (Math.round(value * 100) * 1.0f / 100);
                    storageStr[i] = String.format(Locale.US, "%.2f", value);
                } catch (Exception e) {
                    storageStr[i] = "None";
                }

            }
            // Remaining is total minus used, computed from the rounded strings: "8.00" and "2.50"
            // give "5.50 GB". The " GB" unit is appended to all three values only when both total
            // and used parsed; otherwise the remaining value stays unset.
            if (!"None".equals(storageStr[0]) && !"None".equals(storageStr[1])) {
                try {
                    float avl = Float.parseFloat(storageStr[0]) - Float.parseFloat(storageStr[1]);
                    storageStr[2] = String.format(Locale.US, "%.2f", avl) + unit;
                    storageStr[1] = storageStr[1] + unit;
                    storageStr[0] = storageStr[0] + unit;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The three rows come in a fixed order at the start, middle and end positions, and
            // none is checkable.
            items.add(DelegateUtil.generateCheckClickItem("", context.getString(StringRes10.ipc_sdcard_capacity_total), storageStr[0], NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
            items.add(DelegateUtil.generateCheckClickItem("", context.getString(StringRes10.ipc_sdcard_capacity_used), storageStr[1], NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
            items.add(DelegateUtil.generateCheckClickItem("", context.getString(StringRes10.ipc_sdcard_capacity_residue), storageStr[2], NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));


        }
        return items;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.isSdCardCapacitySupport();
    }

    /**
     * Read-only entry: operations do nothing.
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked, Handler handler) {

    }
}
