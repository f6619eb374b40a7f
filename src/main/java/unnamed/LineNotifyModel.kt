/*
 * Runs LINE notification requests through DeviceListBusiness and reports each asynchronous outcome
 * through resultSuccess or resultError. Each outcome carries a result code from the companion
 * object, so a receiver tells the outcomes apart by code alone. Status checks and status syncs
 * both use the key from LineNotifyConfig, while account binding needs a logged-in user.
 * buildMenuItems produces two menu rows tagged with checkStatusTag and countTag.
 */
package unnamed

import android.content.Context
import android.text.Html
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.message.base.bean.line.LinePushDeviceBean
import com.tuya.smart.message.base.model.line.ILineModel
import com.tuyasmart.stencil.bean.MenuBean
import java.util.ArrayList

class LineNotifyModel(context: Context, handler: SafeHandler) : BaseModel(context, handler),
    ILineModel {
    /**
     * Created on first use, so a model that only builds menu items never constructs the business
     * object.
     */
    private val lineModel: DeviceListBusiness by lazy { DeviceListBusiness() }
    override fun onDestroy() {

    }

    /**
     * Result codes come in pairs: each success code is even and its matching error code is the
     * next integer, e.g. lineCheckSuccessCode 24578 pairs with lineCheckErrorCode 24579.
     */
    companion object {
        val checkStatusTag = "LINE_CHECK_STATUS_TAG"
        val countTag = "LINE_COUNT_TAG"
        val lineNotifySuccessCode = 24576
        val lineNotifyErrorCode = 24577
        val lineCheckSuccessCode = 24578
        val lineCheckErrorCode = 24579
        val lineAuthSuccessCode = 24580
        val lineAuthErrorCode = 24581
        val linePushCountSuccessCode = 24582
        val linePushCountErrorCode = 24583
    }

    /**
     * Builds two rows: a status row with switchMode 2, and a count row with switchMode 0, a themed
     * title colour and an empty HTML subtitle.
     */
    override fun buildMenuItems(): MutableList<MenuBean>? {
        val items: MutableList<MenuBean> = ArrayList()
        // 检测
        val item1 = MenuBean()
        item1.tag = checkStatusTag
        item1.title =
            ServiceLocator.getApplication().getString(R.string.ty_open_line_notify)
        item1.switchMode = 2
        items.add(item1)
        val item2 = MenuBean()
        item2.tag = countTag
        item2.switchMode = 0
        item2.title =
            ServiceLocator.getApplication().getString(R.string.ty_line_notify_devices)
        item2.titleColor =
            ServiceLocator.getApplication().resources.getColor(R.color.ty_theme_color_b6_n3)
        item2.subTitle = Html.fromHtml("")
        items.add(item2)
        return items
    }

    /**
     * Queries the LINE status for the business key, passing true as the second argument. The
     * Boolean result, which may be null, is reported under lineCheckSuccessCode.
     */
    override fun checkLineStatus() {
        lineModel.queryLineStatus(
            LineNotifyConfig.businessKey(),
            true,
            object : Business.ResultListener<Boolean> {
                override fun onSuccess(
                    response: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultSuccess(lineCheckSuccessCode, result)
                }

                override fun onFailure(
                    response: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    // The response may be null, so both the error code and the message can reach
                    // resultError as null.
                    resultError(lineCheckErrorCode, response?.errorCode, response?.errorMsg)
                }
            })
    }

    override fun fetchLinePushDeviceCount() {
        lineModel.getLinePushDevices(object : Business.ResultListener<ArrayList<LinePushDeviceBean>?> {
            override fun onSuccess(
                response: BusinessResponse?,
                result: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // A null list and an empty list both report 0, so listeners always get a non-null
                // count; e.g. a list of three devices reports 3.
                if (result != null && result.size > 0) {
                    resultSuccess(linePushCountSuccessCode, result.size)
                } else {
                    resultSuccess(linePushCountSuccessCode, 0)
                }
            }

            override fun onFailure(
                response: BusinessResponse?,
                result: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                resultError(linePushCountErrorCode, response?.errorCode, response?.errorMsg)
            }
        })
    }

    /**
     * Syncs the LINE notification state for the business key. Its result uses
     * lineNotifySuccessCode, not the check code, so receivers can separate a sync from a status
     * check.
     */
    override fun syncLineNotifyStatus() {
        lineModel.syncLineStatus(
            LineNotifyConfig.businessKey(),
            object : Business.ResultListener<Boolean> {
                override fun onSuccess(
                    response: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultSuccess(lineNotifySuccessCode, result)
                }

                override fun onFailure(
                    response: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultError(lineNotifyErrorCode, response?.errorCode, response?.errorMsg)
                }
            })
    }

    /**
     * With no logged-in user this returns before the request, so neither lineAuthSuccessCode nor
     * lineAuthErrorCode is ever sent.
     */
    override fun bindLineAccount(nativeUrl: String, appId: Int) {
        val user = TuyaHomeSdk.getUserInstance()
            .user ?: return
        lineModel.bindLine(
            user.uid,
            nativeUrl,
            appId,
            object : Business.ResultListener<String?> {
                override fun onSuccess(
                    response: BusinessResponse?,
                    result: String?,
                    apiName: String?
                ) {
                    // The String result is passed on unchanged and may be null.
                    resultSuccess(lineAuthSuccessCode, result)
                }

                override fun onFailure(
                    response: BusinessResponse?,
                    result: String?,
                    apiName: String?
                ) {
                    resultError(lineAuthErrorCode, response?.errorCode, response?.errorMsg)
                }
            })

    }

    /**
     * Yields null when there is no user or the user has no domain; otherwise it yields the
     * domain's region code.
     */
    override fun getUserRegionCode(): String? {
        return TuyaHomeSdk.getUserInstance().user?.run {
            domain?.regionCode
        }
    }


}
