package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.message.api.VasMessageService
import com.tuya.security.vas.message.ui.ServiceMessageListActivity
import com.tuya.security.vas.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class ServiceMessageListTest {

    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 100000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    @Test
    fun theServiceMessagesComeNewestFirstAndTheNextPageLoadsAtTheEndOfTheList() {
        val home = SecurityTestHome()
        home.makeCurrent()
        val messages = TuyaSecuritySdk.getInstance().home(home.homeId).serviceMessages
        for (i in 0 until 25) {
            messages.add(JSONObject().apply { put("id", "m$i"); put("title", "T$i"); put("content", "C$i"); put("gmtCreate", 1_767_261_600_000L + i * 3_600_000L) })
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.getService<VasMessageService>(VasMessageService::class.java.name).openServiceMessages(host)
        val page = Robolectric.buildActivity(ServiceMessageListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<RecyclerView>(R.id.message_list)
        // The first page: 20 messages; the list's end asks for the next one.
        assertEquals((24 downTo 5).map { "T$it" }, titles(list))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((24 downTo 0).map { "T$it" }, titles(list))
        assertEquals(page.getString(R.string.hs_service_message_no_more),
            list.getChildAt(list.childCount - 1).findViewById<TextView>(R.id.load_more_load_end_view).text.toString())
    }
}
