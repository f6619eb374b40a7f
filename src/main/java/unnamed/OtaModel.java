package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

/**
 * The firmware model behind a device's update screen: set up once by its presenter (init), asked
 * for the device's modules and their new firmware, refreshed when the screen comes back.
 */
public abstract class OtaModel extends BaseModel {

    public OtaModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public abstract void init();

    public abstract void fetchUpgradeInfo(IUpdateInfoParse parse);

    public abstract void resume();
}
