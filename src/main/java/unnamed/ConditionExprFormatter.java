package unnamed;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.List;

/** Texts of condition expressions: operators, the days a timer repeats, and [key, operator, value] lists. */
public final class ConditionExprFormatter {
    private static final ConditionExprFormatter INSTANCE = new ConditionExprFormatter();

    private ConditionExprFormatter() {
    }

    public static ConditionExprFormatter getInstance() {
        return INSTANCE;
    }

    /** "<", "==" and ">" as words; any other operator as it is. */
    public static String formatOperator(String operator) {
        Context context = AppContextHolder.getAppContext();
        if ("<".equals(operator)) {
            return context.getString(AppStrings.ty_smart_scene_edit_lessthan);
        } else if ("==".equals(operator)) {
            return context.getString(AppStrings.ty_smart_scene_edit_equal);
        } else if (">".equals(operator)) {
            return context.getString(AppStrings.ty_smart_scene_edit_morethan);
        }
        return operator;
    }

    /**
     * loops: seven flags from Monday to Sunday, as the scene editor keeps them until it saves them
     * Sunday first ("1111100": weekdays); the days set, by short name.
     */
    public static String formatLoops(String loops) {
        String[] days = new DateFormatSymbols().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(days[(i + 1) % 7 + 1]);
            }
        }
        return text.toString();
    }

    /** Each [key, operator, value] of the expression as "operator value", joined by ", ". */
    public String formatExpr(Context context, List<Object> expr) {
        StringBuilder text = new StringBuilder();
        if (expr != null) {
            for (Object item : expr) {
                if (item instanceof List && ((List<?>) item).size() == 3) {
                    List<?> parts = (List<?>) item;
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(formatOperator(String.valueOf(parts.get(1)))).append(' ').append(parts.get(2));
                }
            }
        }
        return text.toString();
    }
}
