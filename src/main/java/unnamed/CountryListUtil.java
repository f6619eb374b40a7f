package unnamed;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** What the app's build region allows. */
public final class CountryListUtil {
    private CountryListUtil() {
    }

    /**
     * Whether scenes with region-bound conditions (geofence, entity type 10) may be run and edited:
     * the build's is_geofence_support flag, the same flag the scene editor checks before it offers
     * the geofence condition.
     */
    public static boolean isConditionSupported() {
        return ServiceLocator.getApplication().getResources().getBoolean(ResourceFlagIds.is_geofence_support);
    }

    /** Whether the logged-in account belongs to mainland China (calling code 86). */
    public static boolean isSpecialRegion() {
        com.tuya.smart.android.user.bean.User user = com.tuya.smart.home.sdk.TuyaHomeSdk.getUserInstance().getUser();
        return user != null && "86".equals(user.getPhoneCode());
    }

    /** Whether cities are listed by the phone's country: not for a mainland China account, whose cities are China's. */
    public static boolean isSupportCountryCode() {
        return !isSpecialRegion();
    }

    /** Every country with a calling code, by English name: key, code and its English and Chinese names. */
    public static List<CountryBean> getCountryList(Context context) {
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        List<CountryBean> list = new ArrayList<>();
        for (String region : phoneNumbers.getSupportedRegions()) {
            Locale country = new Locale("", region);
            list.add(new CountryBean(region, String.valueOf(phoneNumbers.getCountryCodeForRegion(region)),
                    country.getDisplayCountry(Locale.ENGLISH), country.getDisplayCountry(Locale.CHINESE)));
        }
        list.sort((a, b) -> a.getEnglish().compareTo(b.getEnglish()));
        return list;
    }
}
