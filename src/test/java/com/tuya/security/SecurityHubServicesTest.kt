package com.tuya.security

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.AlarmType
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.armed.alarming.SecurityNewAlarmingActivity
import com.tuya.security.armed.ui.activity.SecurityHomeActivity
import com.tuya.security.vas.message.ui.ServiceMessageListActivity
import com.tuya.security.vas.setting.alarm_platform.AlarmPlatformSettingActivity
import com.tuya.security.vas.setting.api.VasSettingService
import com.tuya.security.vas.setting.packageservice.PackageServiceSettingActivity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.hometab.HomeScreens
import com.tuya.smart.hometab.activity.FamilyHomeActivity
import com.tuya.smart.login.base.activity.SewiserGuideActivity
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.cloud.Cloud
import unnamed.ArmedViewIds
import unnamed.HomeRoleManager
import unnamed.HomepageIds
import unnamed.LoginViewIds
import unnamed.RemoteConfig
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.ViewIds
import unnamed.ViewIds4
import java.time.Duration

/** The security hub of a user who logged in through the app, opened by its route: plans, skill settings, modes, alarms. */
@RunWith(RobolectricTestRunner::class)
class SecurityHubServicesTest {
    private val sdk = TuyaSecuritySdk.getInstance()
    private var homeId = 0L
    private var homeScreen: ActivityController<FamilyHomeActivity>? = null

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @After
    fun forget() {
        homeScreen?.let { HomeScreens.close(it) }
        sdk.onDestroy()
        sdk.basicService.clear()
        sdk.packageSkills.clear()
        sdk.localSkills.clear()
        sdk.remoteConfig.clear()
        MainScope().launch { RemoteConfig.refresh() }
        idle()
    }

    private fun device(devId: String, name: String, parent: String?, category: String, online: Boolean) {
        val device = DeviceBean()
        device.devId = devId
        device.name = name
        device.parentDevId = parent
        device.category = category
        device.setIsOnline(online)
        device.productBean = ProductBean().apply { this.category = category }
        Cloud.addDevice(homeId, device)
    }

