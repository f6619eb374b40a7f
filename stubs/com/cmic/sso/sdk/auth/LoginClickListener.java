// Stand-in for the China Mobile one-tap log-in SDK (a sign-in service, not rebuilt): the log-in
// button's click callbacks on its auth page.
package com.cmic.sso.sdk.auth;

public interface LoginClickListener {
    void OnLoginClickStart();

    void OnLoginClickEnd();
}
