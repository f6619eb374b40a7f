/*
 * Holds and fills one row of a scene execution log list: time, message, result text and status
 * icon. create inflates the row layout, and bind maps a LogStatusBean onto the views. The execute
 * result code decides the result text's color, underline, clickability and icon, and clicks on
 * that text reach the adapter's listener only for codes other than 1 and 2.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.logs.adapter.LogsListAdapter;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.IconView;

public class LogViewHolder extends RecyclerView.ViewHolder {

    public TextView timeView;
    public TextView contentView;
    public IconView statusIcon;
    public View dividerView;
    public final TextView resultView;

    public LogViewHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_time);
        contentView = itemView.findViewById(R.id.tv_content);
        statusIcon = itemView.findViewById(R.id.iv_tag);
        dividerView = itemView.findViewById(R.id.view_line);
        resultView = itemView.findViewById(R.id.tv_exec_result);
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    public static LogViewHolder create(ViewGroup parent) {
        return new LogViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scene_item_log_report, parent, false));
    }

    public void bind(final LogStatusBean status, boolean showDivider, final LogsListAdapter.OnItemClickListener listener) {
        // A null bean leaves the recycled row showing whatever it was last bound to.
        if (status == null) {
            return;
        }
        if (showDivider)                   dividerView.setVisibility(View.INVISIBLE);
        else                               dividerView.setVisibility(View.VISIBLE);

        contentView.setText(status.getExecuteMessage());

        timeView.setText(status.getDate());

        final int executeResult = status.getExecuteResult();
        SpannableString spannableString;
        final int linkColor;
        final boolean underlineEnabled;

        // Codes 1 and 2 get the b3_n3 color with no underline. Every other code, including 0, gets
        // the m2 color with an underline.
        if (executeResult == 1 || executeResult == 2) {
            linkColor = itemView.getContext().getResources().getColor(R.color.ty_theme_color_b3_n3);
            underlineEnabled = false;
        } else {
            linkColor = itemView.getContext().getResources().getColor(R.color.ty_theme_color_m2);
            underlineEnabled = true;
        }

        // A null result message becomes an empty string, so the span below always has valid
        // bounds.
        final String msg = status.getExecResultMsg() == null ? "" : status.getExecResultMsg();

        // The span runs from length minus msg.length, which is always 0, to length, so it covers
        // the whole message. For "Retry" that is 0 to 5, and for an empty message it is 0 to 0.
        spannableString = new SpannableString(msg);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(underlineEnabled);
            }

            @Override
            public void onClick(View widget) {
                if (executeResult == 1 || executeResult == 2) {
                    return;
                }
                listener.b(status);
            }
        }, spannableString.length() - msg.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultView.setText(spannableString);
        // LinkMovementMethod routes touches on the TextView to the ClickableSpan's onClick;
        // without it the span would not receive clicks.
        resultView.setMovementMethod(LinkMovementMethod.getInstance());

        // Only codes 0, 1 and 2 set an icon. Any other code leaves the icon from the row's
        // previous binding.
        if (status.getExecuteResult() == 0) {
            statusIcon.h(IconView.b.WARN, TyTheme.INSTANCE.getM2());
        } else if (status.getExecuteResult() == 1 || status.getExecuteResult() == 2) {
            statusIcon.h(IconView.b.TICK, TyTheme.INSTANCE.getM3());
        }
    }

}
