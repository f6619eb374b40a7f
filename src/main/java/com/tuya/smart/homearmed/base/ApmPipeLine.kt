/*
 * Sets up APM tracing and reporting at launcher startup, in the main process only. It builds one
 * config, turns on logging from it, sets up reporting (plus app health monitoring in debug), and
 * calls TuyaApm.init last with the application and config.
 */
package com.tuya.smart.homearmed.base

import com.tuya.smart.api.start.AbstractPipeLineRunnable
import com.tuya.smart.api.start.LauncherApplicationAgent
import com.tuya.smart.apm.TuyaApm
import com.tuya.smart.apm.TuyaApmConfig
import com.tuya.smart.apm.health.AppHealthManager
import com.tuya.smart.apm.report.ApmReportInit
import unnamed.GlobalConfig
import unnamed.ServiceLocator

class ApmPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        val isDebug = GlobalConfig.debugMode
        val agent = LauncherApplicationAgent.getInstance()
        // Returning here leaves APM uninitialized in every non-main process.
        if (!agent.isMainProcess()) return
        // Startup, frame and memory tracing are always on; debug mode and logging follow
        // GlobalConfig.debugMode.
        val tuyaApmConfig = TuyaApmConfig.Builder().debug(isDebug).logOn(isDebug)
            .traceStartup(true)
            .traceFrame(true)
            .traceMemory(true).build()

        val application =
            ServiceLocator.getApplication()
        TuyaApm.initLog(tuyaApmConfig.logOn)
        // Both branches call ApmReportInit.init(null); only AppHealthManager setup depends on
        // debug mode.
        if (!isDebug) {
            ApmReportInit.init(null)
        } else {
            ApmReportInit.init(null)
            AppHealthManager.init(application)
        }
        TuyaApm.init(application, tuyaApmConfig)
    }
}
