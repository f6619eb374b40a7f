package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shows the app's family dialogs. */
public class DialogHelper {

    /**
     * A bottom dialog of dp pages (one per bean). The listener hears each confirmed, changed or
     * selected value, and on dismiss the last value of each page that changed.
     */
    public static DpBottomSheetDialog showDpDialog(Context context, List<ContentViewPagerBean> dpList, final FamilyDialogUtils.ConfirmReturnListener listener) {
        final Map<Integer, Object> changes = new HashMap<>();
        FamilyDialogUtils.ConfirmReturnListener recorder = new FamilyDialogUtils.ConfirmReturnListener() {
            @Override
            public void onConfirm(int position, Object result) {
                changes.put(position, result);
                listener.onConfirm(position, result);
            }

            @Override
            public void onChanged(int position, Object result) {
                changes.put(position, result);
                listener.onChanged(position, result);
            }

            @Override
            public void onSelected(int position, Object data) {
                changes.put(position, data);
                listener.onSelected(position, data);
            }

            @Override
            public void onDismiss(Map<Integer, Object> changeMap) {
                listener.onDismiss(changeMap);
            }
        };
        DpBottomSheetDialog dialog = FamilyDialogBuilder.Builder.newBuilder()
                .setContentProvider(new ContentMarker(context, dpList, false, recorder, null, false))
                .setCancelOnTouchOutside(true)
                .build()
                .createDialog(context);
        if (dialog != null) {
            dialog.setOnDismissListener(d -> recorder.onDismiss(changes));
        }
        return dialog;
    }

    /**
     * A dialog with the number picker of the first page: its range, step and current index, each
     * index shown through the formatter. Confirm hands the picked index to the listener.
     */
    public static AlertDialog showPickerDialog(Context context, boolean cancelable, List<ContentViewPagerBean> pages,
            final BooleanConfirmAndCancelListener listener, NumberPicker.Formatter formatter) {
        ContentViewPagerBean page = pages.get(0);
        ContentTypeNumberPickerBean bean = (ContentTypeNumberPickerBean) page.getContentTypeViewBean();
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(bean.getMin());
        picker.setMaxValue(bean.getMax());
        picker.setValue(bean.getCurrent());
        picker.setFormatter(formatter);
        picker.setWrapSelectorWheel(bean.isWrapSelectorWheel());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(page.getTitle()).setView(picker).setCancelable(cancelable);
        if (page.isShowFooter()) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm(picker.getValue()))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(null));
        }
        return builder.show();
    }
}
