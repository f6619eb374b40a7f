/*
 * Builds a RecyclerView adapter whose rows are drawn by delegates that the subclass supplies. The
 * constructor calls createDelegates once, registers each returned delegate with the inherited
 * delegatesManager, and attaches listChangeListener to the inherited listDiffer, so each list swap
 * reaches onCurrentListChanged. releaseDelegates undoes this: it calls onRefresh on each delegate,
 * empties the list and removes the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.tuya.smart.homepage.device.list.api.IBaseDelegateController;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class DelegateAdapter<T extends IHomeUIItem> extends DiffListAdapter<IHomeUIItem> {

    /**
     * 代理列表
     */
    public final List<BaseDeviceListDelegate<? extends IBaseDelegateController>> delegates;

    /**
     * The differ reports list swaps here, and they go on to the overridable onCurrentListChanged.
     * The listener is kept in a field so releaseDelegates can remove this same instance.
     */
    public final AsyncListDiffer.ListListener<IHomeUIItem> listChangeListener = new AsyncListDiffer.ListListener<IHomeUIItem>() {
        @Override
        public void onCurrentListChanged(@NonNull List<IHomeUIItem> previousList, @NonNull List<IHomeUIItem> currentList) {
            DelegateAdapter.this.onCurrentListChanged(previousList, currentList);
        }
    };

    public final Runnable noOpRunnable = new Runnable(){
        @Override
        public void run() { }
    };

    public DelegateAdapter(Context context) {
        // HomeUiDiffCallback decides item identity and content equality when the differ compares
        // the old and new lists.
        this(context, new HomeUiDiffCallback());
    }

    public DelegateAdapter(Context context, @NonNull DiffUtil.ItemCallback<IHomeUIItem> diffCallback) {
        super(diffCallback);
        // createDelegates is abstract and runs inside this constructor, which is before the
        // subclass's own field initializers. An implementation must not rely on fields that the
        // subclass declares.
        delegates = createDelegates(context, LayoutInflater.from(context));
        if (delegates == null) {
            throw new NullPointerException("mDelegateList must not be null!");
        }

        for (BaseDeviceListDelegate<? extends IBaseDelegateController> delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }

        listDiffer.addListListener(listChangeListener);
    }

    /**
     * 列表变化回调
     * @param previousList 先前集合
     * @param currentList 当前集合
     */
    public void onCurrentListChanged(@NonNull List<IHomeUIItem> previousList, @NonNull List<IHomeUIItem> currentList) {
    }

    /**
     * 创建代理
     * @param context 上下文
     * @param inflater 布局填充器
     * @return List<BaseDeviceListDelegate<? extends IBaseDelegateController>>
     */
    @NonNull
    public abstract List<BaseDeviceListDelegate<? extends IBaseDelegateController>> createDelegates(Context context, LayoutInflater inflater);

    /**
     * 取代理列表
     * @return 代理列表
     */
    public final List<BaseDeviceListDelegate<? extends IBaseDelegateController>> getDelegates() {
        return delegates;
    }

    /**
     * 刷新释放代理
     */
    @CallSuper
    public void releaseDelegates() {
        // Each delegate gets onRefresh before the list is cleared. After this call getDelegates
        // returns the same list object, now empty, so a second call notifies no delegates.
        for (BaseDeviceListDelegate<? extends IBaseDelegateController> delegate : delegates) {
            delegate.onRefresh();
        }
        if (!delegates.isEmpty()) {
            delegates.clear();
        }
        if (listDiffer != null) {
            listDiffer.removeListListener(listChangeListener);
        }
    }

}
