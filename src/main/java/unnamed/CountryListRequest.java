package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.country.select.api.IGetCountryListCallback;

import java.util.ArrayList;

/**
 * Fetches the country list for a country picker. The app names no cloud API for it, so
 * the list is the app's own one (CountryListUtil: every region with a calling code).
 */
public class CountryListRequest {

    /** Answers at once; a null context stands for the application. */
    public void request(Context context, IGetCountryListCallback callback) {
        Context from = context != null ? context : ServiceLocator.getApplication();
        callback.onSuccess(new ArrayList<CountryBean>(CountryListUtil.getCountryList(from)));
    }
}
