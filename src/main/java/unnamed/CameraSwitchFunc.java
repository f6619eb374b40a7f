package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CameraSwitchFunc extends DevFunc {
    public final int nameResId;
    public final String dpCode;
    public final String typeName;
    /**
     * Optional; while it stays null, each onOperate call builds its own default callback bound to
     * that call's handler.
     */
    public IPublishDpsCallback callback;
    public final ITuyaMqttCameraDeviceManager manager;

    public CameraSwitchFunc(@NotNull ITuyaMqttCameraDeviceManager manager, int nameResId, @NotNull String dpCode, String typeName) {
        super(0);
        this.manager = manager;
        this.nameResId = nameResId;
        this.dpCode = dpCode;
        this.typeName = typeName;
    }

    @Override
    public String dynamicTypeName() {
        return typeName;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The value is compared against Boolean.TRUE, so a null or absent value shows the switch
        // as off.
        list.add(DelegateUtil.generateSwitchItem(getId(),context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,Boolean.TRUE == manager.queryValueByDPCode(dpCode,Boolean.class)));
        return list;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public boolean isSupport() {
        // Returns false when there is no manager instead of throwing.
        return manager != null && manager.querySupportByDPCode(dpCode);
    }

    @Override
    public void onOperate(String id,ICameraFunc.OPERATE_TYPE operate_type,boolean isSelect,final Handler handler) {
        // With no manager the toggle is dropped, and neither the callback nor the handler hears of
        // it.
        if (manager != null){
            // With no callback assigned, a default one reports to the caller's handler: 1327 on
            // success, 1328 on failure. The handler must then be non-null.
            manager.publishDp(dpCode,isSelect,callback == null? new IPublishDpsCallback(){
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(1327);
                }

                @Override
                public void onFailure(String code,String message) {
                    handler.sendEmptyMessage(1328);
                }
            }:callback);
        }
    }
}
