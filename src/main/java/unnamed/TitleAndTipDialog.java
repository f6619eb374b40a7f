/*
 * Builds the content of a dialog with a title, an optional tip and an optional divider line,
 * inflated from a fixed layout by the superclass. Every constructor leads into one of three full
 * constructors, which store the options and the helper typeface and then call bindViews. bindViews
 * reads those fields, so it has to run after they are set. Depending on the constructor, the tip
 * is either a plain String or a SpannableString.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.edittext.AlignTextVIew;

public class TitleAndTipDialog extends TitleProvider {
    public boolean boldTitle;
    public boolean leftAlignTip;
    public View lineView;
    public boolean showLine;
    public SpannableString spannedTip;
    public String title;
    public TextView titleView;
    public String tip;
    public TextView tipView;
    /**
     * A value of -1 means the title keeps the layout's colour. Because only other values are
     * applied, an ARGB colour of -1 also has no effect.
     */
    public int textColor = -1;
    public Typeface typeface;

    public TitleAndTipDialog(Context context, String title, String tip, boolean boldTitle) {
        this(context, title, tip, boldTitle, false);
    }

    public final void bindViews() {
        this.titleView = (TextView) this.contentView.findViewById(IdRes4.tv_title);
        this.tipView = (TextView) this.contentView.findViewById(IdRes4.tv_tip);
        this.lineView = this.contentView.findViewById(IdRes4.view_line);
        // The line is only ever made visible here; when showLine is false, its visibility is
        // whatever the layout gives it.
        if (this.showLine) {
            this.lineView.setVisibility(View.VISIBLE);
        }
        // An empty title hides the title view.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.tip)) {
            this.tipView.setVisibility(View.VISIBLE);
            TextView textView = this.tipView;
            if (textView instanceof AlignTextVIew) {
                ((AlignTextVIew) textView).setIsOnLeft(this.leftAlignTip);
            }
            this.tipView.setText(this.tip);
        } else if (!TextUtils.isEmpty(this.spannedTip)) {
            this.tipView.setText(this.spannedTip);
        } else {
            this.tipView.setVisibility(View.GONE);
        }
        // The tip always gets the helper typeface, whether it is plain or spanned.
        this.tipView.setTypeface(this.typeface);
        if (this.boldTitle) {
            // A bold title is also larger: 16 dp against 14 dp.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            this.titleView.setTypeface(this.typeface, Typeface.BOLD);
        } else {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            this.titleView.setTypeface(this.typeface, Typeface.NORMAL);
        }
        int i = this.textColor;
        // Only the title takes the custom colour; the tip keeps its own.
        if (i != -1) {
            this.titleView.setTextColor(i);
        }
    }

    public TitleAndTipDialog(Context context, String title, String tip, boolean boldTitle, int textColor) {
        // Fixes both leftAlignTip and showLine to false.
        this(context, title, tip, boldTitle, false, false, textColor);
    }

    public TitleAndTipDialog(Context context, String title, SpannableString spannedTip, boolean boldTitle) {
        this(context, title, spannedTip, boldTitle, false);
    }

    public TitleAndTipDialog(Context context, String title, String tip, boolean boldTitle, boolean leftAlignTip) {
        this(context, title, tip, boldTitle, leftAlignTip, false);
    }

    public TitleAndTipDialog(Context context, String title, SpannableString spannedTip, boolean boldTitle, boolean leftAlignTip) {
        this(context, title, spannedTip, boldTitle, leftAlignTip, false);
    }

    public TitleAndTipDialog(Context context, String title, String tip, boolean boldTitle, boolean leftAlignTip, boolean showLine) {
        // The fields are assigned before bindViews, which reads them. Calling it earlier would
        // bind the defaults: a null title and false flags.
        super(context, LayoutIds.uipsecs_layout_family_dialog_title_and_tip);
        this.title = title;
        this.tip = tip;
        this.boldTitle = boldTitle;
        this.leftAlignTip = leftAlignTip;
        this.showLine = showLine;
        this.typeface = TypefaceHelper.getTypeface(context);
        bindViews();
    }

    public TitleAndTipDialog(Context context, String title, String tip, boolean boldTitle, boolean leftAlignTip, boolean showLine, int textColor) {
        super(context, LayoutIds.uipsecs_layout_family_dialog_title_and_tip);
        this.title = title;
        this.tip = tip;
        this.boldTitle = boldTitle;
        this.leftAlignTip = leftAlignTip;
        this.showLine = showLine;
        this.typeface = TypefaceHelper.getTypeface(context);
        // This is the only constructor that sets textColor; the others leave it at -1.
        this.textColor = textColor;
        bindViews();
    }

    public TitleAndTipDialog(Context context, String title, SpannableString spannedTip, boolean boldTitle, boolean leftAlignTip, boolean showLine) {
        super(context, LayoutIds.uipsecs_layout_family_dialog_title_and_tip);
        this.title = title;
        this.spannedTip = spannedTip;
        this.boldTitle = boldTitle;
        this.leftAlignTip = leftAlignTip;
        this.showLine = showLine;
        this.typeface = TypefaceHelper.getTypeface(context);
        bindViews();
    }
}
