package com.tuya.smart.ipc.camera.multipanel.model

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import unnamed.FocusCommand
import unnamed.PtzDirection

/** The multi-camera view's model: the slots by page, the focused camera and what it is asked. */
interface IMutliPanelModel {
    val currentCamera: MutilCamera?

    fun getCameraList(): MutableList<MutilCamera>

    /** Opens the sessions of the slots on page (1-based) of totalSize slots. */
    fun updatePage(page: Int, totalSize: Int)

    fun deinitPage(page: Int)

    fun onPageScrolled(page: Int)

    fun setFocusIndex(position: Int?)

    fun selectPosition(position: Int?)

    fun getSelectedPosition(): Int

    fun getLastSelectedPosition(): Int

    fun getDevIdAtPosition(position: Int?): String?

    fun getDevIdAt(position: Int?): String?

    /** 2 is the one-camera view, without placeholders. */
    fun switchViewType(viewType: Int): MutableList<MutilCamera>

    fun release()

    fun getMuteValue(): Int?

    fun setMute(playmode: ICameraP2P.PLAYMODE?, mute: Int?)

    fun toggleMute()

    fun isSupportPTZ(): Boolean?

    fun isSupportFocus(): Boolean?

    fun startPtz(direction: PtzDirection)

    fun stopPtz()

    fun setFocus(value: FocusCommand)

    fun stopFocus()

    fun isTalking(): Boolean?

    fun startTalk()

    fun stopTalk(isCallback: Boolean)

    fun takeSnapshot()

    fun isRecording(): Boolean?

    fun startRecording(videoPath: String)

    fun stopRecording(notify: Boolean)
}
