package unnamed

import com.tuya.smart.advertisement.api.bean.ADBannerBean
import com.tuya.smart.advertisement.api.bean.ADSplashBean
import com.tuya.smart.advertisement.listener.ADBannerResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BannerAdManagerTest {

    @Test
    fun eachSlotGetsItsBannerAndTheSplashPictureIsCachedUntilNoSplashIsGiven() {
        val shown = mutableListOf<Pair<String, ADBannerBean>>()
        fun slot(page: String) = object : ADBannerResultListener {
            override fun getADBannerPage() = page
            override fun onADBannerResult(banner: ADBannerBean) { shown += page to banner }
        }
        val manager = BannerAdManager.getInstance().apply { clearListeners(); addListener(slot("home")); addListener(slot("mine")) }
        val banner = ADBannerBean().apply { image = "https://example.com/b.png" }
        manager.dispatchBanners(CompactArrayMap<String, ADBannerBean>().apply { put("home", banner) })
        assertEquals(listOf("home" to banner), shown)

        val picture = File.createTempFile("splash", ".png").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        manager.downloadSplashImage(ADSplashBean().apply { image = picture.toURI().toString() })
        val cached = File(AdCacheManager.CACHE_DIR, picture.name)
        for (i in 0 until 100) if (!cached.exists()) Thread.sleep(50)
        assertTrue(picture.readBytes().contentEquals(cached.readBytes()))

        manager.downloadSplashImage(null)
        assertEquals(emptyList<String>(), AdFileUtil.listFiles(AdCacheManager.CACHE_DIR).toList())
    }
}
