// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the credential of a LINE log-in.
package com.linecorp.linesdk;

public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token. */
    public LineAccessToken a() {
        return accessToken;
    }
}
