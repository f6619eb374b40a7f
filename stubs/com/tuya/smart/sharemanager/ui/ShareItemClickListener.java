// Stand-in for the vendor share module's channel-click listener: the share channel the user picked.
package com.tuya.smart.sharemanager.ui;

import unnamed.InvitationCallback;

public interface ShareItemClickListener {
    void onShareItemClick(InvitationCallback type);
}
