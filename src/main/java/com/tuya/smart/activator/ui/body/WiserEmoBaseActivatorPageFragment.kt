/*
 * Shows the progress page of device activation: a step indicator, a main image that slides and
 * fades between stages, and two tip lines that take turns on a background loop. The presenter
 * reports progress through the IActivatorView callbacks, and this class turns them into step
 * changes, delayed image swaps and failure dialogs or result pages, then finishes the host
 * activity. UI changes are posted on the root view with a delay, so they run on the main thread
 * and are dropped if the view is gone. The tip loop runs on a one-thread executor owned by the
 * fragment, and onDestroy shuts it down to end the loop.
 */
package com.tuya.smart.activator.ui.body

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceQRCodeConfigActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.ui.fragment.HBaseFragment
import com.tuya.smart.activator.ui.body.util.viewutil.StepGroup
import com.tuya.smart.activator.ui.kit.data.model.ScanDeviceLiveData
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activator_fragment_progress.*

import unnamed.ActivationPrefs
import unnamed.ActivatorController
import unnamed.ActivatorErrorCode
import unnamed.ActivatorResultManager
import unnamed.BasePagePresenter
import unnamed.ConfigSessionManager
import unnamed.ConnectType
import unnamed.CountryCodeProvider
import unnamed.TuyaPluginFacade
import unnamed.LoadingDialogUtils
import unnamed.MainThreadRunner
import unnamed.ResetFragmentNavigator
import unnamed.SchemeNavigator
import unnamed.ToastHelper
import unnamed.formatDuration

abstract class WiserEmoBaseActivatorPageFragment<T: BasePagePresenter> : HBaseFragment<T>(), IActivatorView {

