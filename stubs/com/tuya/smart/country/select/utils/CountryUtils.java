// Stand-in for the country-select module's country cache: n() keeps the last fetched list, k()
// hands it out as list rows, named in the app's language (Chinese or English).
package com.tuya.smart.country.select.utils;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuyasmart.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryUtils {
    private static final List<CountryBean> COUNTRIES = new ArrayList<>();

    private CountryUtils() {
    }

    public static synchronized void n(List<CountryBean> countries) {
        COUNTRIES.clear();
        if (countries != null) {
            COUNTRIES.addAll(countries);
        }
    }

    /** The kept countries as rows (a new list each call); the list mode makes no difference here. */
    public static synchronized List<ContactItemInterface> k(boolean listMode) {
        boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
        List<ContactItemInterface> rows = new ArrayList<>();
        for (CountryBean bean : COUNTRIES) {
            String name = chinese && bean.getChinese() != null ? bean.getChinese() : bean.getEnglish();
            rows.add(new CountryViewBean(bean.getAbbr(), name, bean.getCode(), null));
        }
        return rows;
    }
}
