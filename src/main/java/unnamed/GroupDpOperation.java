package unnamed;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

/** Sends a quick operation's dps to a home card's group. */
public class GroupDpOperation {
    private final Context context;
    private final String dps;

    public GroupDpOperation(Context context, DeviceDpManager deviceManager, String dps, String uiId, boolean updateUi) {
        this.context = context;
        this.dps = dps;
    }

    /** A card that is no known group (null) sends nothing. */
    public void execute(GroupBean group) {
        if (group == null) {
            return;
        }
        PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(group.getId()).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil2.showToast(context, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
