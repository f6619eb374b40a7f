// Stand-in for the vendor SDK's iconfont answer (the CSS and TTF of an icon font).
package com.tuya.smart.commonbiz.iconfont.bean;

public class CssTtfBean {
}
