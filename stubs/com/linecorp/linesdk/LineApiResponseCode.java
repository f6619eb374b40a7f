// Stand-in for the LINE SDK (a sign-in service, not rebuilt): how a LINE log-in ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, NETWORK_ERROR, INTERNAL_ERROR
}
