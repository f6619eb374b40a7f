/*
 * DiffUtil item callback for home-page list items. When both items implement Diff, identity,
 * content equality and the change payload come from Diff's own methods. Otherwise two items count
 * as the same, with equal contents, whenever they have the same class, and no payload is given.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.tuya.smart.homepage.view.bean.Diff;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

public class HomeUiDiffCallback<T extends IHomeUIItem> extends DiffUtil.ItemCallback<T> {
    public HomeUiDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        new StringBuilder().append("oldItem class: ").append(oldItem.getClass().getName()).append(", newItem class: ").append(newItem.getClass().getName());
        // If either item lacks Diff, identity is only class equality, so any two items of one such
        // class are matched to each other.
        if (!(oldItem instanceof Diff) || !(newItem instanceof Diff)) {
            return oldItem.getClass() == newItem.getClass();
        }
        return ((Diff)oldItem).isSameObject((Diff)newItem);
    }

    @Override
    @SuppressLint({"DiffUtilEquals"})
    public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // Same rule as areItemsTheSame: content equality for items without Diff is class equality,
        // so those items are never rebound.
        return !(oldItem instanceof Diff) || !(newItem instanceof Diff) ? oldItem.getClass() == newItem.getClass() : ((Diff)oldItem).hasSameContent((Diff)newItem);
    }

    @Override
    @Nullable
    public Object getChangePayload(@NonNull T oldItem, @NonNull T newItem) {
        // Returns null for items without Diff, which makes DiffUtil rebind the whole item instead
        // of a partial update.
        return !(oldItem instanceof Diff) || !(newItem instanceof Diff) ? null : ((Diff)oldItem).diff((Diff)newItem);
    }
}
