/*
 * Confirm handler of the delete dialog: deletes the selected media, clears the selection and
 * returns the screen to browsing.
 */
package com.tuya.smart.album.activity

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

class ConfirmListener(private val activity: AlbumActivity) :
    BooleanConfirmAndCancelListener {
    override fun onConfirm(ret: Any): Boolean {
        activity.presenter?.deleteSelectedMedia()
        activity.adapter?.resetSelectionState()
        // 101 is AlbumSelectionMode.DEFAULT.
        activity.updateSelectMode(101)
        return true
    }

    override fun onCancel(ret: Any): Boolean = true
}
