/*
 * Lock-device playback model that converts the rotation in degrees to quarter turns once, in the
 * constructor. That value is passed to the camera's local MP4 recording and snapshot calls.
 * Outcomes are reported as handler messages: recording sets isRecording and sends 2019 on success
 * or 2018 on failure. A snapshot sends 2017 with arg 0 and the file path on success, or 1 on
 * failure.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

import unnamed.MessageFactory;

public class LockNewUICameraPlaybackModel extends NewUICameraPlaybackPanelModel {

    private int rotateInt;

    public LockNewUICameraPlaybackModel(Context context, SafeHandler handler, String devId, int rotateZ) {
        super(context, handler, devId);
        // Computed once, so a rotation other than 0, 90, 180 or 270 (e.g. 45) records and
        // snapshots unrotated.
        rotateInt = getRotateValue(rotateZ);
    }



    @Override
    public void startVideoRecord(String filepath, String fileName) {
        mTuyaSmartCamera.startRecordLocalMp4(filepath, mContext, rotateInt, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The flag is updated before the message is sent, so the handler sees the new
                // state.
                isRecording = true;
                mHandler.sendEmptyMessage(2019);

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void snapShoot(String filepath) {
        mTuyaSmartCamera.snapshot(filepath, mContext, mode(), rotateInt, new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String filePath) {
                // Success and failure share message 2017; the second argument, 0 or 1, tells them
                // apart, and only success carries the path.
                mHandler.sendMessage(MessageFactory.getMessage(2017, 0, filePath));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.getMessage(2017, 1));
            }
        });
    }

    // Maps a rotation in degrees to the number of quarter turns; other values give 0.
    public int getRotateValue(int degreeRotation) {
        int rotate = 0;
        switch (degreeRotation) {
            case 0:
                rotate = 0;
                break;
            case 90:
                rotate = 1;
                break;
            case 180:
                rotate = 2;
                break;
            case 270:
                rotate = 3;
                break;
            default:

        }
        return rotate;
    }
}
