package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a dp dialog, one per ContentViewPagerBean, each under its title. Its height is not
 * capped by the dialog builders. viewMap holds each page's view by page index, so the dialog's
 * updates (DpBottomSheetDialog.updateItemValue, setItemEnabled) reach the page they name.
 */
public class ContentMarker extends BaseDialog implements UnlimitedHeightContentProvider {

    public final List<ContentViewPagerBean> viewBeans;
    public final boolean isFullScreen;
    public final IDialogListener listener;
    public final NumberPicker.Formatter formatter;
    public final boolean isOneClick;
    public final Map<Integer, View> viewMap = new HashMap<>();
    public Object helper;
    private boolean updatingValue;

    public ContentMarker(Context context, List<ContentViewPagerBean> viewBeans, boolean isFullScreen, IDialogListener listener, NumberPicker.Formatter formatter, boolean isOneClick) {
        super(context, new LinearLayout(context));
        this.viewBeans = viewBeans;
        this.isFullScreen = isFullScreen;
        this.listener = listener;
        this.formatter = formatter;
        this.isOneClick = isOneClick;
        LinearLayout pages = (LinearLayout) contentView;
        pages.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < viewBeans.size(); i++) {
            ContentViewPagerBean bean = viewBeans.get(i);
            TextView title = new TextView(context);
            title.setText(bean.getTitle());
            pages.addView(title);
            if (bean.getContentType() == ContentTypeEnum.TYPE_SWITCH) {
                Switch page = new Switch(context);
                page.setChecked(((ContentTypeSwitchBean) bean.getContentTypeViewBean()).isChooseStatus());
                page.setEnabled(((ContentTypeSwitchBean) bean.getContentTypeViewBean()).isTwinSocketEnable());
                final int position = i;
                page.setOnCheckedChangeListener((button, checked) -> {
                    if (!updatingValue && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(position, checked);
                    }
                });
                pages.addView(page);
                viewMap.put(i, page);
            }
        }
        createHelper();
    }

    /** Subclasses bind their own helper here; the constructor calls it once the pages exist. */
    public void createHelper() {
    }

    public void onPanelSelect(int type) {
    }

    public void onPanelReset() {
    }

    @Override
    public void updateItemValue(int index, Object value, IDpParseBean dpParseBean) {
        View page = viewMap.get(index);
        if (page instanceof CompoundButton && value instanceof Boolean) {
            updatingValue = true;
            try {
                ((CompoundButton) page).setChecked((Boolean) value);
            } finally {
                updatingValue = false;
            }
        }
    }

    @Override
    public void setItemEnabled(int index, boolean enabled) {
        View page = viewMap.get(index);
        if (page != null) {
            page.setEnabled(enabled);
        }
    }
}
