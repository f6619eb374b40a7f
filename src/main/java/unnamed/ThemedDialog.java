/*
 * Dialog subclass that captures its Window at construction and holds a callback together with
 * cancel and layout-style flags. The setters only store these values and apply none of them to the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

public class ThemedDialog extends Dialog {
    public boolean cancelable;
    public DialogCallback callback;
    public Window window;
    /** True for a dialog centered on the screen, false for a bottom sheet. */
    public boolean centerStyle;

    public ThemedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.window = getWindow();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setCenterStyle(boolean centerStyle) {
        this.centerStyle = centerStyle;
    }

    /**
     * Only the field changes here; Dialog's own setCancelable is not called.
     */
    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
