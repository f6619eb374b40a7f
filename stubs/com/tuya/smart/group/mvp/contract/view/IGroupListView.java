// Stand-in for the group library's view contract of the group device picker (GroupListActivity).
package com.tuya.smart.group.mvp.contract.view;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

public interface IGroupListView {
    void setGroupTitle(String title);

    default void setPageTitle(String title) {
        setGroupTitle(title);
    }

    default void updateTitle(String title) {
        setGroupTitle(title);
    }

    void updateDeviceList(List<GroupDeviceDetailBean> addBeanList, List<GroupDeviceDetailBean> foundBeanList);

    default void Y7(List<GroupDeviceDetailBean> addBeanList, List<GroupDeviceDetailBean> foundBeanList) {
        updateDeviceList(addBeanList, foundBeanList);
    }

    List<GroupDeviceDetailBean> getAddedDeviceList();

    default List<GroupDeviceDetailBean> getCheckedDeviceList() {
        return getAddedDeviceList();
    }

    void loadStart();

    void loadFinish();

    void finishActivity();
}
