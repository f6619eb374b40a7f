/*
 * Builds a settings row for an alarm-interval option on a camera. The row is built only when the
 * camera manager supports the option and reports a current value. The manager's list of allowed
 * values then becomes a slider whose position marks the current value. Selection is not handled
 * here, since onOperate does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import java.util.ArrayList;
import java.util.List;

public class AlarmIntervalFunc extends BaseCameraFunc {
  public static final String funcId = "y92";

  public AlarmIntervalFunc(ITuyaMqttCameraDeviceManager manager) {
    super(manager);
  }

  @Override
  public boolean isSupport() {
    return mMQTTCamera != null && mMQTTCamera.B1();
  }

  @Override
  public String getId() {
    return funcId;
  }

  @Override
  public int getNameResId() {
    return 0;
  }

  @Override
  public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isOn, Handler handler) {

  }

  /**
   * Asks the manager on every call, so the value is never cached; returns null when there is no
   * manager.
   */
  public Object getCurrentValue() {
    if (mMQTTCamera != null) {
      return mMQTTCamera.M2();
    }
    return null;
  }

  public String getIntervalTitle(Context context) {
    return context.getString(CameraStringRes.ipc_detection_alarm_interval);
  }

  @Override
  public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
    List<IDisplayableItem> items = new ArrayList<>();

    // A current value whose string form is empty yields no row.
    if (mMQTTCamera != null && getCurrentValue() != null && !TextUtils.equals("", "" + getCurrentValue())) {
      List<String> list = null;
      try {
        list = mMQTTCamera.t2();
        int index = 0;
        // The slider starts at the first entry whose equals() matches the current value, or at 0
        // when none does. With values ["1","5","10"] and current "5", the index is 1 and the max
        // is 2; a null or empty list adds no row.
        if (list != null && list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            if (getCurrentValue().equals(list.get(i))) {
              index = i;
              break;
            }
          }

          SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getIntervalTitle(context), index);
          item.setMax(list.size() - 1);
          item.setValues(list);
          items.add(item);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return items;
  }
}
