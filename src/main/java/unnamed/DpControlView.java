/*
 * Screen-side half of a view/presenter pair for device data-point controls. The constructor
 * creates a DpControlPresenter bound to this view, and lifecycle calls are forwarded to it.
 * Quick-control and switch results are reported as exposure events. The bottom-sheet dialog turns
 * each confirm, change and select into a setCurrentDp call on the presenter, keyed by list
 * position, and dismissing it drops the presenter's listener for that device.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;
import java.util.Map;

public class DpControlView implements IDpControlView {
    public Context context;

    public DpControlPresenter controller;

    public DpControlView(Context context) {
        this.context = context;
        // The presenter is handed this view; the lifecycle methods below skip forwarding when
        // controller is null.
        controller = new DpControlPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
        }

    }

    @Override
    public void onPause() {
        if (controller != null) {
            controller.onPause();
        }

    }

    @Override
    public void onQuickContorlDpReslut(String dpId, String devId, boolean isSuccess) {
        ExposureManager.getInstance().reportEvent(dpId, "clickQuickDp", devId);
    }

    @Override
    public void onResume() {
        if (controller != null) {
            controller.onResume();
        }

    }

    @Override
    public void onSwitchContorlDpReslut(String dpId, String devId, boolean isSuccess) {
        ExposureManager.getInstance().reportEvent(dpId, "clickSwitch", devId);
    }

    @Nullable
    @Override
    public DpBottomSheetDialog showBottomSheetDpDialog(final List<ContentViewPagerBean> dpList, final String devId) {
        // A null or empty list shows nothing and returns null, as @Nullable allows, so callers
        // must check the result.
        if (dpList == null || dpList.isEmpty()) {
            return null;
        }
        final DpBottomSheetDialog bottomSheetDialog = DialogHelper.showDpDialog(context, dpList, new FamilyDialogUtils.ConfirmReturnListener() {
            @Override
            public void onConfirm(int position, Object result) {
                // position indexes dpList, so the dialog pages must be in the same order as the
                // list.
                AbsContentTypeViewBean viewBean = dpList.get(position).getContentTypeViewBean();
                if (viewBean instanceof ContentTypeSeekBarBean) {
                    ContentTypeSeekBarBean seekBarBean = (ContentTypeSeekBarBean) viewBean;
                    // Only a confirmed seek bar with reversed min/max passes true; every other
                    // confirm, and every change or select, passes false.
                    if (seekBarBean.isRevertMinMax()) {
                        controller.setCurrentDp(position, result, true);
                        return;
                    }
                }
                controller.setCurrentDp(position, result, false);
            }

            @Override
            public void onChanged(int position, Object result) {
                controller.setCurrentDp(position, result, false);
            }

            @Override
            public void onSelected(int position, Object data) {
                controller.setCurrentDp(position, data, false);
            }

            @Override
            public void onDismiss(Map<Integer, Object> changeMap) {
                // Dismissal removes the presenter's listener for the devId given to this method.
                controller.removeDeviceListener(devId);
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public void showToast(int id) {
        ToastUtil2.show(context, id);
    }
}
