/*
 * Shortcut panel built on ContentMarker that passes updates to adapters stored in the inherited
 * viewMap under an integer type. Both update methods do nothing unless an entry exists for the
 * type and implements IShortcutUpdator. Any exception is printed and swallowed, so a failed update
 * never reaches the caller. createHelper supplies a ShortcutPanelHelper bound to this panel, and
 * the select and reset callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.IShortcutUpdator;

import java.util.List;

public class ShortcutPanel extends ContentMarker {


    public ShortcutPanel(Context context, List<ContentViewPagerBean> viewBeans, boolean isFullScreen, IDialogListener listener, NumberPicker.Formatter formatter, boolean isOneClick) {
        super(context, viewBeans, isFullScreen, listener, formatter, isOneClick);
    }

    /**
     * Passes value and converter to the adapter's b unchanged.
     */
    public void updateShortcut(int type, Object value, IDpParseBean converter) {
        try {
            if (viewMap.containsKey(type)) {
                Object adapter = viewMap.get(type);
                if (adapter instanceof IShortcutUpdator) {
                    ((IShortcutUpdator) adapter).b(value, converter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes isCurrentOn to the adapter's a.
     */
    public void setShortcutState(int type,boolean isCurrentOn) {
        try {
            if (viewMap.containsKey(type)) {
                Object adapter = viewMap.get(type);
                if (adapter instanceof IShortcutUpdator) {
                    ((IShortcutUpdator) adapter).a(isCurrentOn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns the inherited helper field with a helper that holds this panel.
     */
    @Override
    public void createHelper() {
        helper = new ShortcutPanelHelper(this);
    }

    @Override
    public void onPanelSelect(int type) {

    }

    @Override
    public void onPanelReset() {

    }
}
