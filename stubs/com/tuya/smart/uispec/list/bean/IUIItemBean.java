// Stand-in for the vendor UI-spec list library's item type: the marker every row bean of its
// delegate lists carries; the delegates tell rows apart by their concrete class.
package com.tuya.smart.uispec.list.bean;

public interface IUIItemBean {
}
