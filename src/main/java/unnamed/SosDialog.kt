/*
 * Shows a top-anchored SOS dialog with three press-and-hold image buttons, each paired with a
 * CircleProgress ring. A touch on a button's image shows its ring on press, and resets and hides
 * it on release or when the finger leaves the ring's screen bounds. When a ring reports that its
 * countdown has finished, an analytics event is logged and the SDK is asked to raise the matching
 * alarm for the current home. Either SDK outcome clears all rings and dismisses the dialog, and a
 * failure also shows the error message in a toast.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.sdk.security.enums.AlarmType
import com.tuya.security.armed.widget.circle.CircleProgress
import com.tuya.security.armed.widget.circle.listener.ITuyaCountDownListener
import com.tuya.smart.statapi.StatService

/**
 * SOS dialog: holding one of the panic, emergency or fire buttons runs a countdown
 * that triggers the matching alarm when it completes.
 */
class SosDialog : Dialog, View.OnTouchListener {

    /**
     * A single flag shared by all three buttons; it makes the drag-out reset run once per press.
     */
    var pressing = false
    /**
     * Kept so that the loading dialog and toasts use the context passed to the constructor.
     */
    var hostContext: Context
        private set
    private val securitySdk = TuyaSecuritySdk.getInstance()
    /**
     * Nullable, so each analytics call is skipped when the delegate yields null.
     */
    private val mStatService: StatService? by ServiceDelegate<StatService>(StatService::class.java.name)

    constructor(context: Context, theme: Int) : super(context, theme) {
        hostContext = context
    }

    /**
     * Order matters: setupWindow installs the layout first, so the findViewById calls in the later
     * two methods can find the rings and images.
     */
    constructor(context: Context) : this(context, R.style.home_armed_alert_dialog_style) {
        setupWindow()
        stopAllCountDowns()
        setupListeners()
    }

    /**
     * Converts a view's on-screen position into a RectF in raw screen coordinates, so it can be
     * compared with MotionEvent rawX and rawY; for example, a 100x100 view at (20, 300) gives (20,
     * 300, 120, 400).
     */
    fun getViewBounds(view: View): RectF {
        val array = IntArray(2)
        view.getLocationOnScreen(array)
        val x = array[0]
        val y = array[1]
        return RectF(
            x.toFloat(), y.toFloat(),
            (x + view.width).toFloat(), (y + view.height).toFloat()
        )
    }

