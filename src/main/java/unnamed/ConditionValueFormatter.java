package unnamed;

import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ShowValueBean;

import java.math.BigDecimal;

/** The value a value condition's page starts on, as text: a percent of the range, or the number at its scale with its unit. */
public final class ConditionValueFormatter {
    private ConditionValueFormatter() {
    }

    public static String format(String devId, ConditionBeanWrapper wrapper, ShowValueBean showValue) {
        int value = showValue.getCurrentValue();
        if (showValue.isPersent()) {
            return ConditionCheckUtil.calculatePercent(value, showValue.getMinValue(), showValue.getMaxValue());
        }
        if (showValue.isPersent1()) {
            return ConditionCheckUtil.calculateReversePercent(value, showValue.getMinValue(), showValue.getMaxValue());
        }
        String unit = showValue.getUnit() == null ? "" : showValue.getUnit();
        return BigDecimal.valueOf(value, showValue.getScale()).toPlainString() + unit;
    }
}
