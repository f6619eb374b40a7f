// Stand-in for the personal module's time zone bean: one time zone of the picker, its id and the
// name that the list shows and the search matches.
package com.tuya.smart.personal.base.bean;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;

public class TimezoneeBean implements ISearchBean {
    private String timezoneId;
    private String name;

    public TimezoneeBean() {
    }

    public TimezoneeBean(String timezoneId, String name) {
        this.timezoneId = timezoneId;
        this.name = name;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getShowName() {
        return name;
    }
}
