// Stand-in for the vendor share module's service (sharing through WeChat, SMS, e-mail and the
// system share sheet). The third-party share SDKs are not rebuilt: the text goes to the system's
// SMS, e-mail and share intents, or to the clipboard.
package com.tuya.smart.sharemanager.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuya.smart.api.service.MallServiceApi;

import unnamed.InvitationCallback;

public abstract class AbsShareManager extends MallServiceApi {

    /** The WeChat app id the share module was set up with; empty when none. */
    public String z1() {
        return "";
    }

    /** Whether WeChat can be shared to. */
    public boolean B1() {
        return false;
    }

    /** The account the share module syncs to. */
    public void A1(String appId) {
    }

    /** The e-mail channel's key. */
    public String y1() {
        return "email";
    }

    /** Whether the channel with this key is available. */
    public boolean s1(String channel) {
        return "email".equals(channel);
    }

    /** Shares the text through the chosen channel. */
    public void C1(Activity activity, InvitationCallback type, String content) {
        Intent intent;
        switch (type) {
            case TYPE_COPY:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("share", content));
                return;
            case TYPE_SMS:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", content);
                break;
            case TYPE_EMAIL:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, content);
                break;
            default:
                intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null);
                break;
        }
        activity.startActivity(intent);
    }
}
