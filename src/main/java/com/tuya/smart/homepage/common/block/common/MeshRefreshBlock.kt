/*
 * Opens the "meshAction" route with action "meshRefresh" on every event and ignores the bundle.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.api.BaseLogicBlock
import unnamed.SchemeNavigator

/**
 * MeshRefreshBlock:Mesh组网重新刷新
 */
internal class MeshRefreshBlock(private val activity: FragmentActivity) :
    BaseLogicBlock(activity, "refresh_mesh") {

    /**
     * Each call builds a fresh route from the activity, so nothing is kept between events.
     */
    override fun processEvent(bundle: Bundle?) {
        val builder = SchemeNavigator.createRoute(activity, "meshAction").withParam("action", "meshRefresh")
        SchemeNavigator.openRoute(builder)
    }

}
