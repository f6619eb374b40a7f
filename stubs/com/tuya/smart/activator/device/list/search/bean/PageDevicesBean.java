// Stand-in for the vendor activator library's page of a product search (tuya.m.product.info.app.search).
package com.tuya.smart.activator.device.list.search.bean;

public class PageDevicesBean {
}
