// Stand-in for the LINE SDK (a sign-in service, not rebuilt). The log-in intent names the LINE
// log-in action; no LINE app answers it here. Its result is whatever intent comes back: the extras
// EXTRA_RESULT (a LineApiResponseCode name), EXTRA_ID_TOKEN, EXTRA_ACCESS_TOKEN, EXTRA_DISPLAY_NAME
// and EXTRA_ERROR_MESSAGE, as a test hands them in; no intent is an internal error.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_ERROR_MESSAGE = "errorMessage";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_RESULT) == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, null, new LineApiError("no result"));
        }
        LineApiResponseCode code = LineApiResponseCode.valueOf(data.getStringExtra(EXTRA_RESULT));
        if (code != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(code, null, null, null, new LineApiError(data.getStringExtra(EXTRA_ERROR_MESSAGE)));
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        return new LineLoginResult(code, idToken == null ? null : new LineIdToken(idToken),
                new LineCredential(new LineAccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN))),
                new LineProfile(data.getStringExtra(EXTRA_DISPLAY_NAME)), null);
    }
}
