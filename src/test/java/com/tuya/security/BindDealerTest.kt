package com.tuya.security

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.vas.dealercode.bind.BindDealerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ResourceIds
import unnamed.SchemeNavigator

@RunWith(RobolectricTestRunner::class)
class BindDealerTest {

    @After
    fun forget() {
        TuyaSecuritySdk.getInstance().dealerCodes.clear()
        TuyaSecuritySdk.getInstance().boundDealerCode = null
    }

    @Test
    fun aKnownFourCharacterCodeBindsTheDealerAndAnUnknownOneShowsTheError() {
        SecurityTestHome().makeCurrent()
        TuyaSecuritySdk.getInstance().dealerCodes.add("ab12")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SchemeNavigator.openUrl(host, "bindDealer")
        val page = Robolectric.buildActivity(BindDealerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val code = page.findViewById<EditText>(ResourceIds.et_code)
        val next = page.findViewById<View>(ResourceIds.tv_next)
        code.setText("ab1")
        assertFalse(next.isEnabled)

        code.setText("zz99")
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(ResourceIds.tv_error).visibility)
        assertNull(TuyaSecuritySdk.getInstance().boundDealerCode)

        code.setText("ab12")
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ab12", TuyaSecuritySdk.getInstance().boundDealerCode)
        assertTrue(page.isFinishing)
    }
}
