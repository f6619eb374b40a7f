package com.tuya.netdiagnosis.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.tuya.netdiagnosis.ui.land.NetDiagnosisFragment
import com.tuya.netdiagnosis.ui.land.NetDiagnosisGoingFragment
import com.tuya.netdiagnosis.ui.land.NetDiagnosisResultFragment
import com.tuya.netdiagnosis.ui.land.NetDiagnosisUploadFragment
import unnamed.RId

/**
 * The network diagnosis: its pages (start, diagnosing, result, upload) in one navigation graph, each with
 * its own tool bar.
 */
class NetDiagnosisActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = FrameLayout(this).apply { id = RId.container }
        setContentView(content)
        val host = supportFragmentManager.findFragmentById(RId.container) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(RId.container, it).setPrimaryNavigationFragment(it).commitNow()
            }
        val controller = host.navController
        val pages = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        listOf(
            RId.fragment_net_diagnosis to NetDiagnosisFragment::class.java,
            RId.netDiagnosisGoingFragment to NetDiagnosisGoingFragment::class.java,
            RId.netDiagnosisResultFragment to NetDiagnosisResultFragment::class.java,
            RId.netDiagnosisUploadFragment to NetDiagnosisUploadFragment::class.java
        ).forEach { (pageId, page) ->
            graph.addDestination(pages.createDestination().apply {
                id = pageId
                className = page.name
            })
        }
        graph.startDestination = RId.fragment_net_diagnosis
        controller.graph = graph
    }
}
