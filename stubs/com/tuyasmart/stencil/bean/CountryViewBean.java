// Stand-in for the stencil library's country row: ISO key, name and calling code, filed and searched
// by its name (by its Latin spelling when the app shows Chinese).
package com.tuyasmart.stencil.bean;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;
import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.util.Locale;

public class CountryViewBean implements ContactItemInterface, ISearchBean {
    private final String key;
    private final String countryName;
    private final String number;
    private final String pinyin;

    public CountryViewBean(String key, String countryName, String number, String pinyin) {
        this.key = key;
        this.countryName = countryName;
        this.number = number;
        this.pinyin = pinyin;
    }

    public String getKey() {
        return key;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getNumber() {
        return number;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    @Override
    public String getIndexName() {
        return isChinese() && pinyin != null ? pinyin : countryName;
    }

    @Override
    public String getShowName() {
        return countryName;
    }
}
