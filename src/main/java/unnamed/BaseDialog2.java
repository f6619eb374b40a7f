package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the app's small dialogs. With only a context, the subclass builds its content in
 * initView(), run by the constructor. With a layout, the layout is inflated as contentView and shown,
 * and the subclass finds its views there.
 */
public class BaseDialog2 extends Dialog {
    public WeakReference<Context> contextRef;
    public View contentView;

    public BaseDialog2(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        initView();
    }

    public BaseDialog2(Context context, int layoutRes, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        contextRef = new WeakReference<>(context);
        contentView = View.inflate(context, layoutRes, null);
        setContentView(contentView);
        setOnDismissListener(dismissListener);
    }

    public void initView() {
    }
}
