/*
 * Callbacks a model uses to report status, data and error results, each with a success flag, plus
 * a reconnect query.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

public interface IModelListener {

    void onStatusResult(boolean success,String action);
    void onDataResult(boolean success, Object param);
    void onErrorResult(boolean success,String action,String data);

    /*播放界面onresume回调时，是否重新连接*/
    boolean interceptReConnect();
}
