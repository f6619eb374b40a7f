/*
 * List adapter for displayable setting items that hands each item to one of eleven delegates
 * registered in its constructor. All of them get the context; eight also get the item-operation
 * listener, while UpdatingButtonDelegate, SpaceItemDelegate and TitleAdapter get only the context.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ItemDelegateAdapter extends DelegationAdapter<List<IDisplayableItem>> {

    /**
     * Every delegate is added here, once per adapter instance, so a new item type also needs its
     * delegate registered in this constructor.
     */
    public ItemDelegateAdapter(Context context, OnItemOperateListener listener) {
        this.delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new NormalItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new UpdatingButtonDelegate(context));
        this.delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new SpaceItemDelegate(context));
        this.delegatesManager.addDelegate(new ClickItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new TitleAdapter(context));
        this.delegatesManager.addDelegate(new CheckClickItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new SelectItemDelegate(context, listener));
        this.delegatesManager.addDelegate(new TextItemDelegate(context, listener));
    }
}
