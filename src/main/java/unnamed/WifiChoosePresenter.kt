/*
 * Forwards wifi-list and product-id requests to a lazily created WifiDeviceController and passes
 * the result of each of its two callbacks on to the view. openFaq asks the controller for a FAQ
 * url and, when it gets one, opens it through the web page route with a title and left-menu
 * settings.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract

class WifiChoosePresenter(
    private val mContext: Context,
    private val mView: BaseWifiChooseContract.View,
) : BaseWifiChooseContract.a() {
    private val controller by lazy {
        WifiDeviceController()
    }


    override fun loadWifiList() {
        controller.request({
            mView.M(it)
        }, {
            mView.h2(it)
        })
    }

    override fun fetchByPid(pid: String) {
        controller.requestByPid(pid, {
            mView.M(it)
        }, {
            mView.h2(it)
        })
    }

    override fun openFaq() {
        controller.requestFaqUrl {
            // TextUtils.isEmpty also covers null, so a missing url opens nothing.
            if (!TextUtils.isEmpty(it)) {
                val isquick = Bundle()
                isquick.putString("Uri", it)
                isquick.putString("transition_type", "bottom_to_top")
                isquick.putString("Title", ResUtils.getString(FamilyResources.feedback_faq, mContext))
                isquick.putInt("leftMenuId", FamilyResources.complete_submit)
                isquick.putBoolean("enableLeftArea", false)
                PageRouter.navigate(PageRouter.createRoute(mContext, "tuyaweb", isquick))
            }

        }
    }

    companion object

}
