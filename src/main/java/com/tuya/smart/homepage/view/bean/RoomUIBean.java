package com.tuya.smart.homepage.view.bean;

/** One room tab of the home device list. */
public class RoomUIBean implements IRoomUIBean, ITabUI<RoomUIBean> {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public RoomUIBean getTabUIData() {
        return this;
    }
}
