// Stand-in for the vendor SDK's MVP model base: answers its presenter through the presenter's
// handler, with a Message whose what is the answer's code and whose obj is a Result.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public class BaseModel implements IModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

    public void resultSuccess(int what, Object obj) {
        send(what, new Result<>(obj));
    }

    public void resultError(int what, String errorCode, String error) {
        send(what, new Result<>(errorCode, error));
    }

    private void send(int what, Result<?> result) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, result));
        }
    }

    @Override
    public void onDestroy() {
    }
}
