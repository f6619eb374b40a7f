/*
 * A step in a ChainHandler2 chain over UiInfo. When the UI type is exactly "RN", it opens a device
 * panel through PanelRouter, passing the device, home and optional bundles. evaluate returns 1
 * after opening the panel and 2 for any other type.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.smart.sdk.bean.UiInfo;

public class RnPanelOpenTask  extends ChainHandler2<UiInfo> {

    public Activity activity;
    public Bundle extraInfo;
    public Bundle panelTransmission;
    public String devId;
    public long homeId;


    public RnPanelOpenTask(Activity activity, String devId, long homeId, @Nullable Bundle extraInfo,@Nullable Bundle panelTransmission){
        this.extraInfo = extraInfo;
        this.panelTransmission = panelTransmission;
        this.activity = activity;
        this.devId = devId;
        this.homeId = homeId;
    }

    /**
     * Nothing to reset, because all fields are set once in the constructor.
     */
    @Override
    public void onReset() {

    }

    @Override
    public int evaluate(UiInfo uiInfo) {
        boolean isRn = TextUtils.equals("RN", uiInfo.getType());
        if (!isRn){
            return 2;
        }
        // Each optional bundle is nested under "extraInfo" or "panel_transmission" only when
        // present, so a missing bundle leaves no key.
        Bundle ext = new Bundle();
        if (extraInfo != null){
            ext.putBundle("extraInfo", extraInfo);
        }
        if (panelTransmission != null){
            ext.putBundle("panel_transmission", panelTransmission);
        }
        PanelRouter.openPanel(activity, devId, homeId, uiInfo, ext);
        return 1;
    }
}
