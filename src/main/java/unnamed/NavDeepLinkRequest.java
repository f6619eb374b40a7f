/*
 * Holds the three parts of a navigation deep-link request: a URI, an action and a MIME type, any
 * of which may be null. The parts can also be taken straight from an Intent's data, action and
 * type.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NavDeepLinkRequest {
    public final Uri uri;
    public final String action;
    public final String mimeType;

    public NavDeepLinkRequest(@NonNull Intent intent) {
        // Data, action and type are read once here, so later changes to the Intent do not show up
        // in this request.
        this(intent.getData(), intent.getAction(), intent.getType());
    }

    public NavDeepLinkRequest(@Nullable Uri uri, @Nullable String action, @Nullable String mimeType) {
        this.uri = uri;
        this.action = action;
        this.mimeType = mimeType;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }


    @Nullable
    public String getAction() {
        return action;
    }


    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NavDeepLinkRequest");
        sb.append("{");
        // Null parts are left out, so a request with only a URI prints as "NavDeepLinkRequest{
        // uri=... }" and one with no parts as "NavDeepLinkRequest{ }".
        if (uri != null) {
            sb.append(" uri=");
            sb.append(uri.toString());
        }
        if (action != null) {
            sb.append(" action=");
            sb.append(action);
        }
        if (mimeType != null) {
            sb.append(" mimetype=");
            sb.append(mimeType);
        }
        sb.append(" }");
        return sb.toString();
    }
}
