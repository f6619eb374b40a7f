/*
 * Hosts three armed-mode views (away, disarmed, stay) and sits between them and an ArmedListener.
 * Mode clicks and bypass choices from the SDK event bus go to the listener. Callbacks such as
 * countdowns, resets and stay/leave counts go out as ArmedEvent objects through ArmedViewManager's
 * event publisher. One description row, a TextView plus an ImageView, is reused for three tips:
 * the abnormal-device count, the add-device hint and the set-mode hint. Each tip is rebuilt as a
 * clickable spannable that opens a route. The mode last clicked is kept in a field and reused by
 * bypass and ignore-dialog actions.
 */
package com.tuya.security.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.armed.callback.ISecurityArmedDataCallback
import com.tuya.security.armed.listener.ArmedListener
import com.tuya.security.ui.IArmedView
import com.tuya.security.ui.bean.RefreshEvent
import com.tuya.security.ui.bean.RefreshEventBean
import com.tuya.security.ui.view.armedview.ArmedView
import com.tuya.security.ui.view.armedview.OnArmedViewClickListener
import com.tuya.security.ui.view.dialog.IgnoreDialog
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.TuyaSdk
import com.tuyasmart.stencil.base.fragment.BaseFragment

import kotlin.jvm.JvmStatic

import unnamed.ArmedEvent
import unnamed.ColorResources
import unnamed.ArmedViewManager
import unnamed.LayoutIds2
import unnamed.ToastUtil2
import unnamed.SchemeNavigator
import unnamed.StringResources4
import unnamed.ViewIds4
import unnamed.ServiceLocator

class ArmedFragment : BaseFragment(), RefreshEvent, IArmedView {

    override fun onCancelAction() {
        postCancelEvent()
    }

    override fun onNavigateAction() {
        postNavigationEvent()
    }

    override fun setListener(listenr: ArmedListener?) {
        this.listener = listenr
    }

