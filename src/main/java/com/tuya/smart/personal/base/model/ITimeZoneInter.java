package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.List;

/** The time zone picker: its page and its model. */
public interface ITimeZoneInter {

    interface ITimeZoneView {
        void showTimeZones(List<TimezoneeBean> beans);

        void saveTimeZoneAndBack(String timeZoneId);

        /** The presenter's name for showTimeZones. */
        default void A(List<TimezoneeBean> beans) {
            showTimeZones(beans);
        }

        /** The presenter's name for saveTimeZoneAndBack. */
        default void f4(String timeZoneId) {
            saveTimeZoneAndBack(timeZoneId);
        }
    }

    /**
     * Answers through the presenter's handler: 2 when the list is loaded (read with Z4), 4 when the
     * pick is saved (read with z9), 1 and 3 for their failures.
     */
    interface ITimeZoneModel {
        /** Loads the time zones. */
        void m3();

        /** The loaded time zones. */
        List<TimezoneeBean> Z4();

        /** Saves the user's time zone. */
        void P3(String timeZoneId);

        /** The saved time zone id. */
        String z9();
    }
}
