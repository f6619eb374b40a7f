// Stand-in for the device-info module's product image set, as the cloud lists it for a product: a
// name and the image addresses a device of that product may take as its icon.
package com.tuya.device.base.info.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductImageBean implements Serializable {
    private String name;
    private List<String> urlList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
