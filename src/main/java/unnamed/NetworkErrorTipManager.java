/*
 * Shows network error dialogs through one shared instance and allows at most one recorded tip per
 * error type. showErrorTip maps the code to a type and builds a tip bean with the UI, text and
 * buttons for that type. It then checks the recorded tips, shows the dialog and records the bean,
 * and the dismiss listener removes the bean again later.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.network.util.BusinessErrorHelper;
import com.tuya.smart.network.error.handler.bean.ErrorTipBean;
import com.tuya.smart.network.error.handler.listener.OnErrorTipDismissListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkErrorTipManager {

    public List<ErrorTipBean> errorTips = new CopyOnWriteArrayList<>();
    /**
     * Holding the instance in a nested class means it is created by class initialisation on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static final NetworkErrorTipManager instance = new NetworkErrorTipManager();
    }

    public static NetworkErrorTipManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A tip may be shown if nothing is recorded or its type is -1; otherwise it is refused when
     * any recorded tip shares its type. For example, with a type 2 tip recorded, another type 2
     * tip is refused while a type 3 tip is allowed.
     */
    public final boolean isTypeAvailable(ErrorTipBean errorTipBean) {
        if (errorTips.isEmpty()) {
            return true; // 优先展示
        } else if (errorTipBean.getType() == -1) {
            return true; // type=-1的都展示
        } else { // 相同类型只展示1
            for (int i = 0; i < errorTips.size(); i++) {
                if (errorTipBean.getType() == errorTips.get(i).getType()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Types 1, 2 and 3 take their text from string resources and ignore serverErrorMessage. Any
     * other type, -1 included, uses serverErrorMessage as the tip. Type 2 and the default case set
     * only a confirm button text.
     */
    public final ErrorTipBean createErrorTip(Context context, String code, String serverErrorMessage) {
        ErrorTipBean errorTipBean = new ErrorTipBean();
        int errorType = getErrorType(code);
        errorTipBean.setType(errorType);
        switch (errorType) {
            case 1: // network unavailable
                errorTipBean.setErrorUI(new NetworkErrorDialogCreator());
                errorTipBean.setTip(context.getString(AppStrings.ty_network_unavailable_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(AppStrings.Help));
                errorTipBean.setCancelContent(context.getString(AppStrings.ty_alert_confirm));
                break;
            case 2: // request failed
                errorTipBean.setErrorUI(new RequestFailErrorUI());
                errorTipBean.setTip(context.getString(AppStrings.ty_network_request_fail_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(AppStrings.got_it)); // Got it
                break;
            case 3: // certificate error
                errorTipBean.setErrorUI(new CertificateErrorUI());
                errorTipBean.setTip(context.getString(AppStrings.ty_network_certificate_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(AppStrings.Help));
                errorTipBean.setCancelContent(context.getString(AppStrings.got_it));
                break;
            default:
                errorTipBean.setErrorUI(new DefaultErrorUI());
                errorTipBean.setTip(serverErrorMessage);
                errorTipBean.setConfirmContent(context.getString(AppStrings.got_it));
                break;
        }
        return errorTipBean;
    }

    /**
     * Returns the same resource text that createErrorTip uses for types 1 to 3, and an empty
     * string for any other type.
     */
    public String getTipText(Context context, String code) {
        int type = getErrorType(code);
        if (type == 3) {
            return context.getString(AppStrings.ty_network_certificate_dialog_tip);
        } else if (type == 1) {
            return context.getString(AppStrings.ty_network_unavailable_dialog_tip);
        } else if (type == 2) {
            return context.getString(AppStrings.ty_network_request_fail_dialog_tip);
        } else {
            return "";
        }
    }

    public final int getErrorType(String code) {
        return BusinessErrorHelper.getErrorTypeByCode(code);
    }
    
    public void clear() {
        errorTips.clear();
    }

    /**
     * Returns true only when the bean was in the list and was removed; the dismiss listener logs
     * this result.
     */
    public final boolean removeTip(ErrorTipBean errorTipBean) {
        if (!errorTips.isEmpty() && errorTips.contains(errorTipBean)) {
            return errorTips.remove(errorTipBean);
        }
        return false;
    }

    /**
     * Passes an empty server message, so a code of type -1 shows nothing and returns false.
     */
    public boolean showError(Context context, String code) {
        return showErrorTip(context, code, "");
    }

    /**
     * 展示自定义错误提示文本
     */
    public boolean showErrorTip(Context context, String code, String serverErrorMessage) {
        final ErrorTipBean errorTipBean = createErrorTip(context, code, serverErrorMessage);
        int type = getErrorType(code);

        if (isTypeAvailable(errorTipBean)) {
            // A type -1 tip has no fixed text, so it is shown only when the server sent a message.
            if (type != -1
                    || !TextUtils.isEmpty(serverErrorMessage)) {
                // Removing the bean on dismiss frees its type, so a later error of that type can
                // show again.
                errorTipBean.setOnDismissListener(() -> {
                    Log.d("NetworkErrorHandler",  "----dismiss tip -- "+ removeTip(errorTipBean) + ", "+ errorTips.size() + ", --- " + errorTipBean.getType());
                });
                boolean showResult = errorTipBean.getErrorUI().show(context, errorTipBean);
                if (showResult) { // 弹窗未能弹出不保存
                    errorTipBean.setShowing(true);
                    // Type -1 tips are never recorded, so they never block later tips.
                    if (errorTipBean.getType() != -1) {
                        errorTips.add(errorTipBean);
                    }
                    Log.d("NetworkErrorHandler", "----add tip -- "+ errorTips.size() + ", --- " + errorTipBean.getType());
                }
                return showResult;
            }
        } else {
            Log.d("NetworkErrorHandler", "----Same category can not show -- "+ errorTipBean.getType());
        }
        return false;
    }

}
