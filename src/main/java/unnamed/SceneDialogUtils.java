package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.scene.ui.widget.iconstyledialog.SceneSceneDialogChooseReturnListener;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypePaletteBean;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentViewPagerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene style dialog: one section per page (colours, icons), each starting at its current
 * choice; OK hands the listener the choice of every page by page index.
 */
public final class SceneDialogUtils {
    private SceneDialogUtils() {
    }

    public static AlertDialog show(Context context, List<SceneContentViewPagerBean> pages, final SceneSceneDialogChooseReturnListener listener) {
        final Map<Integer, String> chosen = new HashMap<>();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dip2px(context, 16);
        content.setPadding(pad, pad, pad, pad);
        for (int index = 0; index < pages.size(); index++) {
            SceneContentViewPagerBean page = pages.get(index);
            String[] options;
            Object current;
            boolean colors = page.getContentTypeViewBean() instanceof SceneContentTypePaletteBean;
            if (colors) {
                SceneContentTypePaletteBean palette = (SceneContentTypePaletteBean) page.getContentTypeViewBean();
                options = palette.getColors();
                current = palette.getCurrentObject();
            } else if (page.getContentTypeViewBean() instanceof SceneContentTypeChooseImageBeanScene) {
                SceneContentTypeChooseImageBeanScene icons = (SceneContentTypeChooseImageBeanScene) page.getContentTypeViewBean();
                options = icons.getImageUris();
                current = icons.getCurrentObject();
            } else {
                continue;
            }
            if (current != null) {
                chosen.put(index, String.valueOf(current));
            }
            TextView title = new TextView(context);
            title.setText(page.getTitle());
            content.addView(title);
            final int pageIndex = index;
            for (final String option : options) {
                TextView row = new TextView(context);
                row.setText(option);
                row.setPadding(0, pad / 2, 0, pad / 2);
                if (colors) {
                    row.setBackgroundColor(Color.parseColor(option));
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen.put(pageIndex, option);
                    }
                });
                content.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onChooseReturn(chosen))
                .show();
    }
}
