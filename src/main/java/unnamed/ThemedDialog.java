package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

public class ThemedDialog extends Dialog {
    public boolean cancelable;
    public DialogCallback callback;
    public Window window;

    public ThemedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The window is read once, in the constructor; the field is never refreshed afterwards.
        this.window = getWindow();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
