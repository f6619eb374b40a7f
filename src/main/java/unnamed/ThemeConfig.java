package unnamed;

import com.tuya.smart.theme.TyTheme;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's current theme as the mini-apps read it: light or dark and its main colours. */
public final class ThemeConfig {
    public static final ThemeConfig instance = new ThemeConfig();

    private ThemeConfig() {
    }

    public Object getThemeInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", TyTheme.isDarkColor(TyTheme.getB1()) ? "dark" : "light");
        info.put("M1", hex(TyTheme.getM1()));
        info.put("B1", hex(TyTheme.getB1()));
        info.put("B6", hex(TyTheme.getB6()));
        return info;
    }

    private static String hex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
