/*
 * Keeps a history of searched addresses as a JSON array under the key "records" in a secure
 * preference file. Each operation runs on the executor from ExecutorHolder and reports through
 * resultSuccess with a code. Code 1 delivers the stored list, code 2 follows clearing the file,
 * and code 3 delivers the list after the given result is moved to the front. getRecords is the
 * shared reader. It returns a fresh mutable list, which stays empty when nothing is stored or
 * parsing throws.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.sec.storage.TYSecuritySharePreference
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel

abstract class SearchAddressModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), IMapSearchAddressModel {
    private val prefs: TYSecuritySharePreference by lazy {
        TYSecuritySharePreference(ctx, "map_search_address_history")
    }

    private fun getRecords(): MutableList<TuyaSearchAddressResult> {
        val records: MutableList<TuyaSearchAddressResult> = ArrayList()
        val json = prefs.getStringValue("records","")
        try {
            // A null from parseArray adds nothing, so callers still get an empty list.
            val rs: MutableList<TuyaSearchAddressResult>? = JSON.parseArray(json, TuyaSearchAddressResult::class.java)
            if (rs != null) {
                records.addAll(rs)
            }
        } catch (e: Throwable) {
            // Parse failures are ignored; the message is built but not reported
            "在解析搜索记录时，json 字符串反序列化为数组时发生异常：" + e.localizedMessage
        }
        return records
    }
    override fun requestLocation() {
        ExecutorHolder.getExecutor().execute(object : Runnable {
            override fun run() {
                resultSuccess(1, getRecords())
            }
        })
    }

    override fun cancelSearch() {
        ExecutorHolder.getExecutor().execute(object : Runnable {
            override fun run() {
                prefs.clear()
                resultSuccess(2, null)
            }
        })
    }

    override fun showResult(result: TuyaSearchAddressResult) {
        ExecutorHolder.getExecutor().execute(object : Runnable {
            override fun run() {
                val records = getRecords()
                // Drops earlier entries with the same name, address, latitude and longitude, so
                // picking an address again moves it instead of duplicating it. For example, [B, A]
                // with A picked becomes [A, B].
                records.removeAll {
                    it.name == result.name
                            && it.address == result.address
                            && it.latitude == result.latitude
                            && it.longitude== result.longitude
                }
                records.add(0, result)
                // The whole list is rewritten each time, and nothing limits its length.
                prefs.putStringValue("records", JSON.toJSONString(records))
                resultSuccess(3, records)
            }
        })
    }

    companion object
}
