// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the OpenID token of a LINE log-in.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String rawString;

    public LineIdToken(String rawString) {
        this.rawString = rawString;
    }

    /** The token as sent, for the app's cloud to check. */
    public String f() {
        return rawString;
    }
}
