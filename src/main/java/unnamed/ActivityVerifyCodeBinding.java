package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tuya.smart.login.base.utils.VerificationCodeView;

/** Views of the layout activity_verify_code (the export e-mail code screen). */
public final class ActivityVerifyCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSendTip;
    public final VerificationCodeView codeView;
    public final TextView tvError;
    public final TextView tvResend;

    private ActivityVerifyCodeBinding(LinearLayout rootView, TextView tvSendTip, VerificationCodeView codeView, TextView tvError, TextView tvResend) {
        this.rootView = rootView;
        this.tvSendTip = tvSendTip;
        this.codeView = codeView;
        this.tvError = tvError;
        this.tvResend = tvResend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVerifyCodeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_verify_code, null, false);
        return new ActivityVerifyCodeBinding((LinearLayout) root,
                ViewLookup.<TextView>require(root, R.id.tv_send_tip),
                ViewLookup.<VerificationCodeView>require(root, R.id.code_view),
                ViewLookup.<TextView>require(root, R.id.tv_error),
                ViewLookup.<TextView>require(root, R.id.tv_resend));
    }
}
