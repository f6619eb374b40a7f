// Stand-in for the country-select module's event definition: a picked country goes out on a(),
// handed out by TuyaLiveBus.of.
package com.tuya.smart.country.select.event;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.smart.country.select.api.bean.CountryRespBean;

public interface EventDefineOfCountryEventsManager {
    /** The channel of the picked country (null when the pick was cleared). */
    TuyaLiveBus.Channel<CountryRespBean> a();
}
