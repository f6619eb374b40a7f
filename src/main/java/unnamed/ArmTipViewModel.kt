/*
 * Keeps an ordered list of tips and publishes only the newest one through tipData. Each add or
 * remove changes the list and then republishes its last entry, or null once it is empty.
 * showArmFailedTip builds a styled message with a clickable detail link and pushes it as a new
 * tip. destroy empties the list without publishing.
 */
package unnamed

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.security.enums.ModeType
import com.tuya.smart.homearmed.base.util.SpanUtils
import com.tuya.smart.sdk.TuyaSdk

class ArmTipViewModel : ViewModel() {

    private val _tipData = SettableLiveData<TipBean>()

    val tipData: LiveData<TipBean>
        get() = _tipData

    /**
     * Drops every tip of that type and then republishes; if none match, the current last tip is
     * emitted again.
     */
    fun removeTipsByType(type: Int) {
        val iterator = tips.iterator()
        while (iterator.hasNext()) {
            val tip = iterator.next()
            if (tip.type == type) {
                iterator.remove()
            }
        }
        refreshTipData()
    }

    fun addTip(tip: TipBean?) {
        if (tip != null) {
            tips.add(tip)
            refreshTipData()
        } else {
            // 传入null则移除类型为1的tip
            removeTipsByType(1)
        }
    }

    /**
     * The newest tip sits at the end, and refreshTipData publishes that last element.
     */
    private val tips = mutableListOf<TipBean>()

    /**
     * num fills the first placeholder; the second is the disarmed label when the mode is
     * MODE_DISARMED and the confirm-to-arm label otherwise. The appended detail text is clickable
     * and calls onTipClick.
     */
    fun showArmFailedTip(num: Int, currentModeType: ModeType, onTipClick: () -> Unit) {
        val builder = SpanUtils()
            .append(
                TuyaSdk.getApplication().getString(
                    StringIds.hs_smart_gateway_armed_failed_android,
                    num.toString(),
                    if (currentModeType == ModeType.MODE_DISARMED) TuyaSdk.getApplication()
                        .getString(StringIds.home_security_disarmed) else TuyaSdk.getApplication()
                        .getString(StringIds.hs_confirm_to_arm)
                )
            )
            .setForegroundColor(ContextCompat.getColor(TuyaSdk.getApplication(), ArmedColorResources.ty_theme_color_m2))
            .append(" ")
            .append(TuyaSdk.getApplication().getString(StringIds.ipc_toco_unsupport_dig_detail))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onTipClick()
                }

                // Replaces the default link look with a fixed colour and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#1989fa")
                    ds.isUnderlineText = false
                }
            }).create()

        addTip(TipBean(builder, ContextCompat.getColor(TuyaSdk.getApplication(), ArmedColorResources.ty_theme_color_m2), false, 0L, 3, 1))
    }


    /**
     * 移除tip，无参则移除最后一个
     */
    fun removeTip(tipBean: TipBean? = null) {
        tipBean?.let {
            tips.remove(it)
        } ?: run {
            if (tips.isNotEmpty()) {
                tips.removeAt(tips.size - 1)
            }
        }

        if (tips.isNotEmpty()) {
            refreshTipData()
        } else {
            _tipData.value = null
        }
    }


    fun refreshTipData() {
        _tipData.value = tips.lastOrNull()
    }

    fun destroy() {
        tips.clear()
    }


}
