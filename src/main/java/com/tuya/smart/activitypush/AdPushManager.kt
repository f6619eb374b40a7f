/*
 * Receives ad payloads from an MQTT retain channel, caches each one under its target tag with a
 * ten-minute expiry, and shows it as a dialog when a registered page resumes. init wires the
 * pieces together: first the page-to-tag mapping, then the privacy check, then the lifecycle
 * callbacks and finally the MQTT listener. Data flows from onMqttMessage to onPushDataReceived,
 * then processAd and cacheAd. showAdIfEligible then runs either at once on the tracked current
 * page or later from onActivityResumed. Both paths share the companion fields: the two cache maps,
 * the current page reference, and the single dialog with its owner page.
 */
package com.tuya.smart.activitypush

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.activitypush.bean.AdBean
import com.tuya.smart.activitypush.bean.AdBeanWrapper
import com.tuya.smart.android.mqtt.MqttMessageBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService
import com.tuya.smart.sdk.bean.privacy.AuthorizationType
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import unnamed.ActivityTarget
import unnamed.ActivityTracker
import unnamed.ConfigStore
import unnamed.R
import unnamed.ScreenUtil2
import unnamed.SchemeNavigator
import unnamed.ServiceLocator

class AdPushManager {
    /**
     * Every member sits in the companion, so all state is shared across the process and no
     * instance is needed.
     */
    companion object {
        /**
         * This is set only when a page listed in activityTargets resumes. It is held weakly so a
         * finished page can still be collected.
         */
        private var currentActivityRef: WeakReference<Activity>? = null
        /**
         * While this is non-null, showAdDialog opens nothing. It is reset to null on dismissal or
         * when the owner page is destroyed.
         */
        private var adDialog: AdDialog? = null
        /**
         * Holds the page that hosts the dialog, for the identity check in onActivityDestroyed. It
         * is null when showAdDialog got a non-Activity context.
         */
        private var adDialogOwnerRef: WeakReference<Activity>? = null
        /**
         * Maps a page's qualified class name to the ad target tag that page displays.
         */
        private val activityTargets = HashMap<String, String>()
        /**
         * Keyed by AdBean.target, so a newer ad with the same tag replaces the older one.
         */
        private val pendingAds = ConcurrentHashMap<String, AdBean>()
        // 记录每个广告的过期时间（毫秒）
        private val expiryTimes = ConcurrentHashMap<String, Long>()

        /**
         * Pages must be mapped before the lifecycle callbacks and MQTT messages look them up,
         * otherwise no page qualifies.
         */
        fun init() {
            registerFamilyHomeTarget()
            ensurePrivacyAuthorization()
            registerLifecycleCallbacks()
            registerMqttListener()
        }

        fun registerFamilyHomeTarget() {
            // Only ads whose target equals the DEV_LIST tag can appear on this page.
            activityTargets["com.tuya.smart.hometab.activity.FamilyHomeActivity"] =
                ActivityTarget.DEV_LIST.target
        }

        /**
         * 检测到授权状态未知时，调用 s1()
         */
        fun ensurePrivacyAuthorization() {
            // 1. 检查开关
            if (!canShowAd()) return
            // 2. 获取授权服务
            val privacyService = ServiceLocator.getService(
                AbsPrivacyAuthorizationService::class.java.name
            ) as AbsPrivacyAuthorizationService? ?: return
            // 3. 检查是否已有授权状态
            val local = privacyService.t1()
            // Local data counts only if both the object and its statusMap are present.
            val hasLocalData = local != null && local.statusMap != null
            // 4. 没有授权数据时调用 s1()
            if (!hasLocalData) privacyService.s1()
        }

        fun isMarketingPushAuthorized(): Boolean {
            // 1. 获取隐私授权服务
            val privacyService = ServiceLocator.getService(
                AbsPrivacyAuthorizationService::class.java.name
            ) as AbsPrivacyAuthorizationService?

            if (privacyService == null) return false

            // 2. 读取授权属性
            val local = privacyService.t1()
            if (local != null && local.statusMap != null) {
                // If the MARKETING_PUSH entry is missing, it reads as null and counts as not
                // authorized.
                return local.statusMap[AuthorizationType.MARKETING_PUSH] as Boolean? ?: false
            }

            // 3. 兜底：没有授权数据时调用 s1()
            privacyService.s1()

            // This returns false even after s1, so the ad is held back until a later check.
            return false
        }

        fun onMqttMessage(bean: MqttMessageBean?) {
            val invokeEvent = bean ?: return
            // Only messages with protocol 106 are passed on for ad parsing, and all others are
            // ignored.
            if (invokeEvent.protocol == 106) {
                onPushDataReceived(invokeEvent.data)
            }
        }

        fun onAdDialogDismissed(di: DialogInterface?) {
            // Clearing the reference lets the next eligible ad open a new dialog.
            setAdDialog(null)
        }

        fun triggerAdOnActivity(manager: Companion, activity: Activity) {
            manager.showAdIfEligible(activity)
        }

        fun cacheAd(adBean: AdBean) {
            val tag = adBean.target
            // The expiry is fixed at caching time. For example, an ad cached at 1,000,000 ms
            // becomes stale at 1,600,000 ms.
            pendingAds[tag] = adBean
            // 存储时计算并记录过期时间点：当前时间 + 10分钟(600,000 ms)
            expiryTimes[tag] = System.currentTimeMillis() + (60L * 10 * 1000)
        }

        /**
         * Locks on the companion, so calls from processAd on the MQTT path and from the resume
         * callback run one at a time.
         */
        @Synchronized
        fun showAdIfEligible(activity: Activity?) {
            // 如果Activity为空或不在目标列表中，直接返回
            if (activity == null) {
                return
            }
            // The lookup uses the runtime class name, so a subclass of a target page does not
            // match.
            if (!activityTargets.containsKey(activity::class.qualifiedName)) {
                return
            }

            val pushTag = activityTargets[activity::class.qualifiedName]

            // 检查Tag有效性
            if (TextUtils.isEmpty(pushTag) || !pendingAds.containsKey(pushTag)) return

            // 1. 先检查过期时间
            pushTag?.let {
                // Expired ads are not removed here. They stay until a newer ad replaces them, or
                // until removeAd or clearAll runs.
                if (!isWithinExpiry(it)) {
                    return
                }
            }

            // 2. 再检查开关和登录状态
            if (!canShowAd()) {
                return
            }

            // 3. 市场营销弹窗拦截校验(前置校验)
            if (!isMarketingPushAuthorized()) {
                return
            }

            // 4. 一切就绪，展示弹窗
            pendingAds[pushTag]?.let { adBean ->
                showAdDialog(activity, adBean)
            }
        }

        /**
         * Called from canShowAd whenever the user is not logged in.
         */
        fun clearAll() {
            pendingAds.clear()
            expiryTimes.clear()
        }

        fun getCurrentActivity(): Activity? {
            return currentActivityRef?.get()
        }

        /**
         * Returns the live map rather than a copy, so changes made by a caller affect eligibility.
         */
        fun getPendingAds(): ConcurrentHashMap<String, AdBean> {
            return pendingAds
        }

        fun getExpiryTimes(): ConcurrentHashMap<String, Long> {
            return expiryTimes
        }

        fun getCurrentActivityRef(): WeakReference<Activity>? {
            return currentActivityRef
        }

        fun getAdDialog(): AdDialog? {
            return adDialog
        }

        fun getActivityTargets(): HashMap<String, String> {
            return activityTargets
        }

        fun setCurrentActivityRef(currentActivityRef: WeakReference<Activity>?) {
            Companion.currentActivityRef = currentActivityRef
        }

        fun setAdDialog(adDialog: AdDialog?) {
            Companion.adDialog = adDialog
        }

        /**
         * 检查 Tag 是否在过期时间内（即未过期）
         */
        fun isWithinExpiry(pushTag: String): Boolean {
            // A tag with no recorded expiry counts as expired.
            val expiryTime = expiryTimes[pushTag] ?: return false
            // The comparison is strict, so at exactly the expiry millisecond the ad is already
            // stale.
            return System.currentTimeMillis() < expiryTime
        }

        /**
         * 检查是否允许显示广告 (封装开关配置和登录状态)
         */
        fun canShowAd(): Boolean {
            // A stored value overrides the resource default, but it only matters once the login
            // and lock checks pass.
            val configActive = ConfigStore.getBoolean(
                "is_marketing_advertising_support",
                ServiceLocator.getContext().resources.getBoolean(R.bool.is_marketing_advertising_support)
            )
            val isLogin = TuyaHomeSdk.getUserInstance().isLogin
            // Being logged out has a side effect: every cached ad is discarded.
            if (!isLogin) {
                clearAll()
                return false
            }
            // A locked screen only delays the ad, and the cache is kept.
            val isLocked = ScreenUtil2.isScreenLocked()
            if (isLocked) {
                return false
            }
            return configActive
        }

        fun onPushDataReceived(data: JSONObject) {
            try {
                // The payload is encoded twice: cloudParams is a JSON string inside the wrapper,
                // so it is parsed again into an AdBean. A null anywhere along this chain lands in
                // the catch block.
                val cloudParams = data.toJavaObject(AdBeanWrapper::class.java).data.cloudParams
                val adBean = JSON.parseObject(cloudParams).toJavaObject(AdBean::class.java)
                processAd(adBean)
            } catch (e: Exception) {
                // 解析失败时忽略该消息
            }
        }

        fun processAd(adBean: AdBean) {
            // The ad is cached first, so if it cannot show now it can still show on a later resume
            // within ten minutes.
            cacheAd(adBean)
            // 如果当前有活跃页面，尝试立即展示
            getCurrentActivity()?.let {
                showAdIfEligible(it)
            }
        }

        fun registerMqttListener() {
            // If the plugin or its MQTT channel is unavailable, no listener is registered and no
            // ads arrive.
            PluginManager.service(ITuyaDevicePlugin::class.java)?.mqttChannelInstance?.registerMqttRetainChannelListener { data ->
                onMqttMessage(data)
            }
        }

        fun registerLifecycleCallbacks() {
            val application = ServiceLocator.getContext()
            // Each call registers a new callback object on the application.
            application.registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks())
        }

