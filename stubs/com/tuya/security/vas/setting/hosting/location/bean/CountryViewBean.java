// Stand-in for the value-added-service module's hosting bean CountryViewBean (outside code): a row of
// the monitoring-service country list, filed and searched by its short name.
package com.tuya.security.vas.setting.hosting.location.bean;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;
import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.util.Locale;

public class CountryViewBean implements ContactItemInterface, ISearchBean {
    private final String isoAlpha2;
    private final String fullName;
    private final String shortName;
    private final String shortNameSpell;

    public CountryViewBean(String isoAlpha2, String fullName, String shortName, String shortNameSpell) {
        this.isoAlpha2 = isoAlpha2;
        this.fullName = fullName;
        this.shortName = shortName;
        this.shortNameSpell = shortNameSpell;
    }

    public String getIsoAlpha2() { return isoAlpha2; }
    public String getShortName() { return shortName; }
    /** The spelling of a Chinese short name in Latin letters, searched when the app shows Chinese. */
    public String getShortNameSpell() { return shortNameSpell; }

    public boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    @Override
    public String getIndexName() {
        return isChinese() && shortNameSpell != null ? shortNameSpell : shortName;
    }

    @Override
    public String getShowName() {
        return shortName;
    }
}
