// Stand-in for the camera settings library's multi-area detection page contract (outside library):
// the model keeps up to four detection areas sized to the picture and saves them on the camera; the
// page shows the snapshot and the areas (the view's members are called under their short names).
package com.tuya.smart.ipc.panelmore.contract

import android.graphics.Bitmap
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

interface CameraMultiScreenNapShotContract {
    interface Model {
        /** Whether the camera takes several areas that the user places (its detection-area data point). */
        val isDetectionAreaEnabled: Boolean

        /** Reads the camera's areas sized to width x height; the callback gets whether the camera has them and the areas. */
        fun loadRegions(
            width: Int,
            height: Int,
            callback: (isDetectionAreaEnabled: Boolean, motionRegions: List<CameraPolygonDetectionAreaBean>) -> Unit
        )

        /** Adds an area and selects it; false when none can be added. */
        fun addRegion(): Boolean

        /** Removes the selected area; false when it is the only one. */
        fun removeSelectedRegion(): Boolean

        /** Saves the areas on the camera. */
        fun saveRegions()

        fun hasMultipleRegions(): Boolean
    }

    interface View {
        /** Shows the camera's last snapshot. */
        fun l1(bitmap: Bitmap)

        /** Whether the camera takes several areas. */
        fun G8(supported: Boolean)

        /** Shows the areas. */
        fun h(areas: List<CameraPolygonDetectionAreaBean>)

        /** The areas were added to or removed from: draw them again. */
        fun o5()

        fun finish()
    }
}
