/*
 * Keeps the tab list behind a pager and returns each tab's UI bean by position. updateItems
 * replaces the list only when the new list differs in size or in any element by Objects.equals.
 * Its return value tells the caller whether to notify the adapter; otherwise the old instances
 * stay.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.device.list.api.ITabInfoExporter;
import com.tuya.smart.homepage.view.bean.ITabUI;
import com.tuya.smart.homepage.view.bean.ITabUIData;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class TabPagerAdapter<R extends ITabUI<? extends ITabUIData>>
        extends BasePagerAdapter implements ITabInfoExporter<R> {

    public final List<R> items = new ArrayList<>();

    @Override
    @Nullable
    public R getTabUI(int adapterPosition) {
        R r = null;
        // An empty list or a position at or past the end returns null. A negative position reaches
        // get, where the exception is caught below, so it also returns null.
        if (items.size() > 0 && adapterPosition < items.size()) {
            try {
                r = items.get(adapterPosition);
            } catch (Exception e) {
                L.e("BaseTabPagerAdapter", e.getMessage(), e);
            }
        }
        return r;
    }

    /**
     * 更新的时候，保留实例的原有数据，不需要每次都通知adapter更新
     */
    public final boolean updateItems(@NonNull List<R> beans) {
        if (beans == null) {
            return false;
        }
        boolean isNotifyDataSetChanged = false;
        if (items.size() != beans.size()) {
            isNotifyDataSetChanged = true;
        } else {
            for (int i = 0; i < items.size(); i++) {
                StringBuilder sb = new StringBuilder();
                sb.append("beans:").append(i).append("->").append(((RoomUIBean)beans.get(i)).getName()).append(",").append(((RoomUIBean)items.get(i)).getName());
                StringBuilder sb2 = new StringBuilder();
                sb2.append("beans equal:").append(i).append("->").append(beans.get(i).equals(items.get(i)));
                StringBuilder sb3 = new StringBuilder();
                sb3.append("beans Objects equal:").append(i).append("->").append(Objects.equals(beans.get(i), items.get(i)));
                // The first unequal pair stops the scan. For example, old [A,B] and new [A,C]
                // returns true and the list becomes [A,C]. A new [A,B] that is equal element by
                // element returns false and leaves the list untouched.
                if (!Objects.equals(beans.get(i), items.get(i))) {
                    isNotifyDataSetChanged = true;
                    break;
                }
            }
        }
        if (isNotifyDataSetChanged) {
            items.clear();
            items.addAll(beans);
        }
        return isNotifyDataSetChanged;
    }
}
