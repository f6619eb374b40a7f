/*
 * Reads and writes the system clipboard text for the mini-program through ClipboardHelper. Both
 * methods get the plugin context first, fail with the INTERNAL_ERROR code when it is null, and
 * pass the application context to the clipboard call. Any exception thrown along the way becomes a
 * fail callback carrying the same code and the exception message.
 */
package com.tuya.smart.plugin.tyuniphoneclipboardmanager;

import android.content.Context;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniError;
import com.tuya.android.universal.base.UniCallbackUtils;
import com.tuya.android.universal.base.UniPluginBase;
import com.tuya.smart.plugin.tyuniphoneclipboardmanager.bean.ClipboradDataBean;

import unnamed.ClipboardHelper;
import unnamed.UniContext;

/**
 * 剪贴板插件类
 */
public class TYUniPhoneClipboardManager extends UniPluginBase implements ITYUniPhoneClipboardManagerSpec {

    public TYUniPhoneClipboardManager(UniContext context) {
        super(context);
    }

    /**
     * The text read is delivered to complete as the data field of a ClipboradDataBean.
     */
    @Override
    public void getClipboardData(ITYUniChannelCallback<TYPluginResult<ClipboradDataBean>> complete, ITYUniChannelCallback<TYPluginResult> fail) {
        try {
            Context context = getContext();
            if (context == null) {
                UniCallbackUtils.fail(fail, TYUniError.INTERNAL_ERROR.getErrorCode(),"Context is null.");
                return;
            }
            String data = ClipboardHelper.getText(context.getApplicationContext());
            ClipboradDataBean clipboradDataBean = new ClipboradDataBean();
            clipboradDataBean.data = data;
            UniCallbackUtils.successWithData(complete,clipboradDataBean);
        } catch (Exception e) {
            UniCallbackUtils.fail(fail, TYUniError.INTERNAL_ERROR.getErrorCode(),e.getMessage());
        }
    }

    @Override
    public void setClipboardData(ClipboradDataBean clipboradDataBean, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {
        try {
            Context context = getContext();
            if (context == null) {
                UniCallbackUtils.fail(fail, TYUniError.INTERNAL_ERROR.getErrorCode(),"Context is null.");
                return;
            }
            // Writes clipboradDataBean.data as given; a null bean throws inside the try and is
            // reported through fail.
            ClipboardHelper.setText(context.getApplicationContext(), clipboradDataBean.data);
            UniCallbackUtils.success(complete);
        } catch (Exception e) {
            UniCallbackUtils.fail(fail, TYUniError.INTERNAL_ERROR.getErrorCode(),e.getMessage());
        }
    }
}
