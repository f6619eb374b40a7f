package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * LiveData helpers of the timer screens: view models expose read-only LiveData and write it through
 * [toMutable]; services are looked up by their class name.
 */
object LiveDataUtils {
    @JvmStatic
    fun <T> toMutable(liveData: LiveData<T>): MutableLiveData<T> = liveData as MutableLiveData<T>

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = ServiceLocator.findService(clazz.name)
}

/** The same LiveData, writable: what [LiveDataUtils.toMutable] gives, as an extension. */
fun <T> LiveData<T>.asMutable(): MutableLiveData<T> = LiveDataUtils.toMutable(this)
