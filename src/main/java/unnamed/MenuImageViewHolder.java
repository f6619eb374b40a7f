/*
 * Row holder that shows a menu item's icon and a tinted "more" arrow. The constructor finds the
 * views once and sets the arrow. bind loads the icon from an http(s) URL through SimpleDraweeView,
 * or else from a resource id, and then tints it with a themed colour.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.R;

/**
 * 设置图标Icon
 */
public class MenuImageViewHolder extends BaseViewHolder5 {

    public SimpleDraweeView imageView;
    public Context context;

    public MenuImageViewHolder(final Context context, View itemView) {
        super(itemView);
        this.context = context;
        imageView = itemView.findViewById(IdRes4.iv_menu_list_item_image);

        TextView nextImageView = itemView.findViewById(IdRes4.iv_more);

        Drawable nextDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more);

        // Compound drawable order is left, top, right, bottom, so the arrow sits to the right of
        // the text. It is tinted with the theme's N6 colour.
        DrawableTextHelper.setTintedCompoundDrawables(nextImageView, new Drawable[]{null, null, nextDrawable, null},
                ColorStateList.valueOf(TyTheme.INSTANCE.B6().getN6()));
    }

    @Override
    public void bind(MenuItemData menuItemData) {
        super.bind(menuItemData);
        // Items that are not IconMenuItem get only the base binding, and the image view is left
        // untouched.
        if (!(menuItemData instanceof IconMenuItem)) {
            return;
        }
        IconMenuItem iconMenuItem = (IconMenuItem) menuItemData;
        boolean hasUrl = false;
        if (!TextUtils.isEmpty(iconMenuItem.getImageUrl())
                && (iconMenuItem.getImageUrl().startsWith("https://") || iconMenuItem.getImageUrl().startsWith("http://"))) {
            imageView.setImageURI(Uri.parse(iconMenuItem.getImageUrl()));
            hasUrl = true;
        }
        // A resource id of 0 means none. With neither a usable URL nor an id, the image keeps what
        // it showed before.
        if (!hasUrl && iconMenuItem.getImageResId() != 0) {
            imageView.setActualImageResource(iconMenuItem.getImageResId());
        }
        // SRC_IN replaces the icon's colours with the themed colour and keeps its alpha. This
        // applies whether the image came from a URL or a resource.
        imageView.setColorFilter(ContextCompat.getColor(context, ColorRes7.themed_personal_image_color), PorterDuff.Mode.SRC_IN);
    }
}
