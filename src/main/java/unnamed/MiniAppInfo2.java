package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The outcome of a mini-app framework step: success, or an error code and message; data when it has any. */
public class MiniAppInfo2<T> {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public T data;

    public MiniAppInfo2(boolean success) {
        this.success = success;
    }

    public MiniAppInfo2(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public MiniAppInfo2(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public MiniAppInfo2(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The text shown for a failed step: its message, else the general load failure. */
    public String getErrorMessage(Context context) {
        if (!TextUtils.isEmpty(errorMsg) || context == null) {
            return errorMsg;
        }
        return context.getString(R.string.gzl_miniapp_load_failed);
    }
}