    /**
     * Publishes a Reset event, then leaves the description row showing the add-device hint.
     */
    fun resetArmedState() {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.Reset())
        showAddDeviceTips()
    }

    fun postNavigationEvent() {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.Navigation())
    }

    override fun getPageName() = javaClass.simpleName

    /**
     * Builds the text as "num " followed by the localized label. For num = 3, "3 " is 2
     * characters, so the b2_n2 color covers 0 to 2 and the b2_n3 color covers 2 to the end. The
     * click span covers the whole text and opens the abnormalDeviceActivity route. Because
     * requireContext is used, this throws if the fragment is detached, even though each view
     * lookup is null-safe.
     */
    fun showAbnormalDevices(num: Int) {
        view?.findViewById<TextView?>(ViewIds4.homeArmedGatewayDescTv)?.visibility =
            View.VISIBLE
        val colorSpannableStr = SpannableStringBuilder()
        val count = "$num "
        val str = requireContext().resources.getString(StringResources4.hs_device_abnormal)
        colorSpannableStr.append(count).append(str)
        //设置部分文字点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                SchemeNavigator.openRoute(
                    SchemeNavigator.createRoute(
                        requireContext(),
                        "abnormalDeviceActivity"
                    )
                )
            }

            // Uses the paint's link color and turns off the underline, so the text does not look
            // like a default hyperlink.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        colorSpannableStr.setSpan(
            clickableSpan, 0, count.length + str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        colorSpannableStr.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.ty_theme_color_b2_n2
                )
            ),
            0,
            count.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        colorSpannableStr.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.ty_theme_color_b2_n3
                )
            ),
            count.length,
            count.length + str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The icon is tinted with the same color as the label part of the text.
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.visibility =
            View.VISIBLE
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorResources.ty_theme_color_b2_n3)
        )
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight removes the press background drawn over the span.
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)
            ?.movementMethod = LinkMovementMethod.getInstance()
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)
            ?.highlightColor = Color.TRANSPARENT
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)
            ?.text = colorSpannableStr
    }

    /**
     * The homeId argument is not passed to the dialog. The mode passed is the last one clicked,
     * which stays UNDEFINE until an armed view has been clicked.
     */
    override fun showIgnoreDialog(homeId: Long, device: List<String>) {
        IgnoreDialog(
            requireContext(), mode, device
        ).show()
    }

    override fun onHideGatewayDesc() {
        hideGatewayDesc()
    }

    /**
     * The add-device hint is built once inside resetArmedState and then built again here with the
     * same content.
     */
    override fun onArmedReset() {
        resetArmedState()
        showAddDeviceTips()
    }

    /**
     * A zero or negative count hides both the text and the icon. Any positive count shows the
     * abnormal-device tip.
     */
    override fun updateAbnormalCount(num: Int) {
        if (num <= 0) {
            view?.findViewById<TextView?>(ViewIds4.homeArmedGatewayDescTv)?.visibility =
                View.GONE
            view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.visibility =
                View.GONE
        } else {
            showAbnormalDevices(num)
        }
    }

    /**
     * Sends the countdown as an Arming event, with maxTime carried as totalTime.
     */
    override fun onModeCountdown(mode: ModeType, count: Int, maxTime: Int) {
        postArmingEvent(mode, count, maxTime)
    }

    /**
     * Same arguments as onModeCountdown, but published as a Disarming event.
     */
    override fun onModeCountdownEnd(mode: ModeType, count: Int, maxTime: Int) {
        postDisarmingEvent(mode, count, maxTime)
    }

    /**
     * The counts are always published. The row switches to the set-mode hint only when either
     * count is zero or less: staying 2 with leaving 0 shows the hint, while 2 and 1 leave the row
     * unchanged.
     */
    override fun onStayLeaveCountChanged(stayingNum: Int, leavingNum: Int) {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.StayLeaveCount(stayingNum, leavingNum))
        if (stayingNum <= 0 || leavingNum <= 0) {
            showSetModeTips()
        }
    }

    /**
     * Publishes HideGatewayDesc before hiding the row locally, so both the published event and the
     * view reflect the hidden state.
     */
    fun hideGatewayDesc() {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.HideGatewayDesc())
        view?.findViewById<TextView?>(ViewIds4.homeArmedGatewayDescTv)?.visibility =
            View.GONE
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.visibility =
            View.GONE
    }

    fun postCancelEvent() {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.Cancel())
    }

    fun postArmingEvent(mode: ModeType, count: Int, totalTime: Int) {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.Arming(mode, count, totalTime))
    }

    fun postDisarmingEvent(mode: ModeType, count: Int, totalTime: Int) {
        ArmedViewManager.getEventPublisher().publish(ArmedEvent.Disarming(mode, count, totalTime))
    }

    /**
     * Nullable, and every use is null-safe, so listener calls made before setListener are silently
     * dropped. This includes onViewReady.
     */
    private var listener: ArmedListener? = null
    /**
     * Only onArmedClick changes this value. Bypass and ignore-dialog actions read it.
     */
    private var mode: ModeType = ModeType.UNDEFINE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds2.armed_ui_fragment_armed, container, false)
    }

    /**
     * Registration here is paired with unregistration in onDestroyView, so each new view registers
     * once and stops receiving bus events when its view goes away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TuyaSdk.getEventBus().register(this)
        initArmedViews()
    }

    /**
     * Needs the view to exist, because requireView throws otherwise. Each of the three armed views
     * is first bound to ArmedViewManager, then given the same click listener.
     */
    fun initArmedViews() {
        ArmedViewManager.initAwayView(
            requireContext(), requireView().findViewById(ViewIds4.view_away)
        )
        ArmedViewManager.initDisarmedView(
            requireContext(), requireView().findViewById(ViewIds4.view_disarmed)
        )
        ArmedViewManager.initStayView(
            requireContext(), requireView().findViewById(ViewIds4.view_stay)
        )
        val clickListener: OnArmedViewClickListener = object :
            OnArmedViewClickListener {
            // Stores the clicked mode before notifying the listener, so later bypass and dialog
            // calls use this mode.
            override fun onArmedClick(mode: ModeType) {
                this@ArmedFragment.mode = mode
                listener?.onModeChange(mode)
            }
        }
        view?.findViewById<ArmedView?>(ViewIds4.view_away)
            ?.setOnArmedClickListener(clickListener)
        view?.findViewById<ArmedView?>(ViewIds4.view_disarmed)
            ?.setOnArmedClickListener(clickListener)
        view?.findViewById<ArmedView?>(ViewIds4.view_stay)
            ?.setOnArmedClickListener(clickListener)
        // Publishes Cancel as the starting state before telling the listener the views are ready.
        postCancelEvent()
        listener?.onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released when the fragment is destroyed, not when its view is. A recreated view is bound
        // to the manager again in initArmedViews.
        ArmedViewManager.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Events are matched by exact string. A null bean or any other event string does nothing.
     * Continue passes true and cancel passes false, each with the stored mode.
     */
    override fun onEventMainThread(bean: RefreshEventBean?) {
        when (bean?.getEvent()) {
            "BYPASS_CONTINUE" -> {
                listener?.onBypass(true, mode)
            }
            "BYPASS_CANCEL" -> {
                listener?.onBypass(false, mode)
            }
        }
    }

    /**
     * Only administrators reach the config_device route. Everyone else sees a toast with the
     * member-cannot-operate message.
     */
    fun openDeviceConfig(context: Context) {
        if (isCurrentUserAdmin()) {
            SchemeNavigator.openRoute(
                SchemeNavigator.createRoute(
                    context,
                    "config_device"
                )
            )
        } else {
            ToastUtil2.showToast(
                context,
                context.getString(StringResources4.ty_member_not_operate)
            )
        }
    }

    /**
     * Returns false if the service is missing, if its callback is missing, if the home id is 0, or
     * if no home bean exists for that id. Otherwise it returns the bean's isAdmin flag.
     */
    fun isCurrentUserAdmin(): Boolean {
        var isAdmin = false
        val service = securityArmedDataCallback
        if (service != null) {
            val callback: ISecurityArmedDataCallback? = service.getDataCallback()
            if (callback != null) {
                if (callback.getHomeId() == 0L) {
                    return false
                }
                val homeId = callback.getHomeId()
                if (TuyaHomeSdk.getDataInstance().getHomeBean(
                        homeId
                    ) != null
                ) {
                    val homeBean: HomeBean? =
                        TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
                    if (homeBean != null) {
                        isAdmin = homeBean.isAdmin
                    }
                }
            }
        }
        return isAdmin
    }

    /**
     * Shows both the text and the icon, and tints the icon with the same fixed color used for the
     * text. Tapping anywhere on the hint goes through the admin check in openDeviceConfig.
     */
    fun showAddDeviceTips() {
        view?.findViewById<TextView?>(ViewIds4.homeArmedGatewayDescTv)?.visibility =
            View.VISIBLE
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.visibility =
            View.VISIBLE
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.setColorFilter(
            Color.parseColor("#1989fa")
        )

        // The whole string is one span range, from 0 to its length, for both the click handling
        // and the color.
        val colorSpannableStr = SpannableStringBuilder()
        val str = requireContext().resources.getString(StringResources4.hs_arm_add_device_tips)
        colorSpannableStr.append(str)
        //设置部分文字点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openDeviceConfig(requireContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        colorSpannableStr.setSpan(
            clickableSpan, 0, str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        colorSpannableStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#1989fa")),
            0,
            str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)?.movementMethod =
            LinkMovementMethod.getInstance()
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)?.highlightColor =
            Color.TRANSPARENT
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)?.text =
            colorSpannableStr
    }

    /**
     * Same row and layout as the add-device hint, but a tap opens the modeSetting route instead.
     */
    fun showSetModeTips() {
        view?.findViewById<TextView?>(ViewIds4.homeArmedGatewayDescTv)?.visibility =
            View.VISIBLE
        val colorSpannableStr = SpannableStringBuilder()
        val str = requireContext().resources.getString(StringResources4.hs_arm_set_mode_device_tips)
        colorSpannableStr.append(str)
        //设置部分文字点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                SchemeNavigator.openRoute(
                    SchemeNavigator.createRoute(
                        requireContext(),
                        "modeSetting"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        colorSpannableStr.setSpan(
            clickableSpan, 0, str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        colorSpannableStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#1989fa")),
            0,
            str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.setColorFilter(
            Color.parseColor("#1989fa")
        )
        view?.findViewById<ImageView?>(ViewIds4.homeArmedGatewayDescIv)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)?.movementMethod =
            LinkMovementMethod.getInstance()
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)?.highlightColor =
            Color.TRANSPARENT
        view?.findViewById<TextView>(ViewIds4.homeArmedGatewayDescTv)?.text =
            colorSpannableStr
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments Bundle, so no data reaches it through
         * arguments.
         */
        @JvmStatic
        fun newInstance(): ArmedFragment {
            val args = Bundle()
            val fragment = ArmedFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Resolved from ServiceLocator by class name on first access, then cached by lazy, including a
     * null result. A service found under that name but of another type makes the cast throw.
     */
    val securityArmedDataCallback: AbsSecurityDataService? by lazy {
        ServiceLocator.getInstance().findService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService?
    }
}
