package unnamed;

import android.app.Activity;

/** What a mini-app check runs on: the mini-app (id and version, the extraId it runs under) and the screen asking. */
public class CheckParams {
    public final String appId;
    public final String appVersion;
    public final Activity activity;

    public CheckParams(String appId, String appVersion, Activity activity) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.activity = activity;
    }
}
