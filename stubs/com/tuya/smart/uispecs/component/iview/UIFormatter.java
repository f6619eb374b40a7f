// Stand-in for the vendor UI kit's value formatter: turns a picked value into the text shown.
package com.tuya.smart.uispecs.component.iview;

public interface UIFormatter {
    String format(String value);
}
