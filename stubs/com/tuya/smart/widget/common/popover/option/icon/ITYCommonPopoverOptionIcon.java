// Stand-in for the UI kit's popover option icon: what a popover menu row shows before its name.
package com.tuya.smart.widget.common.popover.option.icon;

public interface ITYCommonPopoverOptionIcon {
}
