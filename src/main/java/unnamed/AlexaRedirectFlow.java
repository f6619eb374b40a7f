/*
 * Turns an incoming app-link redirect into a launch of the Amazon bind screen. The constructor
 * reads the intent's data URI and takes its code and state query parameters from it. canHandle
 * accepts only an app link that carries both parameters. handle forwards them only when state
 * matches the value saved under "alexa_url_state".
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.triple.IAppLinks;

public class AlexaRedirectFlow extends BaseFlow {
    public Uri uri;
    public String authCode = "";
    public String authState = "";

    public AlexaRedirectFlow(androidx.appcompat.app.AppCompatActivity activity, Intent intent) {
        super(activity, intent);
        // A null intent leaves uri null, so parseRedirectParams then sets both fields to null and
        // canHandle returns false.
        this.uri = this.intent != null ? this.intent.getData() : null;
        parseRedirectParams();
    }

    public IAppLinks appLinks = new AppLinksImpl();

    @Override
    public boolean canHandle() {
        if (intent == null && uri == null) {
            return false;
        }
        return appLinks.isAppLink(intent) && authCode != null && authState != null;
    }

    @Override
    public void handle() {
        // The redirect's state must equal the stored one, otherwise the bind screen is never
        // opened.
        if (!PreferencesStore.getString("alexa_url_state").equals(authState)) {
            L.e("AlexaRedirectWithAppLinksFlow", "alexa url state not equality, can not jump alexa app");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AmazonBindProcessActivity.class);
        intent.putExtra("code", authCode);
        intent.putExtra("state", authState);
        intent.putExtra("type", "bind_result");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityNavigator2.startActivity(context, intent, 0, true);
    }

    public final void parseRedirectParams() {
        // A missing query parameter gives null here, which replaces the "" initial values.
        authCode = uri != null ? uri.getQueryParameter("code") : null;
        authState = uri != null ? uri.getQueryParameter("state") : null;
    }
}
