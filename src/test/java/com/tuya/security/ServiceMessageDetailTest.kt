package com.tuya.security

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.security.vas.message.ui.ServiceMessageDetailActivity
import com.tuya.security.vas.message.ui.ServiceMessageImageActivity
import com.tuya.security.vas.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceMessageDetailTest {

    @Test
    fun theDetailShowsTheHandlingAndNineOfTheImagesAndATapOpensTheViewerAtThatImage() {
        val images = (0 until 12).map { "file:///i$it.png" }
        val message = ServiceMessageBean().apply {
            title = "sos"
            detail = JSONObject().apply {
                put("alarmHandleType", 1); put("messageTitle", "Smoke in the hall")
                put("contacts", listOf("Ann 123", "Bob 456")); put("images", images)
            }.toJSONString()
        }
        val page = Robolectric.buildActivity(ServiceMessageDetailActivity::class.java,
            Intent().putExtra("messageDetail", message)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(R.string.hs_alarm_handle_dispatched), page.findViewById<TextView>(R.id.message_header).text.toString())
        val texts = ArrayList<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(page.findViewById<LinearLayout>(R.id.item_container))
        assertTrue(texts.contains("Smoke in the hall"))
        assertTrue(texts.contains("Ann 123\nBob 456"))
        val grid = page.findViewById<RecyclerView>(R.id.message_detail_images)
        grid.measure(0, 0); grid.layout(0, 0, 1000, 5000)
        assertEquals(9, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<android.view.View>(R.id.task_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ServiceMessageImageActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("imageIndex", -1))
        assertEquals(12, next.getStringArrayExtra("imageUrls")!!.size)
    }
}
