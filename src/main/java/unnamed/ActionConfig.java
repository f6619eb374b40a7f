package unnamed;

import android.content.Context;

/** What a log-in step started from the guide is for: the account, and whether it is anonymous. */
public class ActionConfig {
    public final Context context;
    public final String account;
    public final boolean anonymous;

    public ActionConfig(Context context, String account, boolean anonymous) {
        this.context = context;
        this.account = account;
        this.anonymous = anonymous;
    }
}
