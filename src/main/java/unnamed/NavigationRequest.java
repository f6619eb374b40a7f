package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * A log-in step that a guide button starts: the agreement first when it is to be shown (agreeing
 * goes on through the agreement's listener), else the log-in confirmation at once.
 */
public final class NavigationRequest {
    private AgreementView agreementView;
    private ActionConfig actionConfig;
    private ConfirmDialogHelper confirmDialogHelper;
    private boolean showAgreement;
    private boolean anonymous;
    private boolean finishOnDone;
    private boolean showLoading;

    private NavigationRequest() {
    }

    public void start(Context context) {
        if (showAgreement && agreementView != null) {
            if (actionConfig != null) {
                agreementView.setAccount(actionConfig.account);
            }
            agreementView.show();
            return;
        } else if (showLoading && confirmDialogHelper != null) {
            confirmDialogHelper.show();
        }
        if (finishOnDone && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static final class Builder {
        private final NavigationRequest request = new NavigationRequest();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setAgreementView(AgreementView agreementView) {
            request.agreementView = agreementView;
            return this;
        }

        public Builder setActionConfig(ActionConfig actionConfig) {
            request.actionConfig = actionConfig;
            return this;
        }

        public Builder setConfirmDialogHelper(ConfirmDialogHelper confirmDialogHelper) {
            request.confirmDialogHelper = confirmDialogHelper;
            return this;
        }

        public Builder setShowAgreement(boolean showAgreement) {
            request.showAgreement = showAgreement;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            request.anonymous = anonymous;
            return this;
        }

        public Builder setFinishOnDone(boolean finishOnDone) {
            request.finishOnDone = finishOnDone;
            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            request.showLoading = showLoading;
            return this;
        }

        public NavigationRequest build() {
            return request;
        }
    }
}
