package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The dialog that FamilyDialogBuilder shows; it holds the content body it was built with. */
public class DpBottomSheetDialog extends Dialog {

    public BaseDialog content;

    public DpBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void bindContent(BaseDialog content) {
        this.content = content;
    }

    /** Page index of the content now shows value (parsed by dpParseBean). */
    public void updateItemValue(int index, Object value, com.tuya.smart.commonbiz.bean.IDpParseBean dpParseBean) {
        if (content != null) content.updateItemValue(index, value, dpParseBean);
    }

    public void setItemEnabled(int index, boolean enabled) {
        if (content != null) content.setItemEnabled(index, enabled);
    }

    /** Page index (a countdown) now counts down from seconds. */
    public void updateCountDown(int index, int seconds) {
        if (content != null) content.updateCountDown(index, seconds);
    }
}
