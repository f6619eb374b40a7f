/*
 * Dials a phone number for the mini-program. makePhoneCall takes the context from the UniContext
 * and fails with code -1 when none is available. Otherwise it hands the number to PhoneDialer and
 * reports success.
 */
package com.tuya.smart.plugin.tyuniphonecallmanager;

import android.content.Context;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.UniCallbackUtils;
import com.tuya.android.universal.base.UniPluginBase;
import com.tuya.smart.plugin.tyuniphonecallmanager.bean.PhoneCallBean;

import unnamed.PhoneDialer;
import unnamed.UniContext;

/**
 * 拨打电话插件类
 */
public class TYUniPhoneCallManager extends UniPluginBase implements ITYUniPhoneCallManagerSpec {


    public TYUniPhoneCallManager(UniContext context) {
        super(context);
    }

    @Override
    public void makePhoneCall(PhoneCallBean bean, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {
        UniContext uniContext = getUniContext();
        // Stays null when the UniContext itself is missing, so a missing UniContext and a missing
        // context end in the same failure.
        Context context = null;
        if (uniContext != null) {
            context = uniContext.getContext();
        }
        if (context == null) {
            UniCallbackUtils.fail(fail,-1,"Context is null.");
            return;
        }
        PhoneDialer.dial(context, bean.phoneNumber);
        // Success is reported as soon as PhoneDialer.dial returns, with no result taken from the
        // dialing itself.
        UniCallbackUtils.success(complete);
    }
}
