package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.lang.ref.WeakReference;

/**
 * The footer slot of a family dialog: its buttons hand the content body's result to the listener
 * and close the dialog they were shown in.
 */
public abstract class FooterProvider {

    public final WeakReference<Context> contextRef;

    public final View rootView;

    public BooleanConfirmAndCancelListener listener;

    /** The content body whose result the buttons hand on; null when the dialog has none. */
    public BaseDialog valueProvider;

    public Dialog dialog;

    public FooterProvider(Context context, int layoutId, BooleanConfirmAndCancelListener listener) {
        contextRef = new WeakReference<>(context);
        rootView = View.inflate(context, layoutId, null);
        this.listener = listener;
    }

    public View createView(Dialog dialog) {
        this.dialog = dialog;
        return rootView;
    }

    public void bindContent(BaseDialog content) {
        valueProvider = content;
    }
}
