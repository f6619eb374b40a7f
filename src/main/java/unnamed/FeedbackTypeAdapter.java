/*
 * Supplies a list of feedback talk beans to an Android list view. Each row shows the title, the
 * content and the date-time, and only the last row hides its divider. Rows are recycled through a
 * holder stored as the view tag, so the findViewById lookups run once for each inflated row, not
 * on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public class FeedbackTypeAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public final Context context;
    /**
     * Must be non-null before the adapter is shown, because getCount and getItem read it without a
     * check.
     */
    public ArrayList<FeedbackTalkBean> talks;

    public FeedbackTypeAdapter(Context context, ArrayList<FeedbackTalkBean> talks) {
        this.context = context;
        this.talks = talks;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public FeedbackTalkBean getItem(int location) {
        return talks.get(location);
    }

    /**
     * Clears the previous list in place before the swap. A caller still holding that list sees it
     * emptied, and passing the same instance back leaves the adapter with no rows.
     */
    public void setTalks(ArrayList<FeedbackTalkBean> talks) {
        if (this.talks != null) {
            this.talks.clear();
        }
        this.talks = talks;
    }

    @Override
    public int getCount() {
        return talks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false because the list view attaches the row itself.
            convertView = inflater.inflate(LayoutIds.personal_feedback_type_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeedbackTalkBean item = getItem(position);
        holder.messageView.setText(item.getContent());
        holder.titleView.setText(item.getTitle());
        String dateTime = item.getDateTime();

        // A recycled row may still carry a hidden divider, so both branches set visibility
        // explicitly. With 3 talks, only position 2 hides it.
        if (position == talks.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.timeView.setText(dateTime);
        return convertView;
    }


    public static class ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView messageView;
        public View divider;


        public ViewHolder(View root) {
            timeView = root.findViewById(ViewIds.tv_time);
            titleView = root.findViewById(ViewIds.tv_message_title);
            messageView = root.findViewById(ViewIds.tv_message);
            divider=root.findViewById(ViewIds.line_long);

        }
    }
}
