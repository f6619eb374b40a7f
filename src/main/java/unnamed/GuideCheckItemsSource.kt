/*
 * Serves check items as a data source that has none: the item list is always empty, every item
 * check returns false, and only the guide URL lookup does real work, through GetGuideUrlBusiness.
 */
package unnamed

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource
import com.tuya.smart.push.keeplive.data.source.remote.GetGuideUrlBusiness

class GuideCheckItemsSource(private val context: Context) : CheckItemsDataSource {
    private val guideUrlBusiness = GetGuideUrlBusiness()

    override suspend fun getCheckItems(): List<CheckItem> = emptyList()

    override suspend fun checkItem(itemId: String, type: Int): Boolean = false

    override suspend fun getGuideUrl(platform: String): String? = guideUrlBusiness.getGuideUrl(platform)
}
