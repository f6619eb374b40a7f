// Stand-in for the personal module's bean of one section of "more services": its title and its
// service entries.
package com.tuya.smart.personal_third_service.bean;

import java.util.List;

public class ServiceBean {
    private String title;
    private List<SingleServiceBean> list;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<SingleServiceBean> getList() { return list; }
    public void setList(List<SingleServiceBean> list) { this.list = list; }
}
