/*
 * Builds a dialog with a single title line from a fixed layout, styled as 13dp gray text and
 * optionally bold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TitleDialog extends BaseDialog {

    public String title;
    public TextView titleView;
    /**
     * Both constructors replace this BLACK default with the gray resource color before initView
     * applies it.
     */
    public int titleColor = Color.BLACK;
    public boolean bold = false;

    public TitleDialog(Context context, String title) {
        super(context, R.layout.uipsecs_layout_family_dialog_title);
        this.title = title;
        titleColor = context.getResources().getColor(R.color.uispecs_sewiser_gray);
        initView();
    }

    public final void initView() {
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setTextColor(titleColor);
        if (bold) {
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        }
    }

    public TitleDialog(Context context, String title, boolean bold) {
        super(context, R.layout.uipsecs_layout_family_dialog_title);
        this.title = title;
        // bold is assigned before initView, which reads it; changing bold after construction does
        // not restyle the view.
        this.bold = bold;
        titleColor = context.getResources().getColor(R.color.uispecs_sewiser_gray);
        initView();
    }
}
