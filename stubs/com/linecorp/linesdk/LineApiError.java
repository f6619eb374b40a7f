// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the error of a failed LINE log-in.
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
