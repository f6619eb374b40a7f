package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.dialog.OnListItemClickListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/** A dialog of titled pages of rows (the scene editor's condition and action pickers); a tap on a row tells the listener. */
public class SceneListDialog extends Dialog {
    public SceneListDialog(Context context, boolean cancelable, List<ContentViewPagerBean> pages, final OnListItemClickListener listener) {
        super(context);
        setCancelable(cancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dip2px(context, 16);
        content.setPadding(pad, pad, pad, pad);
        for (ContentViewPagerBean page : pages) {
            TextView title = new TextView(context);
            title.setText(page.getTitle());
            content.addView(title);
            if (!(page.getContentTypeViewBean() instanceof ContentTypeListItem)) {
                continue;
            }
            for (final ContentTypeListItem.ListItemBean item : ((ContentTypeListItem) page.getContentTypeViewBean()).getListItemBeans()) {
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setPadding(0, pad / 2, 0, pad / 2);
                row.setAlpha(item.isDisabled() ? 0.4f : 1f);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onListItemClick(item);
                    }
                });
                content.addView(row);
            }
        }
        setContentView(content);
    }
}
