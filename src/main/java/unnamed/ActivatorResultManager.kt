/*
 * Sends device pairing results to two services fetched from ServiceManager by class name: one for
 * failures and one for successes. Each service is looked up lazily on first use and then reused.
 * The failure entry points put the pairing way into a Bundle, add either a failure message or a
 * product id, and pass it through reportFailure to the failure service. The success calls open the
 * result page, register result listeners, or hand the lists of activated and limited devices
 * straight to the success service.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.TyActivatorFailureService
import com.tuya.smart.activator.result.api.TyActivatorSuccessService
import com.tuya.smart.activator.result.api.interfaces.IActivatorFailureService
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.sdk.bean.DeviceBean

object ActivatorResultManager {
    /**
     * 失败页。
     */
    val failureService: TyActivatorFailureService by lazy {
        // The lookup runs only the first time this property is read; every later read returns the
        // same instance.
        ServiceManager.getInstance()
            .findService<TyActivatorFailureService>(TyActivatorFailureService::class.java.name)
    }

    /**
     * 成功页。
     */
    val successService: TyActivatorSuccessService by lazy {
        ServiceManager.getInstance()
            .findService<TyActivatorSuccessService>(TyActivatorSuccessService::class.java.name)
    }


    /**
     * 通用成功页
     */
    fun navigateToSuccess(context: Activity, direction: Int, finishLastActivity: Boolean) {
        successService.startResultPage(context, direction, finishLastActivity)
    }


    /**
     * 失败页面出口。
     *
     * @param context 当前上下文
     * @param bundle 参数信息，包括：
     * CONFIG_WAY：配网类型
     * config_failure_msg：配网失败信息
     */
    fun reportFailure(context: Activity?, bundle: Bundle?) {
        val service: IActivatorFailureService = failureService
        // The context is force-unwrapped, so a null Activity throws NullPointerException here
        // before the failure service sees the bundle.
        service.handleFailure(context!!, bundle)
    }

    /**
     * 配网失败承接页入口。
     *
     * @param context 当前上下文
     * @param configWay 配网方式
     * @param errorMsg 失败信息
     */
    fun reportConfigFailure(context: Activity?, configWay: Int, errorMsg: String?) {
        val bundle = Bundle()
        bundle.run {
            // These keys are the two that reportFailure documents, so the failure page gets the
            // pairing way and the message in one bundle.
            putInt("CONFIG_WAY", configWay)
            putString("config_failure_msg", errorMsg)
        }
        reportFailure(context, bundle)
    }

    /**
     * 携带产品 id 的配网失败入口。
     *
     * @param context 当前上下文
     * @param configWay 配网方式
     * @param pid 产品 id
     */
    fun reportConfigFailureWithPid(context: Activity?, configWay: Int, pid: String?) {
        val bundle = Bundle()
        bundle.putInt("CONFIG_WAY", configWay)
        // config_failure_pid is used here in place of config_failure_msg, so this bundle carries
        // the product id and no failure message.
        bundle.putString("config_failure_pid", pid)
        reportFailure(context, bundle)
    }

    /**
     * 添加配网结果页监听器。
     */
    fun addResultListener(listener: IResultListener) {
        successService.registerResultListener(listener)
    }

    /**
     * 上报激活结果：成功的设备列表与失败列表。
     */
    fun reportActivationResult(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        successService.showResult(deviceList, failureList)
    }
}
