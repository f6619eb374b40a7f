/*
 * Tab item view that, when constructed, sets its title colour to the one ThemeManager returns for
 * the given context; later theme changes are not applied here.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.appshell.widget.TabItemView;

/**
 * app壳中的TabItemView kit适配主题
 */
public class ThemedTabItemView extends TabItemView {
    public ThemedTabItemView(Context context) {
        super(context);
        String color = ThemeManager.getInstance().getTitleColor(context);
        setTitleColor(color);
    }
}
