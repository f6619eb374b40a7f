package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.SeekBar;

import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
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

    /**
     * A dialog of the first page with confirm and cancel. Confirm hands the listener the page's
     * answer: the ticked index of a choice page, the value of a slider or count-down page, or for a
     * light page its colour now (the colour pickers themselves are the UI kit's, not the app's).
     * A choice page tells a SingleChooseConfirmAndCancelListener each tick (e).
     */
    public static Dialog show(Activity activity, List<ContentViewPagerBean> pages, final BooleanConfirmAndCancelListener listener) {
        ContentViewPagerBean page = pages.get(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(page.getTitle());
        final Object[] answer = new Object[1];
        Object bean = page.getContentTypeViewBean();
        if (bean instanceof ContentTypeSingleChooseBean) {
            ContentTypeSingleChooseBean choose = (ContentTypeSingleChooseBean) bean;
            answer[0] = choose.getChooseItem();
            builder.setSingleChoiceItems(choose.getItems(), choose.getChooseItem(), (d, which) -> {
                answer[0] = which;
                if (listener instanceof FamilyDialogUtils.SingleChooseConfirmAndCancelListener) {
                    ((FamilyDialogUtils.SingleChooseConfirmAndCancelListener) listener).e(which);
                }
            });
        } else if (bean instanceof ContentTypeSeekBarBean || bean instanceof ContentTypeCountDownBean) {
            final int min;
            final int step;
            int max;
            int current;
            if (bean instanceof ContentTypeSeekBarBean) {
                ContentTypeSeekBarBean seek = (ContentTypeSeekBarBean) bean;
                min = seek.getMin();
                max = seek.getMax();
                step = Math.max(1, seek.getStep());
                current = seek.getCurrent();
            } else {
                ContentTypeCountDownBean countDown = (ContentTypeCountDownBean) bean;
                min = countDown.getMinTime();
                max = countDown.getMaxTime();
                step = 1;
                current = countDown.getTime();
            }
            answer[0] = current;
            SeekBar bar = new SeekBar(activity);
            bar.setMax((max - min) / step);
            bar.setProgress((current - min) / step);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    answer[0] = min + progress * step;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            builder.setView(bar);
        } else if (bean instanceof ContentTypeLightBean) {
            ContentTypeLightBean light = (ContentTypeLightBean) bean;
            float[] now = light.getColorCurrent();
            int[] max = light.getColorMax();
            float[] point = {now[0], max[0] == 0 ? 0 : now[1] / max[0], max[1] == 0 ? 0 : now[2] / max[1]};
            answer[0] = new ContentTypeLightBackBean(point, now, Math.round(now[0]), Math.round(now[1]));
        }
        builder.setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm(answer[0]))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(null));
        return builder.show();
    }
}
