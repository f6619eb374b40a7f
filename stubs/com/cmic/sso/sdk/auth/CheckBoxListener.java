// Stand-in for the China Mobile one-tap log-in SDK (a sign-in service, not rebuilt): the terms
// check box of its auth page.
package com.cmic.sso.sdk.auth;

public interface CheckBoxListener {
    void onChecked(boolean isChecked);
}
