// Stand-in for the vendor's Google account-linking service (not rebuilt): the answer to a link query.
package com.tuya.smart.social.auth.manager.api.google;

import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

public interface ITuyaGoogleFlipDpLink {
    void a(GoogleDpLinkBean dpLinkBean);

    void onFailure(String errorCode, String errorMsg);
}
