package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.dealercode.ChangeDealerCodeActivity
import com.tuya.security.vas.dealercode.ManageDealerCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ResourceIds
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class ChangeDealerCodeTest {

    @After
    fun forget() {
        TuyaSecuritySdk.getInstance().dealerCodes.clear()
        TuyaSecuritySdk.getInstance().boundDealerCode = null
    }

    @Test
    fun theManagePageShowsTheBoundCodeAndTheChangePageBindsAnother() {
        SecurityTestHome().makeCurrent()
        TuyaSecuritySdk.getInstance().dealerCodes.addAll(listOf("ab12", "cd34"))
        TuyaSecuritySdk.getInstance().boundDealerCode = "ab12"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "manageDealerCode")
        val manage = Robolectric.buildActivity(ManageDealerCodeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("AB12", manage.get().findViewById<TextView>(ResourceIds.tv_code).text.toString())

        manage.get().findViewById<TextView>(ResourceIds.tv_change).performClick()
        val change = Robolectric.buildActivity(ChangeDealerCodeActivity::class.java, shadowOf(manage.get()).nextStartedActivity).setup().get()
        change.findViewById<EditText>(ResourceIds.et_code).setText("cd34")
        change.findViewById<TextView>(ResourceIds.tv_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("cd34", TuyaSecuritySdk.getInstance().boundDealerCode)
        assertTrue(change.isFinishing)

        manage.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CD34", manage.get().findViewById<TextView>(ResourceIds.tv_code).text.toString())
    }
}
