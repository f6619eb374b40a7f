/*
 * Decides from the update bean's upgrade level whether to show the update dialog. Level 0 with a
 * download URL stops. Level 1 needs the stored "update_new_version_not_cache" flag to be true.
 * Every other case logs and goes on, and the dialog appears only if UpdateUtil allows one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.upgrade.UpdateUtil;

public class UpdateConfirmHelper {

    public static void confirmUpgrade(final UpdateInfo updateDOWrapper, final Context context) {

        // With no update bean there is nothing to show, so the method logs and returns.
        if (updateDOWrapper.getUpdateBean() == null) {
            L.i("UpdateConfirm", "updateDOWrapper.getUpdateBean() == null");
            return;
        }

        // Level 0 with an empty URL does not stop here and falls through to the dialog.
        if (updateDOWrapper.getUpdateBean().getUpgradeLevel() == 0 && !TextUtils.isEmpty(updateDOWrapper.getUpdateBean().getUrl())) {
            L.i("UpdateConfirm", "upgrade = 0   url != empty");
            return;
        }

        if (updateDOWrapper.getUpdateBean().getUpgradeLevel() == 1) {
            boolean isHasUdpate = KeyValueStore.getBoolean("update_new_version_not_cache");
            if (!isHasUdpate) {
                L.i("UpdateConfirm", "Version code equal");
                return;
            }
            L.i("UpdateConfirm", "updateConfirm");
        } else {
            L.i("UpdateConfirm", "Harassment upgrade / forced upgrade");
        }


        if (UpdateUtil.canShowDialog()) {
            UpdateUtil.showUpdateDialog(context, updateDOWrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {

                @Override
                public void onCancel() {
                }
            });
        }

    }
}
