// Stand-in for the vendor stencil library's AlarmTimerWrapperBean: what the timer list hands the timer editor
// (the timer, or none for a new one, its owner, task and repeat mode, and the data points it may set).
package com.tuyasmart.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

public class AlarmTimerWrapperBean implements Parcelable {
    public String devId;
    public String gwId;
    public long groupId;
    public String taskName;
    public int mode;
    public AlarmTimerBean alarmTimerBean;
    public List<AlarmDpBean> alarmDpBeanList;

    public AlarmTimerWrapperBean() {
    }

    protected AlarmTimerWrapperBean(Parcel in) {
        devId = in.readString();
        gwId = in.readString();
        groupId = in.readLong();
        taskName = in.readString();
        mode = in.readInt();
        alarmTimerBean = JSON.parseObject(in.readString(), AlarmTimerBean.class);
        alarmDpBeanList = JSON.parseArray(in.readString(), AlarmDpBean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeString(gwId);
        dest.writeLong(groupId);
        dest.writeString(taskName);
        dest.writeInt(mode);
        dest.writeString(JSON.toJSONString(alarmTimerBean));
        dest.writeString(JSON.toJSONString(alarmDpBeanList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };
}
