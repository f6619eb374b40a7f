/*
 * Finds a phone area code for the device. It first matches the country abbreviation against the
 * default country list. If that gives nothing, it falls back to the located country's code, and
 * then to the time zone. A non-empty string is always returned.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.location.LocationService;

import java.util.TimeZone;

@Deprecated
public class PhoneCodeUtil {
    // 获取手机区号
    public static String getPhoneCode(Context context) {
        String abbr = TyCommonUtil.getCountryCode(context, "");
        if (TextUtils.isEmpty(abbr)) {
            return getFallbackPhoneCode(context);
        }

        String mPhoneCode = "";
        // Takes the code of the first country whose abbreviation equals abbr exactly. If no
        // country matches, or the match has an empty code, the fallback path is used.
        for (CountryBean c : ApiUrlProvider.getDefaultCountryData()) {
            if (abbr.equals(c.getAbbr())) {
                mPhoneCode = c.getCode();
                break;
            }
        }
        if (TextUtils.isEmpty(mPhoneCode)) {
            return getFallbackPhoneCode(context);
        }
        return mPhoneCode;
    }

    public static String getFallbackPhoneCode(Context context) {
        LocationBean location = ((LocationService) ServiceLocator.getInstance().findService(LocationService.class.getName())).getLocation();
        // The location is used only when it has a country code and its language equals the app's
        // current language. Otherwise the time zone decides.
        if (!TextUtils.isEmpty(location.getCountryCode()) && TextUtils.equals(location.getLang(), TyCommonUtil.getLang(context))) {
            return location.getPhoneCode();
        }
        // Only the exact id "Asia/Shanghai" gives "86". Any id starting with "Europe", such as
        // "Europe/Berlin", gives "49". Every other id, for example "America/New_York", gives "1".
        String timeZone = TimeZone.getDefault().getID();
        if (TextUtils.equals(timeZone, "Asia/Shanghai")) {
            return "86";
        } else if (timeZone.startsWith("Europe")) {
            return "49";
        } else {
            return "1";
        }

    }
}
