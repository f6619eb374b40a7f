package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tuya.security.vas.dealercode.repository.bean.SecurityUpgradeBean
import kotlinx.coroutines.suspendCancellableCoroutine

/** Binding the account to a dealer by its code, skipping it, and the family-upgrade hint that follows. */
class DealerViewModel : ViewModel() {
    private val business = DealerCodeBusiness()

    fun bindDealerCode(code: String): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        emit(suspendCancellableCoroutine { business.bindDealerCode(code, asResultListener(it)) })
    }

    fun skipBind(): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        emit(suspendCancellableCoroutine { business.skipBind(asResultListener(it)) })
    }

    /** The dealer code bound now, null while none is. */
    fun reconnect(): LiveData<BusinessResult2<String>> = liveData {
        emit(suspendCancellableCoroutine { business.getBoundDealerCode(asResultListener(it)) })
    }

    fun checkUpgrade(): LiveData<Resource<SecurityUpgradeBean>> = liveData {
        emit(Resource.loading())
        emit(suspendCancellableCoroutine { SecurityHomeInfoBusiness().requestHomeInfos(asResultListener(it)) })
    }
}
