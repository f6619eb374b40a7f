/*
 * On Android 7.1, hookToast swaps a Toast's internal handler for a wrapper. The wrapper passes
 * messages to the original handler and logs any Throwable raised during dispatch instead of
 * letting it propagate. The fields it uses, Toast's mTN and the mHandler field of mTN's type, are
 * looked up by reflection once in the static block.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tuya.smart.android.common.utils.L;

import java.lang.reflect.Field;

public class ToastNougatCompat {
    public static Field handlerField;
    public static Field toastTnField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Throwable th) {
            L.e("ToastNougat", "reflect error: " + th);
        }
    }

    public static class ToastHandlerWrapper extends Handler {
        public Handler originalHandler;

        /**
         * The implicit no-argument super constructor binds this wrapper to the looper of the
         * thread that calls hookToast.
         */
        public ToastHandlerWrapper(Handler handler) {
            this.originalHandler = handler;
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                super.dispatchMessage(message);
            } catch (Throwable th) {
                L.e("ToastNougat", "dispatchMessage error" + th);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            this.originalHandler.handleMessage(message);
            L.i("ToastNougat", "handleMessage, transfer");
        }
    }

    public static void hookToast(Toast toast) {
        // Only Android 7.1 is hooked. Toasts on every other version are untouched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                // If the static lookup failed, the fields are null, and the resulting exception is
                // caught and logged below, leaving the toast unhooked.
                Object tn = toastTnField.get(toast);
                Handler handler = (Handler) handlerField.get(tn);
                if (handler != null) {
                    handlerField.set(tn, new ToastHandlerWrapper(handler));
                } else {
                    L.e("ToastNougat", "preHandler is null");
                }
            } catch (Throwable th) {
                L.e("ToastNougat", "hook error: " + th);
            }
        }
    }
}
