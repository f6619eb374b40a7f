package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** The account's own settings in the cloud, as the log-in screens change them. */
public class PasswordModel extends Business {
    /** Whether the user agrees to share usage information; kept in the user's cloud storage. */
    public void setShareInfo(boolean shareInfo, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.solution.user.storage.save", "1.0");
        params.setSessionRequire(true);
        params.putPostData("key", "share_info");
        params.putPostData("value", String.valueOf(shareInfo));
        asyncRequestBoolean(params, listener);
    }
}
