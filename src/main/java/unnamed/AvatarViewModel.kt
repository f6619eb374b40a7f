/*
 * Fetches the default avatar list through UserPropertyBusiness and exposes it for observation:
 * loadAvatars starts the request, and the success callback posts the result's default avatars into
 * the holder that avatars returns.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business.ResultListener
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.personal.base.bean.AvaterBeanResult
import com.tuya.smart.personal.base.model.IPersonalIconViewModel

class AvatarViewModel : ViewModel(), IPersonalIconViewModel {
    private val repository = UserPropertyBusiness()
    private val _avatars = PostableLiveData<List<AvaterBeanResult.AvatarBean>?>()
    val avatars: PostableLiveData<List<AvaterBeanResult.AvatarBean>?> get() = _avatars
    override fun loadAvatars() {
        repository.getDefaultAvatar(object : ResultListener<AvaterBeanResult?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: AvaterBeanResult?, apiName: String?) {
                L.e("personalIconViewModel", "postData fail")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AvaterBeanResult?, apiName: String?) {
                L.e("personalIconViewModel", "postData")
                // A success with no body posts nothing, and a failure is only logged, so observers
                // keep whatever list they last received.
                if (bizResult != null) {
                    _avatars.postValue(bizResult.getDefault_avatar())
                }
            }
        })
    }
}
