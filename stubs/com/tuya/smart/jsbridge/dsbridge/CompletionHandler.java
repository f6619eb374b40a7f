// Stand-in for the JS bridge's completion handler (outside library): the web container hands one
// to a bridge call, and the call's reply to the page goes through it. Called members only.
package com.tuya.smart.jsbridge.dsbridge;

public interface CompletionHandler<T> {
    /** Sends the reply to the page. */
    void b(T retValue);
}
