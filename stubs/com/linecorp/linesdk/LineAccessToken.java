// Stand-in for the LINE SDK (a sign-in service, not rebuilt): a LINE access token.
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String token;

    public LineAccessToken(String token) {
        this.token = token;
    }

    /** The token text. */
    public String a() {
        return token;
    }
}
