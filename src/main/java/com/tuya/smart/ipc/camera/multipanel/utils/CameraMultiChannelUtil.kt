package com.tuya.smart.ipc.camera.multipanel.utils

import android.app.Activity
import android.app.AlertDialog
import android.view.View

import unnamed.StringRes10

/**
 * The page sizes (cameras a page: "4", "9", "16") that the multi-camera view offers, and the dialog
 * that picks one of them.
 */
class CameraMultiChannelUtil {

    /**
     * Lists the channels with the current one checked; a pick is handed on as a number. The anchor
     * view is the label the choice is shown in.
     */
    fun showChannelDialog(activity: Activity, anchor: View?, current: Int, channels: List<String>?, onSelected: (Int) -> Unit) {
        val values = channels ?: DEFAULT_CHANNELS
        val unit = activity.getString(StringRes10.ipc_nvr_channel_unit)
        val labels = values.map { it + unit }.toTypedArray()
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(labels, values.indexOf(current.toString())) { dialog, which ->
                dialog.dismiss()
                onSelected(Integer.parseInt(values[which]))
            }
            .show()
    }

    companion object {
        private val DEFAULT_CHANNELS = listOf("4")

        /**
         * A panel that supports several page sizes names them in multiValue, comma separated
         * ("4,9,16"); otherwise only the 2x2 page ("4") is offered.
         */
        @JvmStatic
        fun parseChannels(multiValue: String?, multiSupport: Boolean): List<String> {
            if (!multiSupport || multiValue.isNullOrBlank()) {
                return DEFAULT_CHANNELS
            }
            val channels = multiValue.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            return if (channels.isEmpty()) DEFAULT_CHANNELS else channels
        }

        @JvmStatic
        fun containsChannel(channels: List<String>?, channel: String): Boolean {
            return channels?.contains(channel) == true
        }
    }
}
