package com.tuya.smart.widget.common.toolbar.bean

/** What a toolbar action shows: an icon or a text. */
enum class ToolbarActionType {
    Icon, Text
}
