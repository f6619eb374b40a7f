package unnamed

import androidx.lifecycle.MutableLiveData

/** The activation steps of the running pairing, shared by the pairing page and the result page. */
class ActivationEventBus private constructor() : MutableLiveData<ActivationEvent>() {
    fun post(event: ActivationEvent?) = postValue(event)

    fun setEvent(event: ActivationEvent?) {
        value = event
    }

    companion object {
        private val instance = ActivationEventBus()

        @JvmStatic
        fun getInstance(): ActivationEventBus = instance
    }
}
