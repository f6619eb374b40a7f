package unnamed;

import android.view.View;

/**
 * Adds nothing to BaseViewHolder4; it only passes the view through.
 */
public class ItemViewHolder extends BaseViewHolder4 {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
