package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;

/** One step of the check that runs before a mini-app page loads; the Builder names the mini-app to check. */
public abstract class MiniAppCheck {

    public abstract WaitingState check(CheckParams checkParams, @Nullable IResultCallback<MiniAppInfo2> resultCallback);

    public static class Builder {
        private Activity activity;
        private Bundle bundle;
        private String uniqueCode;
        private int checkType;

        public static Builder create() {
            return new Builder();
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
            return this;
        }

        public Builder setCheckType(int checkType) {
            this.checkType = checkType;
            return this;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        /** The bundle's "miniAppId", run under its "extraId" (the unique code when it has none). */
        public CheckParams build() {
            String appId = bundle == null ? null : bundle.getString("miniAppId");
            String extraId = bundle == null ? null : bundle.getString("extraId", uniqueCode);
            return new CheckParams(appId, extraId, activity);
        }
    }
}