        /**
         * 移除广告数据
         */
        fun removeAd(pushTag: String) {
            // 同时移除内容和过期时间记录
            pendingAds.remove(pushTag)
            expiryTimes.remove(pushTag)
        }

        fun openAdLink(context: Context, adBean: AdBean?) {
            // Does nothing when the bean is null or its URL is empty. Otherwise it opens the URL
            // through the tuyaweb route under the "Uri" key, then records a tracking event.
            if (adBean != null && !TextUtils.isEmpty(adBean.url)) {
                val bundle = Bundle().apply { putString("Uri", adBean.url) }
                val route = SchemeNavigator.createRouteWithBundle(context, "tuyaweb", bundle)
                SchemeNavigator.openRoute(route)
                ActivityTracker.track(
                    "ty_Ce5KUAbosQBVBRiLljgAvljRp1mAy4M1",
                    adBean.activityId,
                    adBean.activityName,
                    adBean.target,
                    adBean.image
                )
            }
        }

        fun showAdDialog(context: Context, adBean: AdBean) {
            // Only one dialog is held at a time. While one is open, this ad stays cached and may
            // show on a later resume.
            if (getAdDialog() == null) {
                setAdDialog(AdDialog(context, adBean))
                // Records the owner so that destroying this page also closes its dialog.
                adDialogOwnerRef = (context as? Activity)?.let { WeakReference(it) }
                getAdDialog()!!.setOnDismissListener { dialog ->
                    onAdDialogDismissed(dialog)
                }
                getAdDialog()?.show()

                // The ad is removed after it is shown, so it does not reappear on the next resume.
                removeAd(adBean.target)

                ActivityTracker.track(
                    "ty_BA5hk9pda8kHo1lwfWAOYqtS39URWVU4",
                    adBean.activityId,
                    adBean.activityName,
                    adBean.target,
                    adBean.image
                )
            }
        }
        // -------------------- 内部类 --------------------
        private class AdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Only target pages become the current page, so processAd can show an ad at once
                // only on the last resumed target page that is still alive.
                if (activityTargets.containsKey(activity::class.qualifiedName)) {
                    // 1. 更新当前页面引用
                    setCurrentActivityRef(WeakReference(activity))
                    // 2. 尝试触发广告展示 (收敛逻辑到 showAdIfEligible)
                    triggerAdOnActivity(Companion, activity)
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // The comparison is by identity, so dialogs owned by other pages are left alone.
                if (adDialogOwnerRef?.get() === activity) {
                    // The listener is detached before dismissing, so the state is reset once here
                    // and not again through onAdDialogDismissed.
                    getAdDialog()?.setOnDismissListener(null)
                    getAdDialog()?.dismiss()
                    setAdDialog(null)
                    adDialogOwnerRef = null
                }
            }
        }
    }
}
