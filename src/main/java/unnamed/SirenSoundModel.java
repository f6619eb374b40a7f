/*
 * Backs the siren-sound selection screen of a camera. A single SirenSoundFunc, created in the
 * constructor, supplies the display items, which are rebuilt on every getDisplayItems call.
 * onOperate routes user actions to that func, and setSirenSound publishes the chosen sound to the
 * device. The siren-sound notify event is passed on to the result callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectSirenSoundModel;

import java.util.ArrayList;
import java.util.List;

public class SirenSoundModel extends BaseCameraPresenter implements ICameraSelectSirenSoundModel {

  public List<ICameraFunc> funcs = new ArrayList<>();
  public List<IDisplayableItem> displayItems = new ArrayList<>();

  public SirenSoundModel(Context context, SafeHandler handler, String devId) {
    super(context, devId, handler);
    initFuncs();
  }


  @Override
  public List<IDisplayableItem> getDisplayItems() {
    refreshDisplayItems();
    return displayItems;
  }

  @Override
  public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean checked) {
    for (ICameraFunc func : funcs) {
      // The first func whose id equals funcId or is its prefix gets the call; with a func id
      // "abc", both "abc" and "abc_1" match.
      if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
        func.onOperate(funcId, type, checked, mHandler);
        break;
      }
    }
  }

  @Override
  public void setSirenSound(String value, Handler handler) {
    String sirenSound = value;
    // Values are sent with an "item_" prefix, so "2" becomes "item_2", while "item_2" is sent
    // unchanged.
    if (!sirenSound.contains("item_")) {
      sirenSound = "item_" + sirenSound;
    }
    // Results go to the handler passed in here, not to the presenter's mHandler.
    mMQTTCamera.publishDp("siren_sound", sirenSound, new IPublishDpsCallback() {
      @Override
      public void onSuccess() {
        // The handler gets 1101 on success and 1102 on failure. The failure's arguments are not
        // passed on.
        handler.sendEmptyMessage(1101);
      }

      @Override
      public void onFailure(String dpid, String result) {
        handler.sendEmptyMessage(1102);
      }
    });

  }

  public final void initFuncs() {
    funcs.add(new SirenSoundFunc(mMQTTCamera));
  }

  /**
   * Clearing first keeps repeated calls from duplicating rows; an unsupported func adds nothing.
   */
  public final void refreshDisplayItems() {
    displayItems.clear();
    for (ICameraFunc func : funcs) {
      if (func.isSupport()) {
        List<IDisplayableItem> items = func.getDisplayableItemClassType(mContext);
        displayItems.addAll(items);
      }
    }
  }

  @Override
  public void onEventMainThread(CameraNotifyModel model) {
    super.onEventMainThread(model);
    switch (model.getAction()) {
      case SIREN_SOUND:
        // The event's object is forwarded under code 10009; other actions get only the base class
        // handling.
        resultSuccess(10009, model.getObj());
        break;
    }
  }
}
