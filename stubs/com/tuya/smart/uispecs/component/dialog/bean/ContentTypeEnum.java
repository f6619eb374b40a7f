// Stand-in for the UI kit's list-dialog content kinds.
package com.tuya.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_LIST_ITEM
}
