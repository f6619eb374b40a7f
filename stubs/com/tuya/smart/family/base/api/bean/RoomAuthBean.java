// Stand-in for the vendor family module's room authorisation of a member: a room of the home, its
// name and kind, and whether the member may use it.
package com.tuya.smart.family.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomAuthBean implements Parcelable {
    private final long roomId;
    private String name;
    private int type;
    private boolean auth;

    public RoomAuthBean(long roomId) {
        this.roomId = roomId;
    }

    public RoomAuthBean(long roomId, String name, boolean auth) {
        this.roomId = roomId;
        this.name = name;
        this.auth = auth;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(auth ? 1 : 0);
    }

    public static final Creator<RoomAuthBean> CREATOR = new Creator<RoomAuthBean>() {
        @Override
        public RoomAuthBean createFromParcel(Parcel in) {
            RoomAuthBean bean = new RoomAuthBean(in.readLong(), in.readString(), false);
            bean.type = in.readInt();
            bean.auth = in.readInt() == 1;
            return bean;
        }

        @Override
        public RoomAuthBean[] newArray(int size) {
            return new RoomAuthBean[size];
        }
    };
}
