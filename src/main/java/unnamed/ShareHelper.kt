/*
 * Decides whether sharing is offered and which share targets to show. It also forwards account
 * sync and share requests to the AbsShareManager service, which is looked up anew on each call.
 * isShareSupported combines the service, the account type and the app's manifest region.
 * buildShareItems and syncAccount depend on it, while share only needs the service to exist.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.sharemanager.api.AbsShareManager
import com.tuya.smart.sharemanager.bean.ShareItemBean
import com.tuya.smart.sharemanager.ui.R

object ShareHelper {

    /**
     * Reads the "region" meta-data entry from the app's manifest. Only NameNotFoundException falls
     * back to the empty string; because of the !!, an absent entry throws instead.
     */
    private val region: String
        get() {
            var strData = ""
            // 获取packagemanager的实例
            val packageManager: PackageManager = ServiceLocator.getApplication().packageManager
            try
            {
                val packageInfo =packageManager.getApplicationInfo(ServiceLocator.getApplication().packageName, PackageManager.GET_META_DATA);
                strData = packageInfo.metaData.getString("region")!!;
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return strData
        }

    /**
     * False when the service is missing, its z1() value is empty, the account is foreign or the
     * region is "international"; true otherwise.
     */
    val isShareSupported: Boolean
        get() {
            val manager = ServiceLocator.getServiceManager().findService(AbsShareManager::class.java.name) as AbsShareManager?
            if (manager == null || TextUtils.isEmpty(manager.z1()) || TuyaBaseSdk.isForeignAccount() || "international" == region) {
                return false
            }
            return true
        }

    /**
     * The order is fixed: WeChat when sharing is supported and B1() is true, app account unless
     * reInvite, SMS always, email when s1(y1()) holds, then copy and more, both following the
     * theme. With reInvite true, sharing unsupported and s1 false, the list is SMS, copy, more.
     */
    fun buildShareItems(reInvite: Boolean): ArrayList<ShareItemBean> {
        var shareData = ArrayList<ShareItemBean>(8)
        val shareManager = ServiceLocator.getServiceManager().findService(AbsShareManager::class.java.name) as AbsShareManager?
        if (isShareSupported && shareManager != null && shareManager.B1()) {
            shareData.add(ShareItemBean(AppStrings.ty_login_wechat, R.drawable.ic_family_share_wechat, InvitationCallback.TYPE_WX))
        }
        if (!reInvite) { shareData.add(ShareItemBean(AppStrings.family_share_app_account, AppMipmaps.ic_launcher, InvitationCallback.TYPE_APP)) }
        shareData.add(ShareItemBean(AppStrings.ty_sms, R.drawable.ic_family_share_sms, InvitationCallback.TYPE_SMS))
        if (shareManager != null && shareManager.s1(shareManager.y1())) {
            shareData.add(ShareItemBean(AppStrings.login_email, R.drawable.ic_family_share_email, InvitationCallback.TYPE_EMAIL))
        }
        var copy = ShareItemBean(AppStrings.ty_copy, R.drawable.ic_family_share_copy, InvitationCallback.TYPE_COPY)
        copy.isFollowByTheme = true
        var more = ShareItemBean(AppStrings.action_more, R.drawable.ic_family_share_more, InvitationCallback.TYPE_MORE)
        more.isFollowByTheme = true
        shareData.add(copy)
        shareData.add(more)
        return shareData
    }

    fun syncAccount() {
        // No sync is attempted when sharing is unsupported; otherwise the manager's z1() value is
        // passed back into its A1.
        if (!ShareHelper.isShareSupported) {
            return
        }
        val iShareManager = ServiceLocator.getServiceManager().findService(AbsShareManager::class.java.name) as AbsShareManager?
        if (iShareManager != null) {
            iShareManager.A1(iShareManager.z1())
        }
    }

    /**
     * Does nothing when the share service is not registered, and it does not check
     * isShareSupported.
     */
    fun share(context: Activity, selectType: InvitationCallback, shareContent: String) {
        val iShareManager = ServiceLocator.getServiceManager().findService(AbsShareManager::class.java.name) as AbsShareManager?
        iShareManager?.C1(context, selectType, shareContent)
    }

}
