package unnamed;

import android.view.View;

/**
 * Adds nothing to BaseViewHolder2 (the plain list row holder); it only passes the view through.
 */
public class ItemViewHolder extends BaseViewHolder2 {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