    private val logTag = "WiserEmoBaseActivatorPageFragment"
    var connectType: ConnectType? = null
    /**
     * One worker thread with an unbounded queue, so tip-loop runs never overlap. Under
     * DiscardOldestPolicy, a task handed to the executor after shutdown is dropped without an
     * exception, which lets the loop stop quietly.
     */
    private val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(),
        Executors.defaultThreadFactory(), ThreadPoolExecutor.DiscardOldestPolicy()
    )

    override fun getLayoutId(): Int {
        return R.layout.activator_fragment_progress
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        switchTipVisibility(needsTip())
        mainImage.setImageAndStart(R.drawable.config_progress_image_top1)
        // The step list is built only once the layout pass has run, and the listener removes
        // itself so the steps are not rebuilt on later layouts. The compact variant is given 2 as
        // its extra argument.
        stepGroup.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (isCompact()) {
                    stepGroup.setStepsCompact(stepGroups, 2)
                } else {
                    stepGroup.setSteps(stepGroups)
                }
                stepGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        tvTip1?.setText(getString(R.string.wiser_emo_activating_title))
    }

    override fun initData() {
        super.initData()
        presenter?.refreshView()
    }


    abstract fun needsTip(): Boolean
    abstract fun isCompact(): Boolean
    abstract fun isQrCodeEnabled(): Boolean

    /**
     * The raw percent value is turned into display text by the formatDuration extension.
     */
    override fun updatePercent(percent: Long) {
        tvProgress?.text = percent.formatDuration()
    }

    /**
     * Waits 1500 ms before showing the final step and image; each host activity is called only if
     * the cast matches, so at most one of the two success calls runs.
     */
    override fun onDeviceActivated(deviceBean: DeviceBean) {
        postDelayedTask({
            setStep(5)
            switchMainImage(R.drawable.config_progress_image_top3)
            (activity as? WiserEmoActivatorActivity)?.onBindSuccess(deviceBean)
            (activity as? DeviceQRCodeConfigActivity)?.onActivationSuccess()
        }, 1500)
    }

    /**
     * Confirming stops the scan through ActivatorController; the help button opens the FAQ, which
     * first looks up its domain.
     */
    override fun showAndroidFailure() {
        FamilyDialogUtils.p(
            activity,
            getString(R.string.ty_simple_confirm_title),
            getString(R.string.ty_ez_status_failed_android),
            getString(R.string.ty_ez_status_failed_know),
            getString(R.string.ty_ez_help),
            false,
            object: BooleanConfirmAndCancelListener {
                override fun onConfirm(t: Any?): Boolean {
                    ActivatorController.stopScan()
                    return true
                }

                override fun onCancel(t: Any?): Boolean {
                    openFaq()
                    return false
                }
            }
        )
    }

    override fun onBluetoothError(errorCode: String?) {
        // TextUtils.equals accepts null, so a null code is matched by neither literal and gets the
        // generic Bluetooth dialog. Only the two listed codes lead to the low-version dialog.
        if (!TextUtils.equals(errorCode, "SND_121") && !TextUtils.equals(errorCode, "123")) {
            FamilyDialogUtils.p(
                activity,
                getString(R.string.bluetooth_on_failure),
                getString(R.string.bluetooth_on_failure_ex),
                getString(R.string.ty_ez_status_failed_know),
                getString(R.string.ty_ez_help),
                false,
                object: BooleanConfirmAndCancelListener {
                    override fun onConfirm(t: Any?): Boolean {
                        ActivatorController.stopScan()
                        return true
                    }

                    override fun onCancel(t: Any?): Boolean {
                        openFaq()
                        return false
                    }
                }
            )
        } else {
            showLowVersionDialog()
        }
    }

    override fun onQrCodeSelected() {
        // When QR configuration is off for this page, picking it is handled as a failed QR
        // configuration.
        if (isQrCodeEnabled()) {
            (activity as? DeviceQRCodeConfigActivity)?.startQrCodeConfig()
        } else {
            onConfigFailed(ConnectType.QRCODE.type)
        }
    }

    override fun onConfigFailed(type: Int) {
        // Dual-mode switch, lock retry or the WN connect type open the hub failure page without
        // waiting for a result; any other case goes to the generic failure report with an empty
        // message. The page finishes in both branches.
        if (ActivationPrefs.isDualModeSwitch() || ActivationPrefs.isLockRetry() || type == ConnectType.WN.type) {
            val intent = Intent(activity, HubConfigFailureActivity::class.java)
            activity?.startActivity(intent)
        } else {
            ActivatorResultManager.reportConfigFailure(activity, type, "")
        }
        finishPage()
    }

    override fun openHubConfigFailurePage() {
        // Request code 100 is the one onActivityResult checks, so an OK result from this page
        // restarts the presenter.
        val intent = Intent(context, HubConfigFailureActivity::class.java)
        startActivityForResult(intent, 100)
    }

    override fun onBleError(errorCode: ActivatorErrorCode) {
        val extras = Bundle()
        // CONFIG_WAY is added only when connectType has been set; the error code is always
        // attached.
        connectType?.let {
            extras.putInt("CONFIG_WAY", it.type)
        }
        extras.putSerializable("BLE_WIFI_OR_AP_ERROR_CODE", errorCode)
        ActivatorResultManager.reportFailure(activity, extras)
        finishPage()
    }

    override fun showErrorDialog(errorMsg: String) {
        // The title is empty; only confirm finishes the page, while cancel leaves it open.
        FamilyDialogUtils.v(activity, "", errorMsg, getString(R.string.got_it),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    finishPage()
                }

                override fun onCancelClick() {
                }
            })
    }

    override fun onActivatingDone() {

    }

    fun setStep(step: Int) {
        stepGroup?.setCurrentStep(step)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter's events are unbound before loadData so the restarted flow does not
        // register its listeners twice.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            presenter?.unbindEvents()
            presenter?.loadData()
        }
    }



    /**
     * Steps advance in the order 1, 3 and then 5 on activation, each paired with the next main
     * image.
     */
    override fun showStepTwo() {
        setStep(1)
        switchMainImage(R.drawable.config_progress_image_top2)
    }

    override fun showStepThree() {
        // The 1000 ms delay spaces this step after the one before it, since both swap the main
        // image with a 250 ms animation.
        postDelayedTask({
            setStep(3)
            switchMainImage(R.drawable.config_progress_image_top3)
        }, 1000)
    }

    fun finishPage() {
        activity?.finish()
    }

    /**
     * Releases the config session, removes this fragment's scan observers and stops the presenter.
     * shutdownNow interrupts the tip loop's worker while it sleeps or waits, which throws into its
     * catch block and ends the loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConfigSessionManager.getInstance().release()
        ScanDeviceLiveData.getInstance().removeObservers(this)
        presenter?.unbindEvents()
        presenter?.onDestroy()
        if (getExecutor() != null && !getExecutor().isShutdown) {
            getExecutor().shutdownNow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Posting on the root view runs the task on the main thread; if the view is already null, the
     * task is never posted.
     */
    fun postDelayedTask(runnable: () -> Unit, delay: Long) {
        view?.postDelayed(runnable, delay)
    }

    fun switchMainImage(nextResource: Int) {
        // Any running animation is cancelled first, then the image rises by half its height while
        // fading out over 250 ms. For a 200 px image it moves to -100 px, then restarts 25 px
        // below its place and slides to 0 while fading in.
        mainImage?.let { imageView ->
            val animator = imageView.animate()
            animator.cancel()
            animator.translationY(-imageView.height.toFloat() / 2)
            animator.alpha(0f)
            animator.setDuration(250)
            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    imageView.translationY = 25f
                    // The listener is cleared before the fade-in, because the view's animator is
                    // shared and the old end listener would otherwise fire again and swap the
                    // image in a loop.
                    imageView.animate().setListener(null)
                    val innerAnimator: ViewPropertyAnimator = imageView.animate()
                    imageView.setImageAndStart(nextResource)
                    innerAnimator.setDuration(250)
                    innerAnimator.translationY(0f)
                    innerAnimator.alpha(1f)
                    innerAnimator.start()
                }
            })
            animator.start()
        }
    }

    open fun switchTipVisibility(needTip: Boolean) {
        // The tip loop starts 3000 ms after the second tip is shown, and only when the page needs
        // tips.
        if (needTip) {
            postDelayedTask({ startLoadingAnimation() }, 3000)
            tvTip2?.visibility = View.VISIBLE
        } else {
            tvTip2?.visibility = View.GONE
        }
    }

    open fun getExecutor(): ThreadPoolExecutor {
        return executor
    }

    fun showLowVersionDialog() {
        val inflater = LayoutInflater.from(activity)
        val low_version_dialog_view = inflater.inflate(R.layout.sewiser_ble_low_version_dialog_layout, null)
        val title = getString(R.string.sewiser_ble_low_version_dialog_title)
        val confirmStr = getString(R.string.ty_alert_confirm)
        val tv_link = low_version_dialog_view.findViewById<TextView>(R.id.tv_link_1)
        var link: String? = null
        // The country code decides which link text and address the dialog shows.
        if (CountryCodeProvider.getCountryCode() == "64") {
            tv_link.text = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_content_2)
            link = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_2)
        } else {
            tv_link.text = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_content_1)
            link = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_1)
        }
        // Clicking the link opens the chosen address through the tuyaweb route, with the address
        // under the Uri key.
        tv_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                val bundle = Bundle()
                bundle.putString("Uri", link)
                val intent = SchemeNavigator.createRouteWithBundle(activity, "tuyaweb", bundle)
                SchemeNavigator.openRoute(intent)
            }
        })
        FamilyDialogUtils.z(
            activity, title, "", low_version_dialog_view,
            "", confirmStr, false, object : FamilyDialogUtils.ConfirmAndCancelListener {
                // Confirm and cancel do the same thing: return to the activator entrance and close
                // this activity.
                override fun onConfirmClick() {
                    val intent = SchemeNavigator.createRoute(activity, "activator_entrance")
                    SchemeNavigator.openRoute(intent)
                    activity?.finish()
                }

                override fun onCancelClick() {
                    val intent = SchemeNavigator.createRoute(activity, "activator_entrance")
                    SchemeNavigator.openRoute(intent)
                    activity?.finish()
                }
            })
    }

    fun openFaq() {
        // The loading dialog is dismissed in both callbacks; an error is shown as a toast only
        // while the fragment still has an activity.
        LoadingDialogUtils.showLoading(activity)
        TuyaPluginFacade.queryDomain("faq", "mesh4", object: IQurryDomainCallback{
            override fun onError(code: String, error: String) {
                LoadingDialogUtils.dismissLoading()
                activity?.let { ToastHelper.showToast(it, error) }
            }

            override fun onSuccess(domain: String) {
                LoadingDialogUtils.dismissLoading();
                openHelpPage(domain)
            }
        })
    }

    fun openHelpPage(url: String?) {
        ResetFragmentNavigator.openResetPage(activity, url, getString(R.string.ty_ez_help))
    }

    // Swaps the two tips back and forth and re-queues itself until the executor is shut down
    fun startLoadingAnimation() {
        // The runnable queues itself again on the same executor at the end of each cycle, so one
        // cycle runs at a time and the loop ends once the executor is shut down.
        val runnable = object : Runnable {
            override fun run() {
                try {
                    // The latch counts the two tip animations; await returns only after both end
                    // listeners have fired, or when the worker is interrupted.
                    val downLatch = CountDownLatch(2)
                    MainThreadRunner.runOnMainThread{
                        tvTip1?.let {
                            val animator1 = it.animate()
                            animator1?.apply {
                                setDuration(250)
                                // Both tips move up by tvTip1's height. With a height of 40 px,
                                // tip 1 goes from 0 to -40 while fading out and tip 2 goes from 0
                                // to -40 while fading in.
                                translationYBy(-tvTip1.height.toFloat())
                                setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {
                                        downLatch.countDown()
                                    }
                                })
                                alpha(0f)
                                start()
                            }
                        }
                        tvTip2?.let { view ->
                            val animator = view.animate()
                            animator?.apply {
                                setDuration(250)
                                translationYBy(-tvTip1.height.toFloat())
                                setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {
                                        downLatch.countDown()
                                    }
                                })
                                alpha(1f)
                                start()
                            }
                        }
                    }
                    // Blocks the worker, not the main thread, until the first swap has finished.
                    downLatch.await()
                    // The second latch is made before the sleep so the next pair of end listeners
                    // has a counter to count down.
                    val downLatch2 = CountDownLatch(2)
                    MainThreadRunner.runOnMainThread {
                        // Tip 1 is set one height below its place, for example 40 px, so its next
                        // rise brings it back to 0.
                        tvTip1?.let { view ->
                            view.translationY = tvTip1?.height?.toFloat() ?: 0f
                        }
                    }
                    // Keeps tip 2 on screen for 2750 ms before swapping back.
                    Thread.sleep(2750)
                    MainThreadRunner.runOnMainThread {
                        tvTip1?.let { view ->
                            val animator = view.animate()
                            animator?.apply {
                                setDuration(250)
                                translationYBy(-tvTip1.height.toFloat())
                                setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {
                                        downLatch2.countDown()
                                    }
                                })
                                // Tip 1 rises from 40 to 0 and fades in, while tip 2 moves from
                                // -40 to -80 and fades out.
                                alpha(1f)
                                start()
                            }
                        }
                        tvTip2?.let { view ->
                            val animator = view.animate()
                            animator?.apply {
                                setDuration(250)
                                translationYBy(-tvTip1.height.toFloat())
                                setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {
                                        downLatch2.countDown()
                                    }
                                })
                                alpha(0f)
                                start()
                            }
                        }
                    }
                    downLatch2.await()
                    MainThreadRunner.runOnMainThread {
                        // Tip 2 is reset to 0 while hidden, so after one cycle of about 6 seconds
                        // both tips are back where they started.
                        tvTip2?.translationY = 0f
                    }
                    Thread.sleep(2750)
                    // The check skips queuing after shutdown, and an exception from the loop,
                    // including an interrupt, ends it without being reported.
                    if (!getExecutor().isShutdown) {
                        getExecutor().execute(this)
                    }
                } catch (unused: Exception) {
                }
            }
        }
        getExecutor().execute(runnable)
    }

    companion object {
        /**
         * Held in the companion object, so every instance shares this one list of three step
         * items.
         */
        val stepGroups: ArrayList<StepGroup.StepItem> = arrayListOf(
            StepGroup.StepItem(R.drawable.config_progress_step2, R.string.wiser_emobility_progress_step1),
            StepGroup.StepItem(R.drawable.config_progress_step2, R.string.wiser_emobility_progress_step2),
            StepGroup.StepItem(R.drawable.config_progress_step3, R.string.wiser_emobility_progress_step3)
        )
    }

}
