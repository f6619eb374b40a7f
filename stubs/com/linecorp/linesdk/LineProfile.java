// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the LINE user's profile.
package com.linecorp.linesdk;

public class LineProfile {
    private final String displayName;

    public LineProfile(String displayName) {
        this.displayName = displayName;
    }

    /** The display name. */
    public String d() {
        return displayName;
    }
}
