package unnamed

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.tuya.security.vas.message.data.bean.ServiceMessageBean

/** A service message's detail (carried in the message as JSON) and the image viewer route. */
class ServiceMessageDetailViewModel : ViewModel() {
    private val detail = MutableLiveData<ServiceMessageDetailBean?>()
    private val route = MutableLiveData<RouteDataPresenter>()

    fun detailData(): LiveData<ServiceMessageDetailBean?> = detail

    fun routeData(): LiveData<RouteDataPresenter> = route

    fun loadDetail(message: ServiceMessageBean?) {
        detail.value = message?.detail?.let { JSON.parseObject(it, ServiceMessageDetailBean::class.java) }
    }

    /** Opens the image viewer over all of the message's images, at the tapped one. */
    fun onImageClick(image: String, position: Int) {
        val images = detail.value?.images ?: return
        val params = Bundle().apply {
            putStringArray("imageUrls", images.toTypedArray())
            putInt("imageIndex", position)
        }
        route.value = RouteDataPresenter(RouteData("serviceMessageImages", params))
    }
}
