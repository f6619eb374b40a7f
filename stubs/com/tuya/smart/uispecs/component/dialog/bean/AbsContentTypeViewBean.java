// Stand-in for the UI-spec library's base of a dialog page's content (switch, choice, slider,
// light, countdown, list).
package com.tuya.smart.uispecs.component.dialog.bean;

public abstract class AbsContentTypeViewBean {
}
