// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the outcome of a LINE log-in.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode code;
    private final LineIdToken idToken;
    private final LineCredential credential;
    private final LineProfile profile;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode code, LineIdToken idToken, LineCredential credential, LineProfile profile, LineApiError errorData) {
        this.code = code;
        this.idToken = idToken;
        this.credential = credential;
        this.profile = profile;
        this.errorData = errorData;
    }

    /** How the log-in ended. */
    public LineApiResponseCode i() {
        return code;
    }

    /** The credential (null unless it succeeded). */
    public LineCredential f() {
        return credential;
    }

    /** The OpenID token (null unless it succeeded). */
    public LineIdToken g() {
        return idToken;
    }

    /** The profile (null unless it succeeded). */
    public LineProfile h() {
        return profile;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
