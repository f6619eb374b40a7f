package com.tuya.rtsplib.callback;

/**
 * Receives error codes and messages that RTSPClient passes on from native code.
 */
public interface IExceptionCallback extends ICallback {
    /**
     * native 发生异常的回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onException(int code, String msg);
}
