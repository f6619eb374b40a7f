package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The body of a family dialog (its title or its content): a view inflated from a layout, shown by
 * the dialog builders, and the value the user chose in it, which the footer hands to its listener.
 */
public abstract class BaseDialog implements DialogCallback {

    public final WeakReference<Context> contextRef;

    public final View contentView;

    public BaseDialog(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseDialog(Context context, int layoutId, ViewGroup root) {
        contextRef = new WeakReference<>(context);
        contentView = View.inflate(context, layoutId, root);
    }

    /** A body showing a view its caller inflated. */
    public BaseDialog(Context context, View contentView) {
        contextRef = new WeakReference<>(context);
        this.contentView = contentView;
    }

    /** The view a title slot shows. */
    public View createView() {
        return contentView;
    }

    /** The view a content slot of the dialog shows. */
    public View createView(Dialog dialog) {
        return createContentView(dialog);
    }

    public View createContentView(Dialog dialog) {
        return contentView;
    }

    /** What the user chose in this body; none by default. */
    public Object getResult() {
        return null;
    }

    /** A body with pages of dp items shows a page's new value; other bodies have none to show. */
    public void updateItemValue(int index, Object value, com.tuya.smart.commonbiz.bean.IDpParseBean dpParseBean) {
    }

    public void setItemEnabled(int index, boolean enabled) {
    }

    public void updateCountDown(int index, int seconds) {
    }
}