    /** Logs the owner of "Villa Nord" in through the log-in screen, which lands on the home screen, and opens the hub from there. */
    private fun logInAndOpenHub(): SecurityHomeActivity {
        Cloud.reset()
        Cloud.startSession(Cloud.addUser("1", "marguerite@villa.test", "Secret1!"))
        homeId = Cloud.createHome("Villa Nord", 0.0, 0.0, "", listOf("Hall")).homeId
        device("hub-77", "Hub Central", null, "wg2", true)
        device("pir-1", "Couloir PIR", "hub-77", "pir", true)
        device("smoke-2", "Cuisine Smoke", "hub-77", "ywbj", false)
        device("cam-1", "Porch Cam", null, "sp", true)
        Cloud.logout()
        val guide = Robolectric.buildActivity(SewiserGuideActivity::class.java).setup().get()
        guide.findViewById<EditText>(LoginViewIds.edt_account).setText("marguerite@villa.test")
        guide.findViewById<EditText>(LoginViewIds.edt_password).setText("Secret1!")
        guide.findViewById<View>(LoginViewIds.btn_sewiser_login).performClick()
        idle()
        // The log-in lands on the home screen, whose family service takes the user's first home as the current one.
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity::class.java, shadowOf(guide).nextStartedActivity).setup()
        val (family, kept) = familyServices()
        HomeScreens.await { family!!.currentHomeId == homeId }
        // HomeRoleManager keeps the family service of the first app start in this test run: it loads the homes too.
        kept?.takeIf { it !== family }?.refreshFamilyList(false)
        idle()
        return openHub()
    }

    /** The app's family service, and the one that HomeRoleManager kept from the first app start in this test run. */
    private fun familyServices(): List<AbsFamilyService?> = listOf(
        ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name),
        HomeRoleManager::class.java.getDeclaredField("familyService").apply { isAccessible = true }.get(null) as AbsFamilyService?
    )

    /** Opens the hub from the home screen by its route. */
    private fun openHub(): SecurityHomeActivity {
        val home = homeScreen!!.get()
        while (shadowOf(home).nextStartedActivity != null) {
        }
        SchemeNavigator.openUrl(home, "ty_home_security_page")
        return open(shadowOf(home).nextStartedActivity)
    }

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        idle()
        return page
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 5000) }

    @Test
    fun theServicePlansPageListsThePlansOnSaleOfTheCurrentVersion() {
        sdk.basicService.putAll(JSON.parseObject("{serviceType:'smart_basic',channelId:'web',thirdEcommodityList:[" +
            "{ecommodityCode:'P1',categoryCode:'C1',ecommodityName:'Basic monitoring',coverDesc:'24/7 centre',version:'1.0.0'}," +
            "{ecommodityCode:'P0',categoryCode:'C1',ecommodityName:'Old plan',coverDesc:'retired',version:'0.9.0'}]}"))
        val hub = logInAndOpenHub()
        hub.findViewById<View>(ArmedViewIds.tab_2).performClick()
        idle()
        val shown = texts(hub.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Basic monitoring", "24/7 centre")) && "Old plan" !in shown)
    }

    @Test
    fun theServiceCardOpensThePackageSettingsWhoseEntryOpensTheSkillsSettingsRows() {
        sdk.remoteConfig["skills"] = JSON.parseObject("{PROFESSIONAL_MONITORING_STATION_SERVICE:[{configName:'emergency'," +
            "router:'GotoSecurityAlarmPlatformRouter',subConfigurations:[{configName:'emergency',router:'ty_emergency_select'}]}]," +
            "camera_ai:[{configName:'camera_ai_service_bind',router:'AICameraService'}]}")
        sdk.packageSkills.add("PROFESSIONAL_MONITORING_STATION_SERVICE")
        // The first visit sends the app's skills; the next one finds one outside the package and offers the card.
        logInAndOpenHub()
        val hub = openHub()
        hub.findViewById<View>(ArmedViewIds.cv_service).performClick()
        val settings = open<PackageServiceSettingActivity>(shadowOf(hub).nextStartedActivity)
        val entries = laidOut(settings.findViewById(ViewIds.rv_content))
        // No emergency contact yet: the skill's settings are not done.
        assertEquals(listOf("*Emergent connect", "Security not set"), texts(entries.getChildAt(0)))

        entries.getChildAt(0).performClick()
        val skill = open<AlarmPlatformSettingActivity>(shadowOf(settings).nextStartedActivity)
        val rows = laidOut(skill.findViewById(ViewIds.rv_content))
        assertEquals("*Emergent connect", rows.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(ViewIds.tv_title).text.toString())
    }

    @Test
    fun theSettingsServiceOpensASkillWithTheRowsOfItsSettingsEntry() {
        sdk.remoteConfig["skills"] = JSON.parseObject("{PROFESSIONAL_MONITORING_NL_SERVICE:[{configName:'hosting'," +
            "router:'GotoSecurityAlarmPlatformRouter',subConfigurations:[{configName:'nl_mc_location',router:'HostingServiceLocationRouter'}]}]}")
        val hub = logInAndOpenHub()
        ServiceLocator.getService<VasSettingService>(VasSettingService::class.java.name)
            .openSkillSetting(hub, "PROFESSIONAL_MONITORING_NL_SERVICE")
        val skill = open<AlarmPlatformSettingActivity>(shadowOf(hub).nextStartedActivity)
        val rows = laidOut(skill.findViewById(ViewIds.rv_content))
        assertEquals("*Location information", rows.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(ViewIds.tv_title).text.toString())
    }

    @Test
    fun theAwayModesDevicePageNamesTheGatewayItsSensorsAndTheCamera() {
        val hub = logInAndOpenHub()
        hub.findViewById<View>(ArmedViewIds.tab_3).performClick()
        idle()
        hub.findViewById<View>(ArmedViewIds.item_arm).performClick()
        val modes = open<Activity>(shadowOf(hub).nextStartedActivity)
        modes.findViewById<View>(ViewIds4.mode_setting_away_rl).performClick()
        val devices = open<Activity>(shadowOf(modes).nextStartedActivity)
        val names = texts(laidOut(devices.findViewById(com.tuya.security.armde_ui.R.id.protection_rv)))
        assertTrue(names.toString(), names.containsAll(listOf("Hub Central", "Couloir PIR", "Cuisine Smoke", "Porch Cam")))
    }

    @Test
    fun anAlarmIsListedByItsKindAndDispatchedAsAServiceMessageOfThatTitle() {
        val hub = logInAndOpenHub()
        sdk.triggerAlarm(homeId, AlarmType.ALARM_PANIC, object : ITuyaSecurityResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {}
            override fun onFailure(code: String?, detail: String?) = throw AssertionError(code)
        })
        idle()
        val alarm = open<SecurityNewAlarmingActivity>(shadowOf(hub).nextStartedActivity)
        val rows = laidOut(alarm.findViewById(com.tuya.security.armed.R.id.alarm_msg_recycler_view))
        assertEquals("Panic alarm", rows.getChildAt(0).findViewById<TextView>(HomepageIds.homepage_item_alarm_type_tv).text.toString())

        alarm.findViewById<View>(com.tuya.security.armed.R.id.alarm_dispatch_rl).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        hub.findViewById<View>(ArmedViewIds.tab_3).performClick()
        idle()
        hub.findViewById<View>(ArmedViewIds.item_service_message).performClick()
        // The dispatch's push also reopens the alarm page from the hub.
        val messages = open<Activity>(generateSequence { shadowOf(hub).nextStartedActivity }
            .first { it.component!!.className == ServiceMessageListActivity::class.java.name })
        val list = laidOut(messages.findViewById(com.tuya.security.vas.ui.R.id.message_list))
        // Under the day's header row.
        assertEquals("Panic alarm", list.getChildAt(1).findViewById<TextView>(com.tuya.security.vas.ui.R.id.tv_title).text.toString())
    }
}