    /**
     * Zeroes all three rings before dismissing, so they are left empty when the dialog closes.
     */
    fun resetProgressAndDismiss() {

        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).value = 0f
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).value = 0f
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).value = 0f
        dismiss()
    }

    /**
     * Touch handling for all three images goes through onTouch, and each ring's finish listener
     * logs its own event and triggers its own alarm type.
     */
    fun setupListeners() {
        findViewById<ImageView>(R.id.protection_sos_panic_iv).setOnTouchListener(this)
        findViewById<ImageView>(R.id.protection_sos_emergency_iv).setOnTouchListener(this)
        findViewById<ImageView>(R.id.protection_sos_fire_iv).setOnTouchListener(this)
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setITuyaCountDownListener(object : ITuyaCountDownListener {
                override fun onCountDownFinished() {
                    mStatService?.event("ty_9L5XA1W3oqtyiZf5BnfkXN0nbFdJ4LAL")
                    triggerAlarm(AlarmType.ALARM_PANIC)
                }
            })
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setITuyaCountDownListener(object : ITuyaCountDownListener {
                override fun onCountDownFinished() {
                    mStatService?.event("ty_lzPLOOyyhlSRVzyIaegMMbtW4xDm2bnw")
                    triggerAlarm(AlarmType.ALARM_EMERGENCY)
                }
            })
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setITuyaCountDownListener(object : ITuyaCountDownListener {
                override fun onCountDownFinished() {
                    mStatService?.event("ty_kYwP1AuwsiiwuqS7AAXqCmh7LA1KWxE2")
                    triggerAlarm(AlarmType.ALARM_FIRE)
                }
            })
    }

    /**
     * Animates each ring back to its reset state; called once during construction.
     */
    fun stopAllCountDowns() {
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).animateReset()
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).animateReset()
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).animateReset()
    }

    /**
     * Shows a loading indicator on the host context while the request runs; both callbacks hide it
     * and close the dialog whatever the result.
     */
    private fun triggerAlarm(alarmType: AlarmType) {
        LoadingDialogUtils.showLoading(hostContext)
        securitySdk.triggerAlarm(
            HomeRoleManager.instance.currentHomeId,
            alarmType,
            object : ITuyaSecurityResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    resetProgressAndDismiss()
                    LoadingDialogUtils.dismissLoading()
                }

                override fun onFailure(errorCode: String?, errorMessage: String?) {
                    resetProgressAndDismiss()
                    LoadingDialogUtils.dismissLoading()
                    ToastUtil2.showToast(hostContext, errorMessage)
                }
            })
    }

    /**
     * Full-width, content-height window pinned to the top, which closes on outside taps.
     */
    fun setupWindow() {
        this.setContentView(R.layout.armed_dialog_alarm_sos)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setWindowAnimations(R.style.home_armed_dialog_animations)
        window?.setGravity(
            Gravity.TOP
        )
        setCanceledOnTouchOutside(true)
    }

    /**
     * The id of the touched image picks which ring is driven, and each branch handles press,
     * release and drag the same way. Returning true consumes every event, so the image keeps
     * receiving the later moves and the up event of the same gesture.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
            R.id.protection_sos_panic_iv -> when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressing = true
                    findViewById<CircleProgress>(R.id.protection_sos_panic_cp).apply {
                        // A press shows only this button's ring and sets its value to 3000; the
                        // other two rings are left as they are.
                        value = 3000f
                        visibility = View.VISIBLE
                    }
                }
                MotionEvent.ACTION_UP -> {
                    pressing = false
                    findViewById<CircleProgress>(R.id.protection_sos_panic_cp).apply {
                        animateReset()
                        visibility = View.INVISIBLE
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val bound = findViewById<CircleProgress>(R.id.protection_sos_panic_cp).let {
                        getViewBounds(it)
                    }
                    // The bounds checked are the ring's, not the image's; leaving them while
                    // pressing resets once, and pressing then stays false until the next
                    // ACTION_DOWN.
                    if (!bound.contains(event.rawX, event.rawY) && pressing) {
                        pressing = false
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).apply {
                            animateReset()
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // Same press, release and drag handling as the panic button, driving the emergency
            // ring.
            R.id.protection_sos_emergency_iv -> when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressing = true
                    findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).apply {
                        value = 3000f
                        visibility = View.VISIBLE
                    }
                }
                MotionEvent.ACTION_UP -> {
                    pressing = false
                    findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).apply {
                        animateReset()
                        visibility = View.INVISIBLE
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val bound = findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).let {
                        getViewBounds(it)
                    }
                    if (!bound.contains(event.rawX, event.rawY) && pressing) {
                        pressing = false
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).apply {
                            animateReset()
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // Same press, release and drag handling as the panic button, driving the fire ring.
            R.id.protection_sos_fire_iv -> when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressing = true
                    findViewById<CircleProgress>(R.id.protection_sos_fire_cp).apply {
                        value = 3000f
                        visibility = View.VISIBLE
                    }
                }
                MotionEvent.ACTION_UP -> {
                    pressing = false
                    findViewById<CircleProgress>(R.id.protection_sos_fire_cp).apply {
                        animateReset()
                        visibility = View.INVISIBLE
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val bound = findViewById<CircleProgress>(R.id.protection_sos_fire_cp).let {
                        getViewBounds(it)
                    }
                    if (!bound.contains(event.rawX, event.rawY) && pressing) {
                        pressing = false
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).apply {
                            animateReset()
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
        return true
    }
}
