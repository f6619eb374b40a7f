/*
 * Backs the no-disturb push settings screen with preferences kept in step with the server's push
 * status. C6 builds a two-row switch menu from stored flags. L0 sends a changed switch to the push
 * service and stores it through savePushSwitch only on success. The init block pulls the marketing
 * status once and stores it when it differs. Success and error are reported through
 * resultSuccess(100, null) and resultError(-100, ...).
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.message.base.model.nodisturb.INoDisturbMoreSettingModel
import com.tuya.smart.message.base.utils.MenuUtils
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.push.PushType
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean

class NoDisturbModel(ctx: Context, handler: SafeHandler) : BaseModel(
    ctx, handler
), INoDisturbMoreSettingModel {
    /**
     * Maps each of four push types to its own preference key; any other type is not stored.
     * PUSH_MARKETING writes the key that C6 reads for the second row.
     */
    fun savePushSwitch(pushType: PushType, result: Boolean) {
        when (pushType) {
            PushType.PUSH_ALARM -> PreferencesUtil.set(
                "nodisturb_switch_alarm",
                result
            )
            PushType.PUSH_FAMILY -> PreferencesUtil.set(
                "nodisturb_switch_family",
                result
            )
            PushType.PUSH_NOTIFY -> PreferencesUtil.set(
                "nodisturb_switch_notify",
                result
            )
            PushType.PUSH_MARKETING -> PreferencesUtil.set("nodisturb_switch_other", result)
            else -> {}
        }
    }

    override fun onDestroy() {
        TuyaHomeSdk.getPushInstance().onDestroy()
    }

    /**
     * Builds one group of two rows. Each row's switch mode comes from its stored flag, which reads
     * as true when never saved: the first row uses 17 when on and 18 when off, the second uses 1
     * or 2. The group is passed to MenuUtils.a for the result.
     */
    override fun C6(): MutableList<MenuBean> {
        val list: MutableList<List<IMenuBean>> = ArrayList()
        val isNormalPush: Boolean =
            PreferencesUtil.getBoolean("nodisturb_switch_noraml", true)
        val isOtherPush: Boolean =
            PreferencesUtil.getBoolean("nodisturb_switch_other", true)
        val sublist: MutableList<IMenuBean> = ArrayList()
        val iMenuBeanNormal = IMenuBean()
        iMenuBeanNormal.setTag("TAG_NORMAL")
        iMenuBeanNormal.setTitle(
            ServiceLocator.getApplication().getString(StringResources2.ty_message_more_normal_push)
        )
        if (isNormalPush) {
            iMenuBeanNormal.setSwitchMode(17)
        } else {
            iMenuBeanNormal.setSwitchMode(18)
        }
        iMenuBeanNormal.setTarget("")
        sublist.add(iMenuBeanNormal)

        // other push
        val iMenuBeanOther = IMenuBean()
        iMenuBeanOther.setTag("TAG_OTHER")
        iMenuBeanOther.setTitle(
            ServiceLocator.getApplication().getString(StringResources2.ty_message_more_other_push)
        )
        if (isOtherPush) {
            iMenuBeanOther.setSwitchMode(1)
        } else {
            iMenuBeanOther.setSwitchMode(2)
        }
        iMenuBeanOther.setTarget("")
        sublist.add(iMenuBeanOther)
        list.add(sublist)
        return MenuUtils.a(list)
    }

    /**
     * Skips the server call when the requested state already matches the stored one, reading true
     * for a missing key. For example, PUSH_ALARM with no stored value and checked = true returns
     * at once, while checked = false is sent. Types outside the four never match, so they are
     * always sent.
     */
    override fun L0(pushType: PushType, checked: Boolean) {
        if (pushType == PushType.PUSH_ALARM && checked == PreferencesUtil.getBoolean(
                "nodisturb_switch_alarm",
                true
            )
            || pushType == PushType.PUSH_FAMILY && checked == PreferencesUtil.getBoolean(
                "nodisturb_switch_family",
                true
            )
            || pushType == PushType.PUSH_NOTIFY && checked == PreferencesUtil.getBoolean(
                "nodisturb_switch_notify",
                true
            )
            || pushType == PushType.PUSH_MARKETING && checked == PreferencesUtil.getBoolean(
                "nodisturb_switch_other",
                true
            )
        ) {
            return
        }
        TuyaHomeSdk.getPushInstance()
            .setPushStatusByType(pushType, checked, object : ITuyaDataCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    // The preference is written only after the server accepts, so a failed call
                    // leaves the stored state unchanged.
                    savePushSwitch(pushType, checked)
                    resultSuccess(100, null)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    resultError(
                        -100,
                        errorCode,
                        errorMessage
                    )
                }
            })
    }

    /**
     * Runs at construction. The server's marketing status overwrites the stored flag only when the
     * two differ, and only then is success reported, so an unchanged value produces no callback.
     */
    init {
        TuyaHomeSdk.getPushInstance().getPushStatusByType(
            PushType.PUSH_MARKETING, object : ITuyaDataCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    if (result != PreferencesUtil.getBoolean(
                            "nodisturb_switch_other",
                            true
                        )
                    ) {
                        savePushSwitch(PushType.PUSH_MARKETING, result!!)
                        resultSuccess(100, null)
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                }
            })
    }
}
