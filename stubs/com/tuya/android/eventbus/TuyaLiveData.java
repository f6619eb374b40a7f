// Stand-in for the vendor event-bus library's TuyaLiveData: a LiveData that carries a name.
package com.tuya.android.eventbus;

import androidx.lifecycle.MutableLiveData;

public class TuyaLiveData<T> extends MutableLiveData<T> {
    private final String name;

    public TuyaLiveData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
