/*
 * Binds card data to the view holder by passing it to the base class's setData.
 */
package unnamed;

import android.content.Context;

public class CardBinder extends BaseViewHolder6<CardData> {
    protected CardBinder() {
        super(null);
    }

    @Override
    public void bindData(Context context, CardData data) {
        super.setData(data);
    }
}
