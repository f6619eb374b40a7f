// Stand-in for the security UI kit's alarm title row (outside code): the alarm's type and time, with
// one content row per device that raised it.
package com.tuya.security.ui.bean;

import com.tuya.security.base.adapter.entity.IExpandable;
import com.tuya.security.base.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AlarmTitleBean implements MultiItemEntity, IExpandable<AlarmContentBean> {
    private String title;
    private String createDate;
    private final List<AlarmContentBean> subItems = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    @Override
    public List<AlarmContentBean> getSubItems() { return subItems; }

    public void addSubItem(AlarmContentBean item) {
        subItems.add(item);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
