package unnamed

import android.app.Activity
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean
import com.tuya.smart.login.base.view.IUserInfoCompleteView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserInfoCompletePresenterTest {

    @Test
    fun aTrialAccountSeesWhatCompletingItGivesAndCanReadTheTermsOfUse() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val features = ArrayList<ExperienceFeatureItemBean>()
        val presenter = UserInfoCompletePresenter(host, object : IUserInfoCompleteView {
            override fun hideLoading() {}
            override fun showCompleteInfo() {}
            override fun updateFeatureList(list: ArrayList<ExperienceFeatureItemBean>) { features += list }
        })
        // The trial-account item; the feature text holds no title/content pairs, so nothing follows it.
        assertEquals(listOf("Complete your account" to "You are using a trial account"), features.map { it.title to it.content })

        val config = CommonConfigBean().apply { service_url = "https://example.com/terms" }
        presenter.handleMessage(Message.obtain(null, 1005, Result(config)))
        val opened = shadowOf(host).nextStartedActivity
        assertEquals("https://example.com/terms", opened.getStringExtra("Uri"))
        assertEquals("Terms of Use", opened.getStringExtra("Title"))
    }
}
