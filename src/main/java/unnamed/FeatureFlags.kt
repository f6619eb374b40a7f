/*
 * Holds four app-wide observable on/off switches, each created on first access and starting false,
 * plus a lookup map of the same objects keyed by name.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

public object FeatureFlags {



    val energyFlag : MutableLiveData<Boolean> by lazy {
            MutableLiveData<Boolean>(false)

    }

    val securityFlag : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val gatewayFlag : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val ipcFlag : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }


    /**
     * The map holds the same instances as the properties, so setting flagMap["ipc"] updates
     * observers of ipcFlag; an unknown key returns null.
     */
    val flagMap : HashMap<String, MutableLiveData<Boolean>>  by lazy {
        val hashMap = HashMap<String, MutableLiveData<Boolean>>()
        hashMap.put("energy",energyFlag)
        hashMap.put("security",securityFlag);
        hashMap.put("gateway",gatewayFlag);
        hashMap.put("ipc",ipcFlag);
        hashMap
    }

}
