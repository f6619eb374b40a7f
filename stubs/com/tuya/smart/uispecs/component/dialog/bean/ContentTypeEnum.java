// Stand-in for the UI kit's dialog page content kinds.
package com.tuya.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_LIST_ITEM,
    TYPE_SWITCH,
    TYPE_SINGLECHOOSE,
    TYPE_SEEKBAR,
    TYPE_LIGHT_COLOR_OLD,
    TYPE_LIGHT_COLOR_NEW,
    /** White light: brightness only, and brightness with colour temperature. */
    TYPE_LIGHT_WHITE_B,
    TYPE_LIGHT_WHITE_BAT,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_FOMMATER_NUMBERPICKER
}
