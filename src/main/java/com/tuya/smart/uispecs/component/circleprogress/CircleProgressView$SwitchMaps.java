/*
 * Builds two static lookup tables, one per enum, that turn a constant's ordinal into a fixed case
 * number starting at 1, so a switch over TextMode or LabelPosition can branch on stable numbers.
 * Both arrays are sized from values() and filled once when the class loads.
 */
package com.tuya.smart.uispecs.component.circleprogress;

import unnamed.LabelPosition;
import unnamed.TextMode;

// Lookup tables that map enum ordinals to switch case indices.
public class CircleProgressView$SwitchMaps {
    public static final int[] $SwitchMap$unnamed$TextMode = new int[TextMode.values().length];
    public static final int[] $SwitchMap$unnamed$LabelPosition;

    static {
        // Each assignment has its own try, so a constant that is absent at run time throws
        // NoSuchFieldError and is skipped. Its slot then stays 0, which matches no case.
        try {
            $SwitchMap$unnamed$TextMode[TextMode.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TextMode[TextMode.PERCENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TextMode[TextMode.VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LabelPosition = new int[LabelPosition.values().length];
        try {
            $SwitchMap$unnamed$LabelPosition[LabelPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LabelPosition[LabelPosition.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LabelPosition[LabelPosition.LEFT_TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LabelPosition[LabelPosition.RIGHT_TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LabelPosition[LabelPosition.LEFT_BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LabelPosition[LabelPosition.RIGHT_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
