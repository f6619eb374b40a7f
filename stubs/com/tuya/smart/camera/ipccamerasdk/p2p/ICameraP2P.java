// Stand-in for the camera SDK's live-view P2P session (outside library): talk, mute, snapshot and
// local recording on top of the album calls. Answered by standin.camera.CameraP2P.
package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ICameraP2P extends com.tuya.smart.camera.camerasdk.ICameraP2P {
    /** What the session plays: the live picture or a recording from the card. */
    enum PLAYMODE {
        LIVE,
        PLAYBACK
    }

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    /** Answers the new mute value (1 muted, 0 sound on) as the data. */
    void setMute(PLAYMODE playMode, int mute, OperationDelegateCallBack callBack);

    /** Saves the shown picture into dir; answers the file's path. */
    void snapshot(String dir, Context context, PLAYMODE playMode, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack);

    /** Ends the recording begun by startRecordLocalMp4; answers the video file's path. */
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);
}
