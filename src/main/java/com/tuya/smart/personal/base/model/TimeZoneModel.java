package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The time zone picker's model: the region time zones of the system's database, ordered by their
 * offset from GMT, and the user's pick saved to the account.
 */
public class TimeZoneModel extends BaseModel implements ITimeZoneInter.ITimeZoneModel {

    public static final int WHAT_LIST_FAILURE = 1;
    public static final int WHAT_LIST = 2;
    public static final int WHAT_SAVE_FAILURE = 3;
    public static final int WHAT_SAVED = 4;

    private final List<TimezoneeBean> timeZones = new ArrayList<>();
    private String savedTimeZoneId;

    public TimeZoneModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void m3() {
        List<TimeZone> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            int slash = id.indexOf('/');
            if (slash > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/") && Character.isUpperCase(id.charAt(slash + 1))) {
                zones.add(TimeZone.getTimeZone(id));
            }
        }
        Collections.sort(zones, (x, y) -> x.getRawOffset() != y.getRawOffset()
                ? Integer.compare(x.getRawOffset(), y.getRawOffset()) : x.getID().compareTo(y.getID()));
        timeZones.clear();
        for (TimeZone zone : zones) {
            timeZones.add(new TimezoneeBean(zone.getID(), gmt(zone.getRawOffset()) + " " + zone.getID()));
        }
        resultSuccess(WHAT_LIST, timeZones);
    }

    private static String gmt(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    @Override
    public List<TimezoneeBean> Z4() {
        return timeZones;
    }

    @Override
    public void P3(final String timeZoneId) {
        TuyaHomeSdk.getUserInstance().updateTimeZone(timeZoneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SAVE_FAILURE, code, error);
            }

            @Override
            public void onSuccess() {
                savedTimeZoneId = timeZoneId;
                resultSuccess(WHAT_SAVED, timeZoneId);
            }
        });
    }

    @Override
    public String z9() {
        return savedTimeZoneId;
    }
}
