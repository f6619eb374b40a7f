package unnamed;

import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.OnListItemClickListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/** Shows the list dialog of pages of rows. */
public final class ListDialogUtils {
    private ListDialogUtils() {
    }

    public static SceneListDialog showListDialog(Context context, boolean cancelable, List<ContentViewPagerBean> pages, OnListItemClickListener listener) {
        SceneListDialog dialog = new SceneListDialog(context, cancelable, pages, listener);
        dialog.show();
        return dialog;
    }
}
