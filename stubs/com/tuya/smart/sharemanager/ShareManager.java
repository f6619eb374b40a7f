// Stand-in for the vendor share module's registered service: the channels of AbsShareManager, whose
// text goes to the clipboard or to the system's SMS, e-mail and share intents; no WeChat.
package com.tuya.smart.sharemanager;

import com.tuya.smart.sharemanager.api.AbsShareManager;

public class ShareManager extends AbsShareManager {
}
